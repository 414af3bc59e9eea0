/*
 * Connects BarrageStoryFragment's annotated fields and click handler to the views under a given
 * root view. The constructor looks up each required view, casts it to the field's type and, for
 * the three clickable views, installs a listener that forwards to onViewClicked. It keeps those
 * three views so unbind can detach their listeners. unbind clears every field and listener, and
 * may run only once per binding.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class BarrageStoryFragment_ViewBinding implements Unbinder {
  private BarrageStoryFragment target;

  private View viewIvBarrStory;

  private View viewIvBarrStorySound;

  private View viewLine;

  /**
   * Each required lookup throws an exception naming the field when the id is missing or the view
   * has the wrong type, so the layout and the fields must stay in step.
   */
  @UiThread
  public BarrageStoryFragment_ViewBinding(final BarrageStoryFragment target, View source) {
    this.target = target;

    View view;
    target.mTvBarrStoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_barr_story_title, "field 'mTvBarrStoryTitle'", TextView.class);
    target.mTvBarrStoryIndex = Utils.findRequiredViewAsType(source, R.id.tv_barr_story_index, "field 'mTvBarrStoryIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_barr_story, "field 'mIvBarrStory' and method 'onViewClicked'");
    target.mIvBarrStory = Utils.castView(view, R.id.iv_barr_story, "field 'mIvBarrStory'", ImageView.class);
    viewIvBarrStory = view;
    // The debouncing listener filters out rapid repeat taps before forwarding to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barr_story_sound, "field 'mIvBarrStorySound' and method 'onViewClicked'");
    target.mIvBarrStorySound = Utils.castView(view, R.id.iv_barr_story_sound, "field 'mIvBarrStorySound'", ImageView.class);
    viewIvBarrStorySound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBarrStory = Utils.findRequiredViewAsType(source, R.id.tv_barr_story, "field 'mTvBarrStory'", TextView.class);
    target.mLlBarrStoryContent = Utils.findRequiredViewAsType(source, R.id.ll_barr_story_content, "field 'mLlBarrStoryContent'", LinearLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.line, "field 'mLine' and method 'onViewClicked'");
    target.mLine = Utils.castView(view, R.id.line, "field 'mLine'", ImageView.class);
    viewLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BarrageStoryFragment target = this.target;
    // A second call finds target already null and throws, so unbinding twice is treated as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBarrStoryTitle = null;
    target.mTvBarrStoryIndex = null;
    target.mIvBarrStory = null;
    target.mIvBarrStorySound = null;
    target.mTvBarrStory = null;
    target.mLlBarrStoryContent = null;
    target.mCardView = null;
    target.mLine = null;

    // Removing the listeners matters because each anonymous listener captures the fragment, and
    // clearing them lets the views stop referencing it.
    viewIvBarrStory.setOnClickListener(null);
    viewIvBarrStory = null;
    viewIvBarrStorySound.setOnClickListener(null);
    viewIvBarrStorySound = null;
    viewLine.setOnClickListener(null);
    viewLine = null;
  }
}
