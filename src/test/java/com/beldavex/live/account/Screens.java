package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.utils.UiUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import callback.ApiCallback;

/** Steps the account tests share: wait for replies, type and click, follow the screen the app opened. */
final class Screens {

    private static final AtomicInteger SERIAL = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private Screens() {
    }

    /** Runs the main looper (where the HTTP replies arrive) until done holds, at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        UserView.tap(screen.findViewById(id));
    }

    /** The next screen `from` started: checked to be `type`, then started as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen `from` starts once a reply came in. */
    static Intent startedLater(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from);
    }

    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    /** After a sign-out from `from`: the home opened afresh, its Account tab shows a guest, and it sends the guest on to log in. */
    static void guestOnTheLoginOverTheHome(Activity from) {
        assertFalse(App.getInstance().isLoggedIn());
        MainActivity home = next(from, MainActivity.class);
        click(home, R.id.ll_main_mine);
        assertTrue(home.findViewById(R.id.ll_unlogin_layout).isShown());
        assertFalse(home.findViewById(R.id.ll_userinfo_layout).isShown());
        assertEquals(LoginMainActivity.class.getName(), startedLater(home).getComponent().getClassName());
    }

    /** The text of the toast shown last, or "". */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    /** A phone number no one has registered yet. */
    static String newPhone() {
        return "139" + String.format("%08d", SERIAL.incrementAndGet());
    }

    /** Registers account with password through the server (the code read off its log). */
    static String register(String account, String password) {
        Reply sent = new Reply();
        ApiClient.getInstance().sendCode(account, "086", "test", sent);
        sent.await();
        Reply done = new Reply();
        ApiClient.getInstance().register(account, password, password, LiveTestRunner.servers().lastCode(account), "", "test", done);
        done.await();
        return account;
    }

    /** Signs account in through the server and keeps the user, as the login screen does. */
    static UserBean signIn(String account, String password) {
        Reply reply = new Reply();
        ApiClient.getInstance().login(account, password, "test", reply);
        UserBean user = new Gson().fromJson(UiUtils.replaceIdKey(reply.await().optString(0)), UserBean.class);
        App.getInstance().saveUser(user);
        return user;
    }

    /** A reply that must succeed. */
    static final class Reply extends ApiCallback {
        private JSONArray info;
        private String error;

        Reply() {
            super(App.getInstance());
        }

        @Override
        public void onSuccess(JSONArray info) {
            this.info = info;
        }

        @Override
        public void onError(int code, String msg, String msgEn) {
            error = code + " " + msgEn;
        }

        JSONArray await() {
            waitFor(() -> info != null || error != null);
            assertEquals(null, error);
            return info;
        }
    }
}
