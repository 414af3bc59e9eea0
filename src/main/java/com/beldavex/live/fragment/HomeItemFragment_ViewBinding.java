/*
 * Attaches HomeItemFragment's five header and list views by id through Butter Knife. The
 * constructor looks each one up as a required view of the given type and assigns it to the
 * fragment's field. unbind clears the fragment's fields and this holder's reference, and throws if
 * it is called a second time.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class HomeItemFragment_ViewBinding implements Unbinder {
  private HomeItemFragment target;

  @UiThread
  public HomeItemFragment_ViewBinding(HomeItemFragment target, View source) {
    this.target = target;

    target.tvHomeClassStuta = Utils.findRequiredViewAsType(source, R.id.tv_home_class_stuta, "field 'tvHomeClassStuta'", TextView.class);
    target.ivHomeClassStuta = Utils.findRequiredViewAsType(source, R.id.iv_home_class_stuta, "field 'ivHomeClassStuta'", ImageView.class);
    target.llClassStutaHome = Utils.findRequiredViewAsType(source, R.id.ll_class_stuta_home, "field 'llClassStutaHome'", LinearLayout.class);
    target.mMrvRecommendClass = Utils.findRequiredViewAsType(source, R.id.mrv_recommend_class, "field 'mMrvRecommendClass'", RecyclerView.class);
    target.mTvGoMoreClass = Utils.findRequiredViewAsType(source, R.id.tv_go_more_class, "field 'mTvGoMoreClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeClassStuta = null;
    target.ivHomeClassStuta = null;
    target.llClassStutaHome = null;
    target.mMrvRecommendClass = null;
    target.mTvGoMoreClass = null;
  }
}
