/*
 * Activation screen where the user enters a phone number, a verification code and an activation
 * code. A click on the code link checks only the phone field and requests a code for that phone. A
 * click on the activate button checks all three fields, shows a wait indicator and sends them for
 * activation. checkInput reports the first empty field in a shared error label and hides the label
 * once input passes. Both server replies go only to the base ApiCallback handling.
 */
package com.beldavex.live.now.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;

import org.json.JSONArray;

/**
 * 设备激活界面
 */

public class ActiveDeviceActivity extends SimpleActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backIcon;

    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private EditText activeCodeEdit;
    private TextView getVerifyCodeView;
    /**
     * MODE_ACTIVE is 1 and MODE_PHONE is left at the int default of 0. checkInput treats any value
     * other than MODE_PHONE as a full activation check.
     */
    public static int MODE_ACTIVE = 1;
    public static int MODE_PHONE;
    private TextView errorTipView;
    private TextView activeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_device;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        backIcon = (ImageView) findViewById(R.id.iv_titlebar_back);

        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
        activeCodeEdit = (EditText) findViewById(R.id.edit_active_code);
        getVerifyCodeView = (TextView) findViewById(R.id.tv_get_verify_code);
        errorTipView = (TextView) findViewById(R.id.tv_error_tip);
        activeButton = (TextView) findViewById(R.id.tv_active);

        titleText.setText("激活");
        activeButton.setOnClickListener(this);
        getVerifyCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (getVerifyCodeView == v) {//点击了获取验证码,先判断是否已经输入合法手机号
            requestVerifyCode();
        } else if (activeButton == v) {
            submitActivation();
        }
    }

    //获取验证码
    private void requestVerifyCode() {
        // Only the phone field must be non-empty here.
        if(!checkInput(MODE_PHONE)){
            return;
        }
        String phone = phoneEdit.getText().toString();
        ApiClient.getInstance().sendVerifyCode(phone,this,new ApiCallback(this){

            @Override
            public void onArrayResult(JSONArray result) {
                super.onArrayResult(result);
            }
        });
    }

    /**
     * 提交激活
     */
    private void submitActivation() {
        if(!checkInput(MODE_ACTIVE)){
            return;
        }
        // The wait indicator is shown only after validation passes, so a failed check leaves the
        // screen idle.
        showPleaseWait();
        String phone = phoneEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        String activeCode = activeCodeEdit.getText().toString();
        // The callback only defers to ApiCallback, so the reply is handled there.
        ApiClient.getInstance().activateDevice(phone,verifyCode,activeCode,this,new ApiCallback(this){
            @Override
            public void onArrayResult(JSONArray result) {
                super.onArrayResult(result);
            }


        });
    }

    /**
     * Only emptiness is checked, not format, in the order phone, verification code, activation
     * code. The first empty field sets the tip text and returns false. For example, in MODE_ACTIVE
     * with a phone entered and an empty verification code, the verification-code tip shows even if
     * the activation code is also empty.
     */
    private boolean checkInput(int mode) {
        //判断当前输入是否合法
        if(mode == MODE_PHONE){
            String phone = phoneEdit.getText().toString();
            if(TextUtils.isEmpty(phone)){
               errorTipView.setVisibility(View.VISIBLE);
               errorTipView.setText("请输入正确的手机号");
               return false;
            }
        }else{
            String phone = phoneEdit.getText().toString();
            String verifyCode = verifyCodeEdit.getText().toString();
            String activeCode = activeCodeEdit.getText().toString();

            if(TextUtils.isEmpty(phone)){
                errorTipView.setVisibility(View.VISIBLE);
                errorTipView.setText("请输入正确的手机号");
                return false;
            }
            if(TextUtils.isEmpty(verifyCode)){
                errorTipView.setVisibility(View.VISIBLE);
                errorTipView.setText("请输入正确的验证码");
                return false;
            }
            if(TextUtils.isEmpty(activeCode)){
                errorTipView.setVisibility(View.VISIBLE);
                errorTipView.setText("请输入正确的激活码");
                return false;
            }
        }

        // This is reached only when every checked field is non-empty, and hiding the tip clears an
        // error left by an earlier attempt.
        errorTipView.setVisibility(View.GONE);
        return true;
    }
}
