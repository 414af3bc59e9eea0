// Stand-in for the old support-library FragmentActivity. Glide 3.7.0 names it in its Glide.with(..)
// overloads and in RequestManagerRetriever's instanceof check; nothing here ever extends it. Like the
// real one it is an Activity, which Glide's bytecode relies on (it is passed where an Activity goes).
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
