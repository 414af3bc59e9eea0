// Stand-in for Youth Banner's OnBannerListener, under the renamed package and name the code uses:
// called with the index of the tapped banner page.
package listener;

public interface BannerClickListener {
    void onBannerClick(int position);
}
