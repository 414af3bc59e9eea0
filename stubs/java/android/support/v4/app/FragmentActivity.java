// Stand-in for the old support-library FragmentActivity. Glide 3.7.0 names it in its Glide.with(..)
// overloads and in RequestManagerRetriever's instanceof check (whose bytecode passes it on as an
// Activity, so the JVM's verifier needs it to be one); nothing here ever extends it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
