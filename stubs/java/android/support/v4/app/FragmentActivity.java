// Stand-in for the old support-library FragmentActivity. Glide 3.7.0 names it in its Glide.with(..)
// overloads and in RequestManagerRetriever's instanceof check, and hands it on as an Activity, so it is
// one (as the library's is); nothing here ever extends it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
