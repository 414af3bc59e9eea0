/*
 * Connects LiveRecordEditDialog's three view fields to their views by id and routes taps on the
 * close icon and the OK button to onViewClicked. unbind reverses this by clearing the fields and
 * the listeners so the fragment and its views can be released. unbind may run only once per
 * binding.
 */
package com.beldavex.live.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class LiveRecordEditDialog_ViewBinding implements Unbinder {
  private LiveRecordEditDialog target;

  private View closeView;

  private View okView;

  @UiThread
  public LiveRecordEditDialog_ViewBinding(LiveRecordEditDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_liveR_dialog_close, "field 'mIvLiveRDialogClose' and method 'onViewClicked'");
    target.mIvLiveRDialogClose = Utils.castView(view, R.id.iv_liveR_dialog_close, "field 'mIvLiveRDialogClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtLiveRDialogTitle = Utils.findRequiredViewAsType(source, R.id.et_liveR_dialog_title, "field 'mEtLiveRDialogTitle'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_liveR_dialog_ok, "field 'mBtnLiveRDialogOk' and method 'onViewClicked'");
    target.mBtnLiveRDialogOk = Utils.castView(view, R.id.btn_liveR_dialog_ok, "field 'mBtnLiveRDialogOk'", Button.class);
    okView = view;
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
    LiveRecordEditDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLiveRDialogClose = null;
    target.mEtLiveRDialogTitle = null;
    target.mBtnLiveRDialogOk = null;

    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
