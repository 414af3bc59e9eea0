package com.beldavex.live.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.beldavex.live.App;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;

/**
 * Parent of App: the app-wide preferences and the login accessors the screens use by their
 * older names. The login itself is kept by App.
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "app_preferences";

    public static SharedPreferences getPreferences() {
        return App.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static Handler getHandler() {
        return App.getMainHandler();
    }

    public static void showToast(String message) {
        UiUtils.showToast(message);
    }

    private App app() {
        return (App) this;
    }

    public UserBean getUserBean() {
        return app().getLoginUser();
    }

    public UserBean getUserInfo() {
        return app().getLoginUser();
    }

    /** The logged-in user's id ("0" when nobody is logged in). Context has an int getUserId(). */
    public String getLoginUid() {
        return app().getUid();
    }

    /** The user's organisation is the school the user belongs to. */
    public String getOrgId() {
        return app().getLoginUser().getUsers_school();
    }

    public boolean isLogin() {
        return app().isLoggedIn();
    }

    public void saveUserBean(UserBean user) {
        app().saveUser(user);
    }

    public void clearUserInfo() {
        app().clearUser();
    }
}
