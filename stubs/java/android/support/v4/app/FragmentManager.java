// Stand-in for the old support-library FragmentManager. Glide 3.7.0's RequestManagerRetriever names
// it (a field type and a cast the class verifier loads); nothing here ever has one.
package android.support.v4.app;

public class FragmentManager {
}
