/*
 * Lets a signed-in user change the login password through three password fields, each with an eye
 * icon that switches between plain and masked display. The submit button stays disabled until
 * every field holds at least six trimmed characters. On click, submitChange runs local checks and,
 * if they pass, sends the uid, token and the three passwords through ApiClient with a
 * PasswordChangeCallback. That callback writes errors into the shared error label, or on success
 * shows the success panel and uses the activity's handler to close the screen three seconds later.
 * onDestroy clears that handler's queue.
 */
package com.beldavex.live.ui.accountSecurity;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import java.lang.ref.WeakReference;

import org.json.JSONArray;

import api.ApiClient;
import callback.ApiCallback;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends SimpleActivity {
    /**
     * Tag for the debug log written when the change succeeds.
     */
    private static final String TAG = "ChangePasswordActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.iv_see_now_pwd)
    ImageView ivSeeNowPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.iv_see_new_pwd)
    ImageView ivSeeNewPwd;
    @BindView(R.id.et_new_again_pwd)
    EditText etNewAgainPwd;
    @BindView(R.id.iv_see_again_pwd)
    ImageView ivSeeAgainPwd;
    @BindView(R.id.tv_regiset)
    TextView tvRegiset;
    /**
     * Visibility flags for the current, new and repeated password fields, where true means plain
     * text. initView sets all three to true, so the fields start unmasked, and each eye-icon click
     * flips one flag.
     */
    private boolean nowPwdVisible = false;
    private boolean newPwdVisible = false;
    private boolean againPwdVisible = false;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_send_success)
    TextView tvSendCodeSuccess;
    @BindView(R.id.rl_send_code_success)
    RelativeLayout rlSendCodeSuccess;
    /**
     * Created in initView, then used both to delay finish() after success and to drop that pending
     * action in onDestroy.
     */
    private ActivityWeakHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_passworld;
    }

    @Override
    protected void initViews() {
        // initView runs first, so the button is already disabled and the handler exists before any
        // watcher or click can fire.
        initView();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a finish() queued after
        // success does not run once the activity is destroyed. This relies on initView having
        // created the handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void setListeners() {
        // The toolbar back arrow closes the screen without submitting anything.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each watcher re-reads all three fields, so editing any one of them re-evaluates the
        // submit button. All three fields must each hold at least 6 characters after trimming.
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String newPwd = etNewPwd.getText().toString().trim();
                String newAgainPwd = etNewAgainPwd.getText().toString().trim();
                String oldPwd = etOldPwd.getText().toString().trim();
                // Example: old "abc123", new "abcdef", repeat "abc" leaves the repeat at 3 < 6, so
                // the button stays disabled with the shape_followed background. Once the repeat
                // reaches six characters the button enables with shape_following. Leading and
                // trailing spaces do not count because of trim.
                if (oldPwd.length() < 6 || (newPwd.length() < 6 || newAgainPwd.length() < 6)) {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                } else {
                    tvRegiset.setEnabled(true);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String newPwd = etNewPwd.getText().toString().trim();
                String newAgainPwd = etNewAgainPwd.getText().toString().trim();
                String oldPwd = etOldPwd.getText().toString().trim();
                // Same rule as the old-password watcher with the conditions in another order, so
                // the result is identical.
                if (newPwd.length() < 6 || (oldPwd.length() < 6 || newAgainPwd.length() < 6)) {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                } else {
                    tvRegiset.setEnabled(true);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etNewAgainPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String newPwd = etNewPwd.getText().toString().trim();
                String newAgainPwd = etNewAgainPwd.getText().toString().trim();
                String oldPwd = etOldPwd.getText().toString().trim();
                if (newAgainPwd.length() < 6 || (newPwd.length() < 6 || oldPwd.length() < 6)) {
                    tvRegiset.setEnabled(false);
                    tvRegiset.setBackgroundResource(R.drawable.shape_followed);
                } else {
                    tvRegiset.setEnabled(true);
                    tvRegiset.setBackgroundResource(R.drawable.shape_following);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initView() {
        setupToolbar(toolBar, toolbarTitle, UiUtils.getStringById(R.string.change_passworld), false);
        // The button starts disabled because the watchers only react to later edits, not to the
        // initial empty state.
        tvRegiset.setEnabled(false);
        tvRegiset.setBackgroundResource(R.drawable.shape_followed);
        // Each flag is set before its update call so the update reads the new value; with true,
        // the field shows plain text and the see_pwd icon.
        nowPwdVisible = true;
        updateNowPwdVisibility();
        newPwdVisible = true;
        updateNewPwdVisibility();
        againPwdVisible = true;
        updateAgainPwdVisibility();
        // Handler() binds to the looper of the thread that calls initView, so delayed runnables
        // run back on that thread.
        handler = new ActivityWeakHandler(this);
    }

    /**
     * One click handler serves the three eye icons and the submit button. Each icon flips only its
     * own flag and reapplies that field's display, and the submit button starts the change.
     */
    @OnClick({R.id.iv_see_now_pwd, R.id.iv_see_new_pwd, R.id.iv_see_again_pwd, R.id.tv_regiset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_see_now_pwd:
                nowPwdVisible = !nowPwdVisible;
                updateNowPwdVisibility();
                break;
            case R.id.iv_see_new_pwd:
                newPwdVisible = !newPwdVisible;
                updateNewPwdVisibility();
                break;
            case R.id.iv_see_again_pwd:
                againPwdVisible = !againPwdVisible;
                updateAgainPwdVisibility();
                break;
            case R.id.tv_regiset:
                submitChange();
                break;
        }
    }

    /**
     * Reads the three trimmed values and checks them in order: empty current password, empty new
     * password, then an empty or mismatched repeat. Only the first failing check is shown, and the
     * request is sent only when all pass. Example: new "secret1" with repeat "Secret1" fails
     * equals, so register_et_error2 appears and nothing is sent.
     */
    private void submitChange() {
        String newPwd = etNewPwd.getText().toString().trim();
        String newAgainPwd = etNewAgainPwd.getText().toString().trim();
        String oldPwd = etOldPwd.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(UiUtils.getStringById(R.string.now_login_pwd_not_null));
        } else if (TextUtils.isEmpty(newPwd)) {
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(UiUtils.getStringById(R.string.new_pwd_not_null));
        } else if (TextUtils.isEmpty(newAgainPwd) || !newPwd.equals(newAgainPwd)) {
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(UiUtils.getStringById(R.string.register_et_error2));
        } else {
            //提交
            ApiClient.getInstance().changePassword(App.getInstance().getUid(), App.getInstance().getToken(), oldPwd, newPwd, newAgainPwd, this, new PasswordChangeCallback(this));
        }
    }

    /**
     * Applies nowPwdVisible to the current-password field. HideReturnsTransformationMethod shows
     * the characters, PasswordTransformationMethod masks them, and the icon is set to match the
     * state.
     */
    protected void updateNowPwdVisibility() {
        final String previousText = etOldPwd.getText().toString();

        if (nowPwdVisible) {
            etOldPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            ivSeeNowPwd.setImageResource(R.drawable.see_pwd);
        } else {
            etOldPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivSeeNowPwd.setImageResource(R.drawable.not_see_pwd);

        }
        // The text length was read before the switch so the cursor can be put back at the end,
        // since replacing the transformation method can move it.
        etOldPwd.setSelection(previousText.length());
    }

    /**
     * Same display switch as updateNowPwdVisibility, driven by newPwdVisible and applied to the
     * new-password field and its icon.
     */
    protected void updateNewPwdVisibility() {
        final String previousText = etNewPwd.getText().toString();

        if (newPwdVisible) {
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            ivSeeNewPwd.setImageResource(R.drawable.see_pwd);
        } else {
            etNewPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivSeeNewPwd.setImageResource(R.drawable.not_see_pwd);

        }
        etNewPwd.setSelection(previousText.length());
    }

    /**
     * Same display switch again, driven by againPwdVisible and applied to the repeat field and its
     * icon.
     */
    protected void updateAgainPwdVisibility() {
        final String previousText = etNewAgainPwd.getText().toString();

        if (againPwdVisible) {
            etNewAgainPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            ivSeeAgainPwd.setImageResource(R.drawable.see_pwd);
        } else {
            etNewAgainPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivSeeAgainPwd.setImageResource(R.drawable.not_see_pwd);

        }
        etNewAgainPwd.setSelection(previousText.length());
    }

    /**
     * Non-static inner class, so it reaches the activity's views, hideLoading and handler
     * directly. Each outcome first lets ApiCallback run its own handling and then hides the
     * loading indicator.
     */
    private class PasswordChangeCallback extends ApiCallback {
        public PasswordChangeCallback(Context context) {
            super(context);
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            hideLoading();
            // Client-side failures reuse the same error label as the local checks and show the
            // message as given.
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(msg);
        }

        @Override
        public void onServerError(int code, String text, String msg) {
            // Only msg is displayed; code and text are passed up to ApiCallback but not shown
            // here.
            super.onServerError(code, text, msg);
            hideLoading();
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(msg);
        }

        @Override
        public void onSuccess(JSONArray jArr) {
            super.onSuccess(jArr);
            hideLoading();
            AppLogger.logDebug(TAG, "UpdatePass:" + jArr);
            // INVISIBLE rather than GONE keeps the label's space in the layout while the success
            // panel appears.
            tvErrorMsg.setVisibility(View.INVISIBLE);
            rlSendCodeSuccess.setVisibility(View.VISIBLE);
            // The screen closes 3000 ms after success, and onDestroy removes this runnable if the
            // activity goes away first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000L);
        }
    }

    /**
     * Handler subclass that holds its activity only through a WeakReference, not through a strong
     * field.
     */
    public class ActivityWeakHandler extends Handler {
        private final WeakReference<ChangePasswordActivity> activityRef;

        public ActivityWeakHandler(ChangePasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
