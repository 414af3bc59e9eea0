/*
 * Pages through a fixed list of pre-built views. instantiateItem adds the view to the ViewPager
 * and returns the view itself as the page key. This makes isViewFromObject a plain identity check,
 * and destroyItem removes that same view. A null list gives zero pages.
 */
package com.beldavex.live.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

  private ArrayList<View> views;

  public ViewPagerAdapter(ArrayList<View> views) {
    this.views = views;
  }

  @Override
  public int getCount() {
    if (views != null) {
      return views.size();
    }
    return 0;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView(views.get(position));
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ((ViewPager) container).addView(views.get(position), 0);
    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    return (arg0 == arg1);
  }

}
