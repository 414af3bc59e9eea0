/*
 * A popup offering a WeChat choice, a WeChat friend choice and a close view; it shrinks to its
 * centre when dismissed and a touch outside dismisses it. The constructor looks up the three views
 * and makes the popup their click listener, so each click calls the matching WechatClickListener
 * method. The popup's onDismiss override also reports onCloseClick and clears the handler's queue.
 */
package com.beldavex.live.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.live.R;

import java.lang.ref.WeakReference;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup offering WeChat, WeChat friend and close choices. Each choice is reported to the click
 * listener before dismiss() is called.
 */
public class WechatPopup extends BasePopupWindow implements View.OnClickListener {

    private WechatClickListener clickListener;
    private Context context;
    private final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);
    private LinearLayout wechatLayout;
    private LinearLayout wechatFriendLayout;
    private TextView closeView;

    public WechatPopup(Activity activity) {
        super(activity);
        context = activity;
        setOnDismissListener(new WechatDismissCallback(activity));
        // findViews must run before bindListeners, which sets listeners on the fields findViews
        // fills.
        findViews();
        bindListeners();
        setAllowDismissWhenTouchOutside(true);
    }

    private void bindListeners() {
        wechatLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    private void findViews() {
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        wechatFriendLayout = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        closeView = (TextView) findViewById(R.id.tv_close);
    }

    @Override
    public void onClick(View view) {
        // The listener must be set before any click, since each branch calls it without a check;
        // dismiss follows each callback.
        switch (view.getId()) {
            case R.id.ll_wechat :
                clickListener.onWechatClick();
                dismiss();
                break;
            case R.id.ll_wechat_friend :
                clickListener.onWechatFriendClick();
                dismiss();
                break;
            case R.id.tv_close :
                clickListener.onCloseClick();
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wechat);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Scales from full size to nothing about the view's centre, using pivots of 0.5 relative
        // to itself.
        ScaleAnimation shrink = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(300);
        shrink.setInterpolator(new AccelerateInterpolator());
        // Fill after keeps the shrunk state at the end instead of snapping back to full size.
        shrink.setFillEnabled(true);
        shrink.setFillAfter(true);
        return shrink;
    }

    /**
     * Registered in the constructor; its onDismiss does nothing, so the dismissal work happens in
     * the popup's own onDismiss override.
     */
    class WechatDismissCallback extends BasePopupWindow.OnDismissListener {

        private Context context;

        public WechatDismissCallback(Context activity) {
            context = activity;
        }

        @Override
        public void onDismiss() {

        }

    }

    public void setClickListener(WechatClickListener listener) {
        clickListener = listener;
    }

    public interface WechatClickListener {
        void onWechatClick();
        void onWechatFriendClick();
        void onCloseClick();
    }

    // 防止内存泄漏
    private static class PopupHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep the popup reachable; handleMessage does
         * nothing with any message.
         */
        private final WeakReference<WechatPopup> popupRef;

        public PopupHandler(Looper mainLooper, WechatPopup popup) {
            super(mainLooper);
            popupRef = new WeakReference<>(popup);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    @Override
    public void onDismiss() {
        // Each time this hook runs, onCloseClick is reported, so a listener may also get it after
        // onWechatClick or onWechatFriendClick. Queued handler messages are removed after the base
        // class handles the dismiss.
        clickListener.onCloseClick();
        super.onDismiss();
        handler.removeCallbacksAndMessages(null);
    }
}
