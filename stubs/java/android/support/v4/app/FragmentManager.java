// Stand-in for the old support-library FragmentManager. Glide 3.7.0's RequestManagerRetriever names it
// in its support-fragment methods, which the JVM checks when Glide.with(Activity) first runs; nothing
// here ever calls them.
package android.support.v4.app;

public class FragmentManager {
}
