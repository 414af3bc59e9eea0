// Stand-in for the old support-library FragmentTransaction. Glide 3.7.0's RequestManagerRetriever names
// it (only on its support-Fragment path, which nothing here takes); the JVM must find it to load Glide.
package android.support.v4.app;

public class FragmentTransaction {
}
