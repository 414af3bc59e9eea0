// Stand-in for the old support-library FragmentManager. Glide 3.7.0's RequestManagerRetriever names
// it (a checkcast in handleMessage), so the class must exist for Glide.with(..) to load; nothing here
// ever uses it.
package android.support.v4.app;

public class FragmentManager {
}
