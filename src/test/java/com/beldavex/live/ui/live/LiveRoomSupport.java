package com.beldavex.live.ui.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.main.MenuActivity;
import com.beldavex.live.utils.UiUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import api.ApiClient;
import callback.ApiCallback;
import io.socket.thread.EventThread;

/** What the live-room tests share: seed accounts, the teacher's way into a live, waiting for replies. */
final class LiveRoomSupport {
    static final String TEACHER = "13800000011";
    static final String TEACHER_PW = "teach123";
    static final String STUDENT = "13800000013";
    static final String STUDENT_PW = "study789";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private LiveRoomSupport() {
    }

    /** Starts a screen as Android does (create to resume); closeAll() ends it. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Ends the screens a test opened, as their users would: the teacher taps the room's end button
     * (an open live shows its closing page and counts down first; its viewers get "stopplay" and
     * leave the room), then every screen is closed, so no socket or timer of this test reaches the
     * next one.
     */
    static void closeAll() throws Exception {
        for (ActivityController<?> c : opened) {
            if (c.get() instanceof StartLiveActivity && !((Activity) c.get()).isDestroyed()) {
                StartLiveActivity live = (StartLiveActivity) c.get();
                View end = endButton(live);
                if (end == null) {
                    continue;
                }
                UserView.tap(end);
                long stop = System.currentTimeMillis() + 10000;
                while (!live.isFinishing() && live.getSupportFragmentManager().findFragmentByTag("LiveEmceeEndFragmentDialog") == null
                        && System.currentTimeMillis() < stop) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    Thread.sleep(10);
                }
            }
        }
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself is already gone
            }
        }
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live screen's end button the teacher sees: the opening screen's, else the running live's; none once it ended. */
    static View endButton(StartLiveActivity live) {
        for (int id : new int[]{R.id.iv_main_close, R.id.iv_close}) {
            View button = live.findViewById(id);
            if (button.isShown()) {
                return button;
            }
        }
        return null;
    }

    /** The next screen started of the given kind (others the app starts meanwhile are passed over). */
    static Intent nextStarted(Class<? extends Activity> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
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

    /** Registers a new account through the server (no coins, no classes) and keeps it as the login screen does. */
    static UserBean newUser() throws Exception {
        String account = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        call((api, cb) -> api.sendCode(account, "86", "t", cb));
        String code = LiveTestRunner.servers().lastCode(account);
        call((api, cb) -> api.register(account, "secret99", "secret99", code, "", "t", cb));
        return signIn(account, "secret99");
    }

    /** Marks paid, as the payment provider's notification does, the order an app request created. */
    static void paid(Object orderInfo) throws Exception {
        assertTrue(LiveTestRunner.servers().markOrderPaid(((JSONArray) orderInfo).getJSONObject(0).getString("order_desc")));
    }

    /** A new student, signed in, who bought the class (the payment provider's notice marks the order paid). */
    static UserBean enrolledStudent(String classId) throws Exception {
        UserBean student = newUser();
        paid(call((api, cb) -> api.createClassOrder(student.getUid(), classId, student.getToken(), "0", "t", cb)));
        return student;
    }

    /** The live permissions the system would grant when asked. */
    static void grantLivePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** Menu → "open class" as the signed-in user: the screen the app starts next, or null when it shows the teacher verification notice. */
    static Intent openClassFromMenu() throws Exception {
        MenuActivity menu = open(MenuActivity.class, null);
        Thread.sleep(1000); // the app drops taps closer than 1 s to the one before
        UserView.tap(menu.findViewById(R.id.rl_q_menu_open_class));
        Intent[] next = new Intent[1];
        ShadowDialog.reset();
        waitFor("checkCanLive and createLive", () -> {
            Intent i = shadowOf(menu).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(StartLiveActivity.class.getName())) {
                next[0] = i;
            }
            return next[0] != null || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_approval) != null;
        });
        return next[0];
    }

    /** The approved teacher signs in and opens a class from the menu: the live screen's intent. */
    static Intent teacherOpensALive() throws Exception {
        signIn(TEACHER, TEACHER_PW);
        grantLivePermissions();
        return openClassFromMenu();
    }

    /** The live as a list row hands it to the player: the teacher's uid and the stream. */
    static LiveJson liveOf(Intent startLive) {
        LiveJson live = new LiveJson();
        live.uid = "11";
        live.stream = streamOf(startLive);
        return live;
    }

    /** The signed-in user enters the teacher's live from a list screen, as the app opens it: the live room. */
    static VideoPlayerActivity entersTheLive(Intent startLive) throws Exception {
        VideoPlayerActivity.launchLiveRoom(open(MenuActivity.class, null), liveOf(startLive), false, false);
        return open(VideoPlayerActivity.class, nextStarted(VideoPlayerActivity.class));
    }

    /** The stream name createLive gave, as the live screen reads it. */
    static String streamOf(Intent startLive) {
        ReadyOpenBean bean = (ReadyOpenBean) startLive.getBundleExtra("ReadyOpenBean").getSerializable("ReadyOpenBean");
        return bean.info.get(0).stream;
    }

    /** The teacher taps a menu of the live screen (class, topic) and the first row of its picker. */
    static void pickFirst(StartLiveActivity live, int menu) throws Exception {
        pick(live, menu, 0);
    }

    /** The teacher taps a menu of the live screen (class, topic, the lesson's resources) and a row of its picker. */
    static void pick(StartLiveActivity live, int menu, int row) throws Exception {
        UserView.tap(pickerRow(live, menu, row));
        waitFor("the picker closed", () -> live.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog") == null);
    }

    /** The teacher taps a menu of the live screen: a row of its picker, on the screen. */
    static View pickerRow(StartLiveActivity live, int menu, int row) throws Exception {
        UserView.tap(live.findViewById(menu));
        DialogFragment[] picker = new DialogFragment[1];
        waitFor("the picker", () -> (picker[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog")) != null);
        RecyclerView rows = (RecyclerView) UserView.onScreen(picker[0].getDialog().findViewById(R.id.bottom_recyclerview));
        return UserView.onScreen(rows.getChildAt(row));
    }

    /**
     * Holds the chat of every screen and watcher in this process (socket.io runs them all on its one
     * event thread) until released, 5 s at most: what they send or are sent meanwhile waits.
     */
    static CountDownLatch holdChat() throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        EventThread.exec(() -> {
            held.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        held.await();
        return release;
    }

    /** Runs the screens' tasks one at a time, letting messages and replies land in between, until the condition holds. */
    static void stepUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Whether the chat server holds a connection of this user in the live's room: its "conn" was answered. */
    static boolean inTheRoom(String uid, String stream) {
        Map<?, ?> members = ReflectionHelpers.getField(ReflectionHelpers.getField(LiveTestRunner.servers(), "chat"), "members");
        return members.values().stream().anyMatch(m -> uid.equals(ReflectionHelpers.getField(m, "uid"))
                && stream.equals(ReflectionHelpers.getField(m, "stream")));
    }

    /** Whether the server answers this lesson with the live: the live screen's update naming it has landed. */
    static boolean lessonIsLive(String classId, String topicId) throws Exception {
        return call((api, cb) -> api.getClassLiveInfo(classId, topicId, "t", cb)).toString().contains("\"is_live\":\"1\"");
    }

    /** Whether an app request for word cards is under way. */
    static boolean cardsAsked() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().stream()
                .anyMatch(call -> call.request().url().toString().contains("getCard"));
    }

    /**
     * The teacher picks the first class (101) and topic, waits out the opening countdown and starts
     * the live; the topic's first page comes up over the room for the class, and the teacher ends
     * the sync, taking the class back to the room.
     */
    static void startTheLive(StartLiveActivity live) throws Exception {
        pickFirst(live, R.id.rl_menu1);
        waitFor("the class's topics", () -> live.findViewById(R.id.ll_menu_2).getVisibility() == View.VISIBLE);
        pickFirst(live, R.id.rl_menu2);
        start(live);
    }

    /** The teacher waits out the opening countdown, starts the live and takes the class back to the room from its first page. */
    static void start(StartLiveActivity live) throws Exception {
        waitFor("the start button", () -> live.findViewById(R.id.tv_open_live_time).getVisibility() == View.GONE, Duration.ofSeconds(1));
        UserView.tap(live.findViewById(R.id.ll_open_live));
        View pages = live.findViewById(R.id.rl_hide3), room = live.findViewById(R.id.view_live_content);
        waitFor("the class's first page", () -> pages.getHeight() > pages.getRootView().getHeight() / 2, Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UserView.tap(live.findViewById(R.id.iv_sync_out));
        waitFor("the room", room::isShown, Duration.ofMillis(200));
    }
}
