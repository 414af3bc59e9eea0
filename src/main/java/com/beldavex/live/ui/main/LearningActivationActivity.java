/*
 * Takes a study card code and activates it through ApiClient, sending the card with the app's
 * stored uid and token. A failed call shows the reported type text in an error label, which is
 * hidden again once the field is cleared. A successful call opens a dialog offering to go to the
 * study screen.
 */
package com.beldavex.live.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;

import org.json.JSONArray;

public class LearningActivationActivity extends SimpleActivity {
    private static final String TAG = "LearningActivationActiv";


    @BindView(R.id.iv_user_back)
    ImageView ivUserBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.btn_learn_yes)
    Button btnLearnYes;
    @BindView(R.id.et_study_card)
    EditText etStudyCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_activati;
    }

    @Override
    protected void initViews() {
        initView();
        watchInput();
    }

    private void watchInput() {
        etStudyCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error label is left as it is while the field has text. It is hidden only
                // when the trimmed input becomes empty, so a wrong code's message stays visible
                // until the field is cleared.
                String mobile = etStudyCard.getText().toString().trim();

                if (mobile.length() > 0)
                    return;
                tvErrorMsg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        tvErrorMsg.setVisibility(View.INVISIBLE);

    }


    @OnClick({R.id.iv_user_back, R.id.toolbar_title, R.id.btn_learn_yes})
    public void onViewClicked(View view) {
        // Back closes the screen, a title click does nothing, and the confirm button submits the
        // card.
        switch (view.getId()) {
            case R.id.iv_user_back:
                finish();
                break;
            case R.id.toolbar_title:
                break;
            case R.id.btn_learn_yes:
                submitCard();
                break;
        }
    }

    private void submitCard() {
        String card = etStudyCard.getText().toString().trim();
        // Blank or whitespace-only input is dropped silently, with no request and no error
        // message.
        if (TextUtils.isEmpty(card)){
            return;
        }
        // The callback gets the activity as its context, and results come back through
        // CardActivationCallback.
        ApiClient.getInstance().activateStudyCard(card, App.getInstance().getUid(), App.getInstance().getToken(), this, new CardActivationCallback(activity));

    }



    /**
     * Handles the activation reply. On success it logs the result and shows the dialog. On failure
     * it puts the type argument, not the error text, into the error label. Plain messages are
     * ignored.
     */
    private class CardActivationCallback extends ApiCallback {

        public CardActivationCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            AppLogger.logDebug(TAG, "UserInfoResult:" + result);
            showSuccessDialog();
        }

        @Override
        public void onFailure(int errorCode, String type, String error) {
            tvErrorMsg.setText(type);
            tvErrorMsg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMessage(String message) {
        }

    }

    private void showSuccessDialog() {
        // The positive button dismisses the dialog and navigates to the study screen. The negative
        // button only dismisses it.
        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(activity, UiUtils.getStringById(R.string.learn_success), true);
        builder.setPositiveButton(UiUtils.getStringById(R.string.go_to_study), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //前往学习
                Navigator.toStudy(activity);
            }
        }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
