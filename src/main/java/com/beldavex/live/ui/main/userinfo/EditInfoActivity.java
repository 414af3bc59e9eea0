/*
 * Edits one profile text field, such as nickname or signature, chosen by the caller: the intent
 * supplies the title, the field key, the starting text and a prompt. On save the length is checked
 * for the two known keys, the key and text go to the server, and on success the new value is
 * written into the cached login user before the screen closes. editType and editContent are
 * captured at save time and read back by the callback.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.BlackTextView;
import com.beldavex.live.widget.ClearEditText;

import org.json.JSONArray;

public class EditInfoActivity extends SimpleActivity implements View.OnClickListener {
    private static final String TAG = "EditInfoActivity";
    public static final String KEY_NICENAME="user_nicename";
    public static final String KEY_SIGNATURE="signature";
    public static final String EXTRA_TITLE="EDIT_TITLE";
    /**
     * The value under this key is also sent to the server as the field name.
     */
    public static final String EXTRA_TYPE="EDIT_TYPE";
    public static final String EXTRA_LIMIT="EDIT_LIMIT";
    public static final String EXTRA_DEFAULT="EDIT_DEFAULT";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.edit_input)
    ClearEditText mEditInput;
    @BindView(R.id.tv_prompt)
    BlackTextView mTvPrompt;
    @BindView(R.id.btn_edit_save)
    Button mBtnEditSave;
    /**
     * Set on each save and read by EditInfoCallback, so they hold the values of the latest
     * request.
     */
    private String editType;
    private String editContent;
    private Intent intent;

    @Override
    protected void initViews() {
        mBtnEditSave.setOnClickListener(this);
        intent=getIntent();
        setupToolbar(mToolBar, mToolbarTitle, intent.getStringExtra(EXTRA_TITLE), false);
        mEditInput.setText(intent.getStringExtra(EXTRA_DEFAULT));
        mTvPrompt.setText(intent.getStringExtra(EXTRA_LIMIT));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_edit_save) {
            // 规则检测
            saveInfo();
        }
    }

    private void saveInfo() {
        // A nickname longer than 15 characters or a signature longer than 20 is refused with a
        // toast and nothing is sent; for example, a 16-character nickname stops here. Other keys
        // are sent without a length check.
        editType = intent.getStringExtra(EXTRA_TYPE);
        editContent = mEditInput.getText().toString();
        if (KEY_NICENAME.equals(editType)) {
            if (editContent.length() > 15) {
                if (editContent.length() > 15) {
                    UiUtils.showToastById(R.string.nickname_long);
                    return;
                } else if (editContent.length() < 6) {
                    UiUtils.showToastById(R.string.nickname_error);
                    return;
                }
            }
        } else if (KEY_SIGNATURE.equals(editType)) {
            if (editContent.length() > 20) {
                UiUtils.showToastById(R.string.sign_long);
                return;
            }
        }

        // The key and text are sent as a single JSON pair, together with the login uid and token.
        ApiClient.getInstance().updateInfo(LiveUtils.buildJsonPair(editType, editContent),
                getLoginUid(), getToken(), this, new EditInfoCallback(this));
    }

    private class EditInfoCallback extends ApiCallback {

        public EditInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "UserInfoResult:" + data);
            UiUtils.showToastById(R.string.editsuccess);
            UserBean user=App.getInstance().getLoginUser();
            // Only the two known keys change the cached user; for any other key the user is
            // written back unchanged.
            if(editType.equals(KEY_NICENAME)){
                user.setUser_nicename(editContent);
            }else if(editType.equals(KEY_SIGNATURE)){
                user.setSignature(editContent);
            }
            App.getInstance().updateUser(user);
            EditInfoActivity.this.finish();
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
            // On failure the screen stays open with the text intact, so the user can try again.
            UiUtils.showToastById(R.string.editfail);
        }
    }

}
