// Stand-in for ConvenientBanner's OnItemClickListener, under the renamed package and name the code
// uses: called with the index of the tapped page.
package bannerlistener;

public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
