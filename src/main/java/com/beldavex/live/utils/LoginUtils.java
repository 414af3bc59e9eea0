package com.beldavex.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beldavex.live.App;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.NewHomeActivity;
import com.google.gson.Gson;

/**
 * What happens around a sign-in: where the app goes after it, and signing out.
 */
public class LoginUtils {
    /** Key of the lesson a guest last tried to open. */
    public static final String LIVE_JSON_KEY = "login_live_json";

    private static LoginUtils instance;

    public static synchronized LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    /**
     * Called once the user is saved. A login opened from inside the app (isLookLogin, from a
     * recorded lesson, or with a tempLogin source) closes and lets the screens below refresh
     * through closeVisitorLogin; any other login opens the home screen. The login screen is
     * finished in both cases.
     */
    public void doLogin(Activity activity, boolean isLookLogin, boolean isRecord, boolean needBindPhone, String tempLogin) {
        if (isLookLogin || isRecord || !TextUtils.isEmpty(tempLogin)) {
            EventBusUtils.post(new Event.closeVisitorLogin());
        } else {
            Intent intent = new Intent(activity, NewHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Forgets the signed-in user and opens the home afresh in place of the screens that were open
     * (the callers close theirs next); the home sends the guest on to the login screen.
     */
    public static void logout(Context context) {
        App.getInstance().logout();
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Leaving a half-finished login (bind or safety check) drops the user saved for it. */
    public static void clearSession(Context context) {
        App.getInstance().logout();
    }

    /** Keeps the stored login flag in step with the signed-in user. */
    public static void syncAccount(Context context) {
        UiUtils.setLogin(App.getInstance().isLoggedIn());
    }

    /** Keeps the lesson a guest tried to open. */
    public static void saveLiveJson(LiveJson liveJson) {
        PrefsUtils.putString(LIVE_JSON_KEY, liveJson == null ? "" : new Gson().toJson(liveJson));
    }
}
