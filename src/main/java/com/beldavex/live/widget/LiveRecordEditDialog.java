/*
 * A dialog fragment for editing a title. It shows the title passed in its arguments under
 * KEY_TITLE in a clearable text field. On confirm it hands the trimmed text to
 * OnTitleConfirmListener and closes, while an empty entry shows a toast and keeps the dialog open.
 * ButterKnife binds the views and routes their clicks to onViewClicked.
 */
package com.beldavex.live.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

public class LiveRecordEditDialog extends DialogFragment {


    @BindView(R.id.iv_liveR_dialog_close)
    ImageView mIvLiveRDialogClose;
    @BindView(R.id.et_liveR_dialog_title)
    ClearEditText mEtLiveRDialogTitle;
    @BindView(R.id.btn_liveR_dialog_ok)
    Button mBtnLiveRDialogOk;
    public static final String KEY_TITLE = "title";
    private String title;
    private OnTitleConfirmListener listener;
    private FragmentActivity activity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_record_et, null);
        // A transparent window background replaces the default dialog background, so only what the
        // inflated layout draws is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding must come before initData, which writes into the bound title field.
        ButterKnife.bind(this, view);
        activity = getActivity();
        initData();
        init();
        return view;
    }

    private void initData() {
        Bundle arguments = getArguments();
        // The arguments must be set before the dialog is shown; the value under KEY_TITLE seeds
        // the field.
        title = arguments.getString(KEY_TITLE);
        mEtLiveRDialogTitle.setText(title);
    }


    private void init() {


    }

    @OnClick({R.id.iv_liveR_dialog_close, R.id.btn_liveR_dialog_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_liveR_dialog_close:
                dismiss();
                break;
            case R.id.btn_liveR_dialog_ok:
                // Whitespace-only input trims to an empty string, so "  " is rejected just like
                // "".
                String title = mEtLiveRDialogTitle.getText().toString().trim();
                if (title.isEmpty()) {

                    UiUtils.showToastById(R.string.chat_null);
                } else {

                    // Without a listener the dialog still closes, and the entered title goes
                    // nowhere.
                    if (listener != null)
                        listener.onTitleConfirm(title);
                    dismiss();
                }
                break;
        }
    }


    public void setOnTitleConfirmListener(OnTitleConfirmListener listener) {
        this.listener = listener;

    }

    public interface OnTitleConfirmListener {
        void onTitleConfirm(String title);
    }
}
