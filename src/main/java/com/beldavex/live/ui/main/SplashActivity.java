/*
 * Opens the app: shows the splash layout, logs the signing-certificate hash, then requests every
 * live type from the server and stores the JSON reply in preferences under "all_type". Success,
 * failure and error all end in navigateNext, so the app moves on even when the request fails.
 * navigateNext reads a visit counter from PrefsUtils2 to choose WelcomeActivity or
 * NewHomeActivity, and finishes the splash before starting the next screen. JPush is told of each
 * resume and pause.
 */
package com.beldavex.live.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.jpush.android.api.JPushInterface;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.main.userinfo.WelcomeActivity;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.AppLogger;

import org.json.JSONObject;

public class SplashActivity extends SimpleActivity {

    private static final String TAG = "SplashActivity";


    /**
     * Preference key of the visit counter; navigateNext writes 2 under it, and only a stored 2
     * sends the user to the home screen.
     */
    private static final String COMEIN_NUMBER_KEY = "COMEIN_NUMBER";


    @Override
    protected int getLayoutId() {
        return R.layout.layout_splash;
    }




    @Override
    protected void initViews() {
        // Runs before the early exit below, so the hash is logged even when the splash closes at
        // once.
        logSignatureHash(this);
        // If a live home screen already exists, the splash is closed and the live-type request
        // below is skipped.
        Activity mainActivity = App.getInstance().findActivity(NewHomeActivity.class);
        if (mainActivity != null && !mainActivity.isFinishing()) {
            finish();
            return;
        }
        loadLiveTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void loadLiveTypes() {
        ApiClient.getInstance().getAllLiveType(this, new ApiCallback(activity) {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                AppLogger.logDebug(TAG, "getAllLiveType:" + json);
                // Stores the whole reply as text, replacing any earlier value; failure and error
                // write nothing, so a value stored on an earlier launch remains.
                PrefsUtils.saveString("all_type", json.toString());
                navigateNext();
            }

            @Override
            public void onFailure(int code, String message, String rawResult) {
                super.onFailure(code, message, rawResult);
                navigateNext();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                navigateNext();
            }
        });
    }

    /**
     * 导航到下一个Activity
     */
    private void navigateNext(){
        //第一次进入跳转到引导页，第二次跳转都主页
        if (PrefsUtils2.getInt(this, COMEIN_NUMBER_KEY) != 2) {
            // The counter is written before the branch below, so every later launch takes the home
            // branch. Example: a launch that reads any value other than 2 stores 2 and opens
            // WelcomeActivity; the next launch reads 2 and opens NewHomeActivity.
            PrefsUtils2.put(this, COMEIN_NUMBER_KEY, 2);
            // Both branches start WelcomeActivity; only the logged-out one sets the app's fade
            // animation.
            if (!App.getInstance().isLoggedIn()) {
                final Intent intentWelcome = new Intent(this, WelcomeActivity.class);
                finish();
                startActivity(intentWelcome);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            } else {
                final Intent intentWelcome = new Intent(this, WelcomeActivity.class);
                finish();
                startActivity(intentWelcome);
            }
        } else {
            if (!App.getInstance().isLoggedIn()) {
                final Intent intentHome = new Intent(this, NewHomeActivity.class);
                // Marks the home screen as entered without a logged-in user.
                intentHome.putExtra("no_login", true);
                finish();
                startActivity(intentHome);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                final Intent intentHome = new Intent(this, NewHomeActivity.class);
                finish();
                startActivity(intentHome);
                // This branch uses the platform's fade animations rather than the app's R.anim
                // ones.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        }
    }



    // Logs the hash code of the app's first signing certificate; always returns -1.
    private int logSignatureHash(Context ctx) {
        try {
            // An empty signatures array or a failed lookup throws inside the try and is only
            // printed, so initViews carries on.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            Signature sign = signatures[0];
            int hash = sign.hashCode();
            AppLogger.logDebug("myhashcode", "hashCode : " + hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
