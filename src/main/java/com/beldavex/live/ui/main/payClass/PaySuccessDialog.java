/*
 * Shows a payment-success dialog as a DialogFragment, built in onCreateDialog from
 * dialog_pay_class with fixed success texts and a countdown line whose fourth character is red. A
 * toolbar tap, the navigation icon, either button and the back key all just dismiss it. The
 * fragment registers on the event bus when the dialog is built and unregisters in onDestroy. On
 * dismiss it cancels OkGo requests tagged with this fragment. showLoading and dismissLoading share
 * one progress dialog.
 */
package com.beldavex.live.ui.main.payClass;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.beldavex.live.R;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;

public class PaySuccessDialog extends DialogFragment implements DialogInterface.OnKeyListener {


    /**
     * Created lazily by showLoading, and set back to null by dismissLoading only when it is
     * showing.
     */
    private ProgressDialog progressDialog;


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.iv_pay_success)
    ImageView mIvPaySuccess;
    @BindView(R.id.tv_pay_success)
    TextView mTvPaySuccess;
    @BindView(R.id.bt_go_study)
    Button mBtGoStudy;
    @BindView(R.id.bt_go_back_order)
    Button mBtGoBackOrder;
    @BindView(R.id.tv_success_text)
    TextView mTvSuccessText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_class, null);
        dialog = new Dialog(getActivity(), R.style.dialog_endlive);
        // ButterKnife binds against the inflated view before initView runs, since initView reads
        // those fields.
        ButterKnife.bind(this, dialogView);
        dialog.setContentView(dialogView);
        dialog.setOnKeyListener(this);
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        initView();


        return dialog;
    }


    private void initView() {

        // false selects the black back arrow.
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getString(R.string.pay_titile), false);
        mIvPaySuccess.setImageResource(R.drawable.paysuccess_ok);
        mTvPaySuccess.setText(UiUtils.getString(R.string.dialog_pay_success));
        mBtGoStudy.setText(UiUtils.getString(R.string.dialog_go_study));
        mBtGoBackOrder.setText(UiUtils.getString(R.string.go_my_order));

        // pos ends as 3 on every path, so the span is [3,4), the fourth character of the text
        // formatted with "3".
        String content = UiUtils.formatString(R.string.dialog_detail, "3");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int pos = 3;
        if (AppUtils.isChinese()) {
            pos = 3;
        } else {
            pos = 3;
        }

        builder.setSpan(new ForegroundColorSpan(Color.RED), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSuccessText.setText(builder);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // The tag is this fragment, so only requests started with it are cancelled. Any
            // exception is printed and swallowed so dismissal still completes.
            OkGo.getInstance().cancelTag(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only this dismiss handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截返回键
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Creates the progress dialog on first use, then sets back-key and outside-touch cancelling
     * from cancelable and updates the message on every call. The second null check covers
     * DialogUtils returning null. Exceptions are printed and swallowed.
     */
    public void showLoading(String message, boolean cancelable) {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(getActivity(),message);
            }
            if (progressDialog != null) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a showing dialog is dismissed and forgotten. One the user already cancelled stays
     * referenced and is shown again by the next showLoading.
     */
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * tool_bar is the Toolbar view itself, so a tap on its body dismisses too; its navigation icon
     * is wired separately in setupToolbar.
     */
    @OnClick({R.id.tool_bar, R.id.bt_go_back_order, R.id.bt_go_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar:
                dismiss();
                break;
            case R.id.bt_go_study:
                dismiss();
                break;
            case R.id.bt_go_back_order:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The title goes into the separate bold TextView and the Toolbar's own title is blanked so
     * only one shows. backDrawable picks the white arrow when true, the black one otherwise.
     */
    protected void setupToolbar(Toolbar toolbar, TextView textView, String title, boolean backDrawable) {
        UiUtils.setBoldText(textView, true);
        textView.setText(title);
        toolbar.setTitle("");


        if (backDrawable) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
