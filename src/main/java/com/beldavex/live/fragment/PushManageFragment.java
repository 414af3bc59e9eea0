/*
 * Keeps the push setting and the button in step: the stored flag sets the button's look, and each
 * tap flips that flag, saves it, and resumes or stops JPush to match.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.utils.PrefsUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Turns push notifications on or off, like the switch of the settings screen: the choice is
 * kept under "is_push" (on by default) and push is resumed or stopped.
 */
public class PushManageFragment extends BaseSimpleFragment {

    ImageButton mBtnStartOrClosePush;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_push_manage;
    }

    @Override
    protected void initData2() {
        showState(PrefsUtils.getBoolean(context, AppConfig.IS_PUSH_KEY, true));
        mBtnStartOrClosePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored value again rather than the button's state, defaulting to true.
                // For example, with nothing stored, the first tap gives on = false, saves false
                // and stops push.
                boolean on = !PrefsUtils.getBoolean(context, AppConfig.IS_PUSH_KEY, true);
                // Saved before the JPush call, so the stored flag has already changed even if that
                // call throws.
                PrefsUtils.putBoolean(AppConfig.IS_PUSH_KEY, on);
                if (on) {
                    JPushInterface.resumePush(context);
                } else {
                    JPushInterface.stopPush(context);
                }
                showState(on);
            }
        });
    }

    private void showState(boolean on) {
        mBtnStartOrClosePush.setSelected(on);
        mBtnStartOrClosePush.setImageResource(on ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }
}
