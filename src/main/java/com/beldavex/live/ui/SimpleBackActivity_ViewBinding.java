/*
 * Binds SimpleBackActivity's main container, emoji container and root layout into its fields.
 * unbind sets those fields back to null and throws if it is called a second time.
 */
package com.beldavex.live.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class SimpleBackActivity_ViewBinding implements Unbinder {
  private SimpleBackActivity target;

  @UiThread
  public SimpleBackActivity_ViewBinding(SimpleBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleBackActivity_ViewBinding(SimpleBackActivity target, View source) {
    this.target = target;

    // The lookups throw if an id is absent under source or resolves to a view of another type.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mEmojiContainer'", FrameLayout.class);
    target.mActivityRoot = Utils.findRequiredViewAsType(source, R.id.activity_root, "field 'mActivityRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the guard field be cleared before the activity's fields are nulled.
    SimpleBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mEmojiContainer = null;
    target.mActivityRoot = null;
  }
}
