// Stand-in for the old support-library Fragment. Glide 3.7.0 names it in its Glide.with(..)
// overloads and in an instanceof check; nothing here ever extends it.
package android.support.v4.app;

public class Fragment {
}
