// Stand-in for the old support-library FragmentTransaction. Glide 3.7.0's RequestManagerRetriever
// names it; nothing here ever has one.
package android.support.v4.app;

public class FragmentTransaction {
}
