/*
 * Shows a refresh icon that, when tapped, spins and sends a console login with the id and key
 * passed in the starting intent. The reply arrives in LoginCallback, which stops the spin. It then
 * either shows a not-open toast or, when the live show has begun, opens ConsoleActivity with the
 * parsed ConsoleBean and the same credentials.
 */
package com.beldavex.live.ui.console;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import api.ApiClient;
import callback.ApiCallback;
import login.LoginPresenter;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ConsoleBean;
import com.beldavex.live.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ConsoleLoginActivity extends SimpleActivity {
    private Animation rotateAnimation;
    private ImageView refreshIcon;
    /**
     * Set and reset only by the rotation's listener, so it stays true for as long as the icon
     * keeps spinning.
     */
    private boolean animating;
    private String liveId;
    private String liveKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_console_login;
    }

    @Override
    protected void initViews() {
        // Extras are read first so that the tap listener set up afterwards sends the id and key
        // from the intent.
        readIntentExtras();
        initView();
        setListeners();
    }

    private void readIntentExtras() {
        liveId = getIntent().getStringExtra(LoginPresenter.KEY_CONSOLE_NAME);
        liveKey = getIntent().getStringExtra(LoginPresenter.KEY_CONSOLE_PASS);
    }

    private void setListeners() {
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore taps while a connection attempt is still spinning
                if (!animating) {
                    refreshIcon.startAnimation(rotateAnimation);
                    // A new callback is made for each tap, with openConsole set to true and the
                    // credentials carried forward to the next screen.
                    ApiClient.getInstance().consoleLogin(liveId, liveKey, activity, new LoginCallback(activity, true, liveId, liveKey));
                }
            }
        });
    }

    private void initView() {
        refreshIcon = findViewById(R.id.iv_connection_refresh);
        initAnimation();
    }

    private void initAnimation() {
        // Rotates a full turn around the icon's centre; with 1000 ms, a linear interpolator and
        // infinite repeats, it turns once per second until the callback calls clearAnimation.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Every outcome stops the spin first, so the icon accepts taps again; error and failure paths
     * show the same toast as a show that has not started.
     */
    private class LoginCallback extends ApiCallback {
        private final boolean openConsole;
        private final String liveId;
        private final String liveKey;

        public LoginCallback(Context context, boolean openConsole, String liveId, String liveKey) {
            super(context);
            this.openConsole = openConsole;
            this.liveId = liveId;
            this.liveKey = liveKey;
        }

        @Override
        public void onError(int errorNo, String strMsg, String response) {
            super.onError(errorNo, strMsg, response);
            refreshIcon.clearAnimation();
            UiUtils.showToast(UiUtils.getStringById(R.string.live_not_open));
        }

        @Override
        public void onFailure(String failureMsg) {
            super.onFailure(failureMsg);
            refreshIcon.clearAnimation();
            UiUtils.showToast(UiUtils.getStringById(R.string.live_not_open));
        }

        @Override
        public void onSuccess(JSONArray response) {
            super.onSuccess(response);
            refreshIcon.clearAnimation();
            try {
                // With openConsole false, a success would only stop the spin.
                if (openConsole) {
                    // Takes the first array element as a JSON string; an empty array makes
                    // getString throw JSONException, which is caught below and shown as the
                    // not-open toast.
                    ConsoleBean consoleBean = SimpleActivity.gson.fromJson(response.getString(0), ConsoleBean.class);
                    // A show_begin that is empty or "0" counts as not started; for example "0"
                    // gives the toast, while any other non-empty value opens the console.
                    if (TextUtils.isEmpty(consoleBean.liveInfo.show_begin) || "0".equals(consoleBean.liveInfo.show_begin)) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.live_not_open));
                    } else {
                        Intent intent = new Intent(ConsoleLoginActivity.this.activity, ConsoleActivity.class);
                        intent.putExtra(LoginPresenter.KEY_CONSOLE_BEAN, consoleBean);
                        intent.putExtra(LoginPresenter.KEY_CONSOLE_NAME, liveId);
                        intent.putExtra(LoginPresenter.KEY_CONSOLE_PASS, liveKey);
                        ConsoleLoginActivity.this.activity.startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UiUtils.showToast(UiUtils.getStringById(R.string.live_not_open));
            }
        }
    }
}
