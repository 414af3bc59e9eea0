/*
 * Lets the user edit one profile field, chosen by the "edit_type" intent extra and pre-filled from
 * "edit_default". initViews maps the type to an index that picks the toolbar title and message,
 * and for mobile a numeric keyboard. On save, the trimmed text either closes the screen when
 * unchanged or goes to submitChange. That method checks length or email format before sending the
 * field name and value to updateUserInfo. SaveCallback later reads the shared editType and
 * changedText fields to update the cached login user and to pick toasts.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.UiUtils;

import org.json.JSONArray;

/**
 * 处理界面可编辑内容
 */

public class UserInfoChangeActivity extends SimpleActivity {
    @BindView(R.id.et_user_info_edit)
    EditText mEditText;
    @BindView(R.id.tv_edit_info_message)
    TextView mMessage;
    @BindView(R.id.btn_edit_save)
    Button mSave;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Key of the edited field as received in the intent; it is also the JSON key sent to the
     * server and is read again by SaveCallback after the request returns.
     */
    private String editType;
    /**
     * Set only when save is pressed, and SaveCallback relies on it still holding the value that
     * was submitted.
     */
    private String changedText;         //改变后内容
    private String defaultText;//默认内容

    @Override
    protected void initViews() {
        UiUtils.setViewEnabled(mEditText, true);
        UiUtils.setViewEnabled(mSave, true);
        Intent intent = getIntent();
        editType = intent.getStringExtra("edit_type");
        defaultText = intent.getStringExtra("edit_default");
        // For a type not listed below, index stays -1, so no case of the second switch matches:
        // the title keeps the full-name default set on the next line and mMessage is left as it
        // is.
        int index = -1;
        String tile = getString(R.string.edit_account_fullname);
        switch (editType) {
            case "niceName":
                index = 1;
                break;
            case "fullName":
                index = 0;
                break;
            case "mobile":
                index = 2;
                break;
            case "email":
                index = 3;
                break;
            case "weChat":
                index = 4;
                break;
            case "facebook":
                index = 5;
                break;
            case "qq":
                index = 6;
                break;
            case "twitter":
                index = 7;
                break;
            case "link":
                index = 8;
                break;
            case "weibo":
                index = 9;
                break;
            case "skype":
                index = 10;
                break;
        }
        switch (index) {
            case 0:
                tile = getString(R.string.edit_account_fullname);
                mMessage.setText(getString(R.string.your_full_name));
                break;
            case 1:
                tile = getString(R.string.edit_account_nickname);
                mMessage.setText(getString(R.string.nickname_message));
                break;
            case 2:
                tile = getString(R.string.tele);
                mMessage.setText(getString(R.string.your_phone));
                // Only the phone case changes the input type, giving a number keyboard with the
                // decimal flag.
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 3:
                tile = getString(R.string.email);
                mMessage.setText(getString(R.string.your_email));
                break;
            // The social-account types 4 to 10 change only the title; mMessage is not set for
            // them.
            case 4:
                tile = getString(R.string.edit_account_wechat);
                break;
            case 5:
                tile = getString(R.string.edit_account_fb);
                break;
            case 6:
                tile = getString(R.string.edit_account_qq);
                break;
            case 7:
                tile = getString(R.string.edit_account_tw);
                break;
            case 8:
                tile = getString(R.string.edit_account_link);
                break;
            case 9:
                tile = getString(R.string.edit_account_weibo);
                break;
            case 10:
                tile = getString(R.string.edit_account_Skype);
                break;
        }
        setupToolbar(mToolBar, mToolbarTitle, tile, false);
        // Pre-filling with the current value lets a save of untouched text count as no change.
        mEditText.setText(defaultText);
    }

    @OnClick({R.id.btn_edit_save, R.id.iv_user_info_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_save:
                // Leading and trailing spaces are dropped before both the empty check and the
                // comparison, so "  Bob " against a default of "Bob" counts as unchanged and just
                // closes the screen.
                changedText = mEditText.getEditableText().toString().trim();
                if (TextUtils.isEmpty(changedText)) {
                    UiUtils.showToast(getString(R.string.chat_null));
                    return;
                }
                // An unchanged value finishes without a network call; submitChange runs only for a
                // real edit.
                if (defaultText.equals(changedText)) {
                    finish();
                } else {
                    submitChange();
                }
                break;
            case R.id.iv_user_info_clear:
                // Clearing empties both text and hint, then moves focus into the field so the user
                // can type at once.
                mEditText.setText("");
                mEditText.setHint("");
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                break;
            default:
                break;
        }
    }

    private void submitChange() {
        // Only the four core fields get an index here; the social-account types stay at -1 and
        // reach the default case, so they are sent without any check.
        int index = -1;
        int length = changedText.length();
        switch (editType) {
            case "niceName":
                index = 1;
                break;
            case "fullName":
                index = 0;
                break;
            case "mobile":
                index = 2;
                break;
            case "email":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                // A full name of 21 or more characters is rejected; 20 passes.
                if (length > 20) {
                    UiUtils.showToastById(R.string.full_name_long);
                    return;
                }
                break;
            case 1:
                // A nickname must be 6 to 15 characters inclusive: 5 is rejected as too short, 15
                // passes, and 16 is rejected as too long.
                if (length < 6) {
                    UiUtils.showToastById(R.string.nickname_error);
                    return;
                } else if (length > 15) {
                    UiUtils.showToastById(R.string.nickname_long);
                    return;
                }
                break;
            // Mobile numbers get no check here beyond the numeric keyboard set in initViews.
            case 2:
                break;
            case 3:
                if (!UiUtils.isEmail(changedText)) {
                    UiUtils.showToastById(R.string.email_error);
                    return;
                }
                break;
            default:
                break;
        }
        AppLogger.logDebug(getClass().getName() + "==", "mChangeText=" + changedText);
        // The field name and trimmed value go as one key/value pair built by buildJsonPair, with
        // the login uid and token; the outcome arrives in SaveCallback.
        api.ApiClient.getInstance().updateUserInfo(LiveUtils.buildJsonPair(editType, changedText), getLoginUid(), getToken(), this, new SaveCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_change;
    }

    /**
     * Inner, non-static class so it can read editType and changedText and close the activity; each
     * hook calls the base method first.
     */
    private class SaveCallback extends callback.ApiCallback {
        private SaveCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            // A failure keeps the screen open with the user's text, so the save can be retried.
            UiUtils.showToastById(R.string.editfail);
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            AppLogger.logDebug(getClass().getName() + "==", "UserInfoResult:" + result);
            UiUtils.showToastById(R.string.editsuccess);
            // Only nickname and full-name edits change the cached user; for other fields the same
            // object is passed to updateUser untouched before the screen closes.
            UserBean user = App.getInstance().getLoginUser();
            if (editType.equals("niceName")) {
                user.setUser_nicename(changedText);
            } else if (editType.equals("fullName")) {
                user.setSignature(changedText);
            }
            App.getInstance().updateUser(user);
            UserInfoChangeActivity.this.finish();
        }

        @Override
        public void onError(int error, String errorMessage, String errorId) {
            super.onError(error, errorMessage, errorId);
            // Codes 1114 to 1117 map to specific toasts; any other code shows nothing beyond what
            // the base onError does, and the screen stays open.
            switch (error) {
                case 1114:
                    UiUtils.showToast(UserInfoChangeActivity.this.getString(R.string.nickname_exists));
                    break;
                case 1115:
                    UiUtils.showToast(UserInfoChangeActivity.this.getString(R.string.failure_to_modify));
                    break;
                case 1116:
                    UiUtils.showToast(UserInfoChangeActivity.this.getString(R.string.phone_modify_error));
                    break;
                case 1117:
                    UiUtils.showToast(UserInfoChangeActivity.this.getString(R.string.email_modify_error));
                    break;
                default:
                    break;
            }
        }


    }
}
