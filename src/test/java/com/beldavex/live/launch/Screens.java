package com.beldavex.live.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavex.live.App;
import com.beldavex.live.UserView;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;

import api.ApiClient;
import callback.ApiCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers the launch and home tests share: waiting for server replies, taps and a finger swipe, texts on screen, login. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper (where the app's HTTP replies arrive) until the condition holds, for at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, waiting for it (it often follows a server reply). */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in through the app's own login request and keeps the user as the login screen does. */
    public static void login(String account, String password) {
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

    /** A user's tap on the view (it must be on the screen), then the main looper run (a click handler may ignore a second tap in the same frame). */
    public static void tap(View view) {
        UserView.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger dragged from right to left across the view, then frames drawn for a second while it settles. */
    public static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * view.getWidth() * 0.08f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - view.getWidth() * 0.8f, y, 0));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** Every text shown (visible) under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
