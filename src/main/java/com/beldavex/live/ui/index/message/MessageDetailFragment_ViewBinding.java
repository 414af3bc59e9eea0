/*
 * Binds a private-chat fragment's title, message input and message list fields to views in its
 * layout. Clicks on the input, send, back and user views all go to the fragment's single
 * onClick(View), which tells them apart by the view passed in. The clickable views are kept in
 * fields so that unbind can detach their listeners and drop every reference it set.
 */
package com.beldavex.live.ui.index.message;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.BlackEditText;
import com.beldavex.live.widget.BlackTextView;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  /**
   * Held only so unbind can remove the click listener, and the same holds for the three fields
   * below.
   */
  private View messageInputView;

  private View sendView;

  private View backView;

  private View userView;

  @UiThread
  public MessageDetailFragment_ViewBinding(final MessageDetailFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_private_chat_title, "field 'mTitle'", BlackTextView.class);
    // The input view is both stored on a field and given a click handler, so it is found once and
    // then cast.
    View view = Utils.findRequiredView(source, R.id.et_private_chat_message, "field 'mMessageInput' and method 'onClick'");
    target.mMessageInput = Utils.castView(view, R.id.et_private_chat_message, "field 'mMessageInput'", BlackEditText.class);
    messageInputView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChatMessageListView = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mChatMessageListView'", ListView.class);
    // Views bound only for clicks are found without being stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_private_chat_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private_chat_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private_chat_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessageInput = null;
    target.mChatMessageListView = null;

    messageInputView.setOnClickListener(null);
    messageInputView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
