// Stand-in for the old support-library FragmentActivity. Glide 3.7.0 names it in its Glide.with(..)
// overloads and in RequestManagerRetriever's instanceof check, and passes it on as an Activity (the
// class verifier checks that); nothing here ever extends it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
