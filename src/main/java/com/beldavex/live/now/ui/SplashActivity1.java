/*
 * Splash screen that shows its layout and requests the phone-state permission as soon as
 * BaseActivity calls initView. The permission result is the only path onward from this screen.
 */
package com.beldavex.live.now.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.beldavex.live.R;
import com.beldavex.live.now.base.BaseActivity;
import com.beldavex.live.ui.main.audio.PermissionAlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class SplashActivity1 extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private static final String COMEIN_NUMBER_KEY = "COMEIN_NUMBER";
    /**
     * Holds this activity for the settings dialog, which is shown from inside the anonymous
     * consumer.
     */
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_splash;
    }

    @Override
    protected void initView() {
        context = this;

        requestPhonePermission();

    }


    private RxPermissions permissions;

    @SuppressLint("CheckResult")
    private void requestPhonePermission() {
        // The instance is created lazily and kept, so repeated requests reuse one RxPermissions
        // object.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // requestEach emits one Permission per requested name, here exactly one. The Disposable
        // returned by subscribe is not kept, which is what the lint suppression covers.
        permissions.requestEach("android.permission.READ_PHONE_STATE").subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {

            @Override
            public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                // When permission.granted is true the activation screen opens. Otherwise a dialog
                // pointing to settings is shown.
                if (permission.granted) {
                    Intent intent = new Intent(SplashActivity1.this, ActiveDeviceActivity.class);
                    startActivity(intent);
                } else {
                    PermissionAlertDialog.showSettingsDialog(SplashActivity1.this.context, SplashActivity1.this.context.getString(R.string.main_Perm_NeverPhone));
                }
            }
        });
    }


}
