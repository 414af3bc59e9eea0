package com.beldavex.live.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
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
            // the app's delayed posts (e.g. a list's first load after 500 ms) run as time goes by
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user does: one tap on a view on the screen, then the main looper runs (ButterKnife ignores a second tap until then). */
    static void click(android.view.View view) {
        UserView.tap(view);
    }

    /** The first object of a call's data.info, or fails. */
    static JSONObject call(java.util.function.Consumer<ApiCallback> request) {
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

    /** The class as the app's class screens get it (getClassDetail's info.class), seen by the signed-in user. */
    static ClassBean classBean(String classId) {
        AtomicReference<String> json = new AtomicReference<>();
        ApiClient.getInstance().getClassDetail(App.getInstance().getUid(), classId, "", App.getInstance(), new ApiCallback(App.getInstance()) {
            @Override
            public void onSuccess(JSONObject data) {
                json.set(data.optJSONObject("info").optString("class"));
            }
        });
        await(() -> json.get() != null);
        return new Gson().fromJson(json.get(), ClassBean.class);
    }

    /** The signed-in user's orders as the order list gets them: status 0 all, 1 unpaid, 2 paid. */
    static List<JSONObject> orders(String status) {
        AtomicReference<List<JSONObject>> rows = new AtomicReference<>();
        ApiClient.getInstance().getOrderList(App.getInstance().getUid(), status, "1", App.getInstance(), new ApiCallback(App.getInstance()) {
            @Override
            public void onSuccess(JSONArray info) {
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < info.length(); i++) {
                    list.add(info.optJSONObject(i));
                }
                rows.set(list);
            }

            @Override
            public void onError(int code, String msg, String msgEn) {
                rows.set(new ArrayList<>());
            }
        });
        await(() -> rows.get() != null);
        return rows.get();
    }

    /** Creates an unpaid order for the class (as the pay screen does) and gives its order_desc. */
    static String createOrder(String classId) {
        return call(cb -> ApiClient.getInstance().createClassOrder(App.getInstance().getUid(), classId, App.getInstance().getToken(), "0",
                App.getInstance(), cb)).optString("order_desc");
    }

    /** The text of the last toast shown (ToastUtils may show it in its own view). */
    static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            android.widget.TextView view = toast.getView() instanceof android.widget.TextView ? (android.widget.TextView) toast.getView()
                    : toast.getView().findViewById(android.R.id.message);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    /** Registers a new account on the server and signs it in the way the login screen does. */
    static UserBean newUser() {
        String account = "139" + String.format("%08d", (System.nanoTime() / 1000 + ++users) % 100000000);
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
