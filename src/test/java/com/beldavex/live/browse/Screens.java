package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.SearchView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.main.SearchAllActivity;
import com.beldavex.live.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** What the browse/learn tests share: a fresh signed-in student, server set-up, waiting for replies. */
final class Screens {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private Screens() {
    }

    /** Calls a service of the replacement server as another client would; returns data.info. */
    static com.google.gson.JsonElement call(String service, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.append(body.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(LiveTestRunner.servers().httpUrl() + "/?service=" + service).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            JsonObject data = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject().getAsJsonObject("data");
            assertEquals(service + ": " + data, 0, data.get("code").getAsInt());
            return data.get("info");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new student and signs the app in as it, the way the login screen saves the user. */
    static UserBean newStudent() {
        // a new user's first tap: the app's one-tap-a-second guard counts from the last test's tap
        ReflectionHelpers.setStaticField(UiUtils.class, "lastClickTime", 0L);
        String account = "139" + String.format("%08d", NEXT.incrementAndGet());
        call("User.sendCode", "account", account);
        call("User.register", "account", account, "password", "pass123", "password2", "pass123",
                "code", LiveTestRunner.servers().lastCode(account), "email", "");
        String user = call("User.login", "account", account, "password", "pass123").getAsJsonArray().get(0).toString();
        UserBean bean = new Gson().fromJson(UiUtils.replaceIdKey(user), UserBean.class);
        App.getInstance().saveUser(bean);
        return bean;
    }

    /** The student joins the class: an order, paid through the provider's notification. */
    static void enrol(UserBean user, String classId) {
        String desc = call("Order.createClassOrder", "uid", user.getUid(), "token", user.getToken(), "classId", classId,
                "points", "", "promoCode", "").getAsJsonArray().get(0).getAsJsonObject().get("order_desc").getAsString();
        if (!LiveTestRunner.servers().markOrderPaid(desc)) {
            fail("order " + desc + " not paid");
        }
    }

    /** Teacher 11 (data.json) goes live, as the app does, on a topic of their class, then ends it: a replay and a message to the class's students. */
    static void teachLesson(String classId, String topicId, String topicName) {
        JsonObject teacher = call("User.login", "account", "13800000011", "password", "teach123").getAsJsonArray().get(0).getAsJsonObject();
        String uid = teacher.get("id").getAsString();
        String token = teacher.get("token").getAsString();
        String stream = call("Live.openLive", "uid", uid, "token", token, "title", topicName)
                .getAsJsonArray().get(0).getAsJsonObject().get("stream").getAsString();
        call("Live.updateLiveInfo", "uid", uid, "token", token, "stream", stream, "classId", classId, "className", topicId,
                "tableName", topicName, "noteId", "");
        call("Live.closeLive", "uid", uid, "token", token, "stream", stream);
    }

    /** Runs the main looper until the condition holds (the HTTP replies arrive on it). */
    static void await(Callable<Boolean> condition) {
        await(condition, 0);
    }

    /** As await, with the app's clock running on by the step (ms) between looks (animations, timers). */
    static void await(Callable<Boolean> condition, long step) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /** Searches the keyword on the search screen, as the user types it and submits. */
    static SearchAllActivity search(String keyword) {
        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.sv_search)).setQuery(keyword, true);
        RecyclerView content = activity.findViewById(R.id.recycler_content);
        await(() -> content.getAdapter().getItemCount() > 0);
        UserView.onScreen(content);
        return activity;
    }

    /** Every text shown in the view and its children. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of the list's rows, the list being on the screen. */
    static List<String> rowTexts(ViewGroup list) {
        UserView.onScreen(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(texts(list.getChildAt(i)));
        }
        return out;
    }
}
