package com.beldavex.live.teaching;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavex.live.App;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.time.Duration;
import java.util.concurrent.Callable;

import api.ApiClient;
import callback.ApiCallback;

/** Shared steps of the teaching, oral-evaluation, share and web-page tests. */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Logs in through the app's own login request and keeps the user as the login screen does. */
    static void login(String account, String password) throws Exception {
        App.getInstance().logout();
        ApiClient.getInstance().login(account, password, null, new ApiCallback(App.getInstance()) {
            @Override
            public void onSuccess(JSONArray data) {
                try {
                    App.getInstance().saveUser(SimpleActivity.gson.fromJson(UiUtils.replaceIdKey(data.getString(0)), UserBean.class));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        waitFor("login", () -> App.getInstance().isLoggedIn());
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
