package com.beldavex.live.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import callback.ApiCallback;

/** Shared steps of the payment tests: a fresh signed-in user and waiting for the server's replies. */
final class PayScreens {

    private static int users;

    private PayScreens() {
    }

    /** Runs the main looper until done holds (HTTP replies arrive on it), for at most 10 s. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user does: one tap, then the main looper runs (ButterKnife ignores a second tap until then). */
    static void click(android.view.View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first object of a call's data.info, or fails. */
    private static JSONObject call(java.util.function.Consumer<ApiCallback> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(new ApiCallback(App.getInstance()) {
            @Override
            public void onSuccess(JSONArray info) {
                reply.set(info.optJSONObject(0));
            }

            @Override
            public void onError(int code, String msg, String msgEn) {
                reply.set(code + " " + msgEn);
            }

            @Override
            public void onFailure(String msg) {
                reply.set("no reply " + msg);
            }
        });
        await(() -> reply.get() != null);
        assertTrue(String.valueOf(reply.get()), reply.get() instanceof JSONObject);
        return (JSONObject) reply.get();
    }

    /** Registers a new account on the server and signs it in the way the login screen does. */
    static UserBean newUser() {
        String account = "1390000" + String.format("%04d", ++users) + System.nanoTime() % 1000;
        String password = "secret99";
        ApiClient api = ApiClient.getInstance();
        call(cb -> api.sendCode(account, "86", App.getInstance(), cb));
        String code = LiveTestRunner.servers().lastCode(account);
        call(cb -> api.register(account, password, password, code, "", App.getInstance(), cb));
        JSONObject me = call(cb -> api.login(account, password, App.getInstance(), cb));
        UserBean user = new Gson().fromJson(UiUtils.replaceIdKey(me.toString()), UserBean.class);
        App.getInstance().saveUser(user);
        return user;
    }
}
