/*
 * Supplies the pages of a banner ViewPager. Each page is a new ImageView that shows the drawable
 * at that index, stretched to fill the page, and a tap on it sends the page index to an optional
 * listener. Pages are added to and removed from the container by this adapter itself. Every page
 * is reported as changed, so the pager rebuilds them on refresh. release() drops the context,
 * pager and drawable list.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<Drawable> drawables;
    private ViewPager viewPager;
    private BannerClickListener imageClickListener;

    public BannerAdapter(Context context, List<Drawable> pics, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        this.drawables = pics;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgView = new ImageView(context);
        // The pager only asks for positions below getCount(), so the list is non-null and the
        // index is in range here.
        imgView.setImageDrawable(drawables.get(position));
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a listener set after the page was
                // built still receives the click.
                if (imageClickListener != null) {
                    imageClickListener.onItemClick(v, position);
                }
            }
        });
        container.addView(imgView);
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list, such as after release(), gives a banner with no pages.
        if (drawables != null) {
            return drawables.size();
        } else {
            return 0;
        }
    }

    public void setOnImageClickListener(BannerClickListener clickListener) {
        imageClickListener = clickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
        // keeping the old images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }

    public void release() {
        // The check makes a second call do nothing. clear() empties the list the caller passed in,
        // because only the reference was stored.
        if (viewPager != null) {
            viewPager=null; context=null;drawables.clear();drawables=null;
        }
    }

    public interface BannerClickListener {
        void onItemClick(View v, int finalPosition);
    }

}
