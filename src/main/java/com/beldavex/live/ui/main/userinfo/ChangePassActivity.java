/*
 * Lets a logged-in user change their password through three inputs: old, new and confirm. Each
 * input's watcher records whether its field is non-empty and restyles the submit button, which
 * changes only the button's look. On click, validateInput checks the network, the three fields and
 * that new and confirm match. Only then is changePassword sent with the uid, the token and the
 * three strings. Success clears the fields, closes every activity, logs out and opens the login
 * screen in a new task.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.ClearEditText;

import me.yokeyword.fragmentation.SupportHelper;

import org.json.JSONArray;

public class ChangePassActivity extends SimpleActivity {
    private static final String LOG_TAG = "ChangePassActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.et_change_oldpw)
    ClearEditText mEtChangeOldpw;
    @BindView(R.id.btn_change_now)
    Button mBtnChangeNow;
    @BindView(R.id.et_change_pw)
    ClearEditText mEtChangePw;
    @BindView(R.id.et_change_pwre)
    ClearEditText mEtChangePwre;
    /**
     * These boxed flags must be set to false in initViews before any watcher fires, because
     * updateSubmitButton unboxes them and a null would throw NullPointerException.
     */
    private Boolean oldPwFilled, newPwFilled, confirmPwFilled;
    private Boolean unusedFlag;

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.change_pass), false);
        oldPwFilled = false;
        newPwFilled = false;
        confirmPwFilled = false;

        mEtChangeOldpw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current length, so deleting all text sets the flag back to
                // false.
                oldPwFilled = mEtChangeOldpw.length() > 0;
                updateSubmitButton();
            }
        });
        mEtChangePw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPwFilled = mEtChangePw.length() > 0;
                updateSubmitButton();
            }
        });
        mEtChangePwre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPwFilled = mEtChangePwre.length() > 0;
                updateSubmitButton();
            }
        });
    }

    private void updateSubmitButton() {
        // The button gets the active style only when all three fields hold text; the click still
        // runs validateInput either way.
        if (oldPwFilled && newPwFilled && confirmPwFilled) {
            mBtnChangeNow.setBackgroundResource(R.drawable.sele_btn_base_back);
            mBtnChangeNow.setTextColor(UiUtils.getColor(R.color.sele_color_singin));
        } else {
            mBtnChangeNow.setBackgroundResource(R.drawable.shape_btn_back_disable);
            mBtnChangeNow.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
        }
    }

    @OnClick({R.id.btn_change_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_now:
                // validateInput returns true when a check fails, so returning here stops the
                // request from being sent.
                if (validateInput()) {
                    return;
                }
                String oldpw = mEtChangeOldpw.getText().toString();
                String newpw = mEtChangePw.getText().toString();
                String confirmpw = mEtChangePwre.getText().toString();
                ApiClient.getInstance().changePassword(getLoginUid(), getToken(), oldpw, newpw, confirmpw, this.activity,
                        new ChangePassCallback(this.activity));
                break;
        }

    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and opens the
     * keyboard on the field concerned. The old password is only checked for being non-empty; it is
     * never compared with the new one.
     */
    private boolean validateInput() {
        if (!AppUtils.isNetworkConnected()) {
            UiUtils.showToastById(R.string.tip_no_internet);
            return true;
        }
        if (mEtChangeOldpw.length() == 0) {   // 旧密码
            UiUtils.showToastById(R.string.changepass_et_error1);
            SupportHelper.showSoftInput(mEtChangeOldpw);
            return true;
        }
        if (mEtChangePw.length() == 0) {   // 新密码
            UiUtils.showToastById(R.string.changepass_et_error2);
            SupportHelper.showSoftInput(mEtChangePw);
            return true;
        }
        if (mEtChangePwre.length() == 0) {   // 重复密码
            UiUtils.showToastById(R.string.login_et_error3);
            SupportHelper.showSoftInput(mEtChangePwre);
            return true;
        }
        if (!mEtChangePwre.getText().toString().equals(mEtChangePw.getText().toString())) { // 两次密码不一致
            // On a mismatch the confirm field is emptied, which also clears confirmPwFilled
            // through its watcher.
            mEtChangePwre.setText("");
            UiUtils.showToastById(R.string.register_et_error2);
            SupportHelper.showSoftInput(mEtChangePwre);
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    /**
     * onFailure(String) shows a generic network error toast without calling the base method; the
     * other callbacks use ApiCallback's own handling.
     */
    private class ChangePassCallback extends ApiCallback {
        public ChangePassCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(String errorMessage) {
            UiUtils.showToastById(R.string.net_request_error);
        }

        @Override
        public void onSuccess(JSONArray dataObjects) {
            super.onSuccess(dataObjects);
            AppLogger.logDebug(LOG_TAG, "ChangePassResult:" + dataObjects);
            mEtChangeOldpw.setText("");
            mEtChangePw.setText("");
            mEtChangePwre.setText("");
            UiUtils.showToast(UiUtils.getStringById(R.string.changepass_success));
            UiUtils.hideSoftInput(activity);
            // The order is: close this screen, close every activity, log out, then start login.
            finish();
            App.getInstance().finishAllActivities();
            App.getInstance().logout();
            Intent intent = new Intent(App.getInstance(), LoginMainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the login screen is started from the
            // application context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
    }
}
