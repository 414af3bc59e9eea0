/*
 * Wires MusicPlayerDialogFragment's layout through Butter Knife. It stores three effect buttons
 * and two seek bars in the fragment, and routes taps on those buttons and on the close icon to the
 * fragment's single onClick, which tells them apart by the view passed in. The holder keeps its
 * own references to the four clickable views so unbind can detach their listeners as well as clear
 * the fragment's fields.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.LiveSeekBar;

public class MusicPlayerDialogFragment_ViewBinding implements Unbinder {
  private MusicPlayerDialogFragment target;

  /**
   * Kept only so unbind can remove this view's click listener. The fragment has its own typed
   * field for the button.
   */
  private View melodiousView;

  private View etherealView;

  private View ktvView;

  private View closeView;

  @UiThread
  public MusicPlayerDialogFragment_ViewBinding(final MusicPlayerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a plain View, then cast for the field, so the same
    // object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.dialog_music_btn_melodious, "field 'mBtnMelodious' and method 'onClick'");
    target.mBtnMelodious = Utils.castView(view, R.id.dialog_music_btn_melodious, "field 'mBtnMelodious'", Button.class);
    melodiousView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_music_btn_ethereal, "field 'mBtnEthereal' and method 'onClick'");
    target.mBtnEthereal = Utils.castView(view, R.id.dialog_music_btn_ethereal, "field 'mBtnEthereal'", Button.class);
    etherealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_music_btn_ktv, "field 'mBtnKtv' and method 'onClick'");
    target.mBtnKtv = Utils.castView(view, R.id.dialog_music_btn_ktv, "field 'mBtnKtv'", Button.class);
    ktvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSbBanZou = Utils.findRequiredViewAsType(source, R.id.dialog_music_sb_banzou, "field 'mSbBanZou'", LiveSeekBar.class);
    target.mSbVoice = Utils.findRequiredViewAsType(source, R.id.dialog_music_sb_voice, "field 'mSbVoice'", LiveSeekBar.class);
    // The close icon has no field in the fragment. This holder's closeView is the only reference
    // through which its listener is later removed.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMelodious = null;
    target.mBtnEthereal = null;
    target.mBtnKtv = null;
    target.mSbBanZou = null;
    target.mSbVoice = null;

    // Detaching listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners after unbind.
    melodiousView.setOnClickListener(null);
    melodiousView = null;
    etherealView.setOnClickListener(null);
    etherealView = null;
    ktvView.setOnClickListener(null);
    ktvView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
