package com.beldavex.live.ui.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.main.MenuActivity;
import com.beldavex.live.utils.UiUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import api.ApiClient;
import callback.ApiCallback;

/** What the live-room tests share: seed accounts, the teacher's way into a live, waiting for replies. */
final class LiveRoomSupport {
    static final String TEACHER = "13800000011";
    static final String TEACHER_PW = "teach123";
    static final String STUDENT = "13800000013";
    static final String STUDENT_PW = "study789";

    private LiveRoomSupport() {
    }

    /** Runs the main looper until the condition holds (HTTP replies and socket messages land there). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, Duration.ZERO);
    }

    /** The same, moving the clock on by step each round (for countdowns on screen). */
    static void waitFor(String what, Callable<Boolean> condition, Duration step) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reply's data.info of an app request, once it came back (null for an error). */
    static Object call(BiConsumer<ApiClient, ApiCallback> request) throws Exception {
        AtomicReference<Object> info = new AtomicReference<>();
        request.accept(ApiClient.getInstance(), new ApiCallback(App.getInstance()) {
            @Override
            public void onSuccess(JSONObject data) {
                info.set(data.opt("info"));
            }

            @Override
            public void onError(int code, String msg, String msgEn) {
                info.set(code);
            }
        });
        waitFor("reply", () -> info.get() != null);
        return info.get();
    }

    /** Logs in through the app's login request (the account's user with a fresh token). */
    static UserBean login(String account, String password) throws Exception {
        JSONArray info = (JSONArray) call((api, cb) -> api.login(account, password, "test", cb));
        return new Gson().fromJson(UiUtils.replaceIdKey(info.getString(0)), UserBean.class);
    }

    /** Logs in and keeps the user as the login screen does. */
    static UserBean signIn(String account, String password) throws Exception {
        UserBean user = login(account, password);
        App.getInstance().logout();
        App.getInstance().saveUser(user);
        return user;
    }

    /** The live permissions the system would grant when asked. */
    static void grantLivePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** Menu → "open class" as the signed-in user: the screen the app starts next, or null when it shows the teacher verification notice. */
    static Intent openClassFromMenu() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Thread.sleep(1000); // the app drops taps closer than 1 s to the one before
        menu.findViewById(R.id.rl_q_menu_open_class).performClick();
        Intent[] next = new Intent[1];
        ShadowDialog.reset();
        waitFor("checkCanLive and createLive", () -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_approval) != null);
        return next[0];
    }

    /** The stream name createLive gave, as the live screen reads it. */
    static String streamOf(Intent startLive) {
        ReadyOpenBean bean = (ReadyOpenBean) startLive.getBundleExtra("ReadyOpenBean").getSerializable("ReadyOpenBean");
        return bean.info.get(0).stream;
    }
}
