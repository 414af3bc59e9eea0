/*
 * Drives the student side of a live lesson through Robolectric screens against the test servers. A
 * teacher's live is opened first, then a student, buyer or guest enters it, and the tests check
 * chat, hearts, titles, gifts and replay rows. Each step waits on a condition with waitFor, and
 * closeAll runs after every test. Private helpers read the live screen's chat list, find the chat
 * box's text field and send the first gift from the gift panel.
 */
package com.beldavex.live.ui.live;

import static com.beldavex.live.ui.live.LiveRoomSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.MenuActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * LiveTestRunner also provides servers(), whose chat URL the RoomWatcher instances connect to.
 */
@RunWith(LiveTestRunner.class)
public class StudentLiveTest {

    @After
    public void endScreens() throws Exception {
        // Runs after every test, whether it passed or failed.
        closeAll();
    }

    /** Whether the live screen's chat list shows a line with this text. */
    private static boolean chatListShows(android.app.Activity screen, String text) {
        ListAdapter chats = ((ListView) UserView.onScreen(screen.findViewById(R.id.lv_live_room))).getAdapter();
        // The adapter may still be null before the list is filled; the loop condition then yields
        // false rather than throwing.
        for (int i = 0; chats != null && i < chats.getCount(); i++) {
            ChatBean line = (ChatBean) chats.getItem(i);
            // Lines without a sent message are skipped, and the text must equal the whole message,
            // so a longer line that merely contains it does not count.
            if (line.getSendChatMsg() != null && text.equals(line.getSendChatMsg().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStudentJoinsTheTeachersLiveChatsAndSeesItEnd() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity teacher = open(StartLiveActivity.class, next);
        startTheLive(teacher);

        enrolledStudent("101");
        VideoPlayerActivity student = entersTheLive(next);
        // (both screens share ChatServer's static count in this one process, so the teacher's audience list is read)
        RecyclerView audience = (RecyclerView) UserView.onScreen(teacher.findViewById(R.id.hl_room_user_list));
        // Exactly one audience entry is expected: the student who just entered.
        waitFor("the student in the teacher's audience", () -> audience.getAdapter().getItemCount() == 1);

        UserView.tap(student.findViewById(R.id.iv_live_chat));
        waitFor("the chat box", () -> student.getSupportFragmentManager().findFragmentByTag("LiveeditText") != null);
        DialogFragment box = (DialogFragment) student.getSupportFragmentManager().findFragmentByTag("LiveeditText");
        // The text field sits somewhere inside the dialog's window, so findEditText searches its
        // whole view tree.
        EditText input = findEditText(box.getDialog().getWindow().getDecorView());
        input.setText("老师好");
        // Fires the keyboard's send action on the field directly, which is how the message leaves
        // without a send button.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        waitFor("the line on the teacher's screen", () -> chatListShows(teacher, "老师好"));
        // a first tap on the live sends a heart: its line keeps all its words, and the heart's picture takes the place after them
        UserView.onScreen(student.findViewById(R.id.iv_look_heart)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        String give = student.getString(R.string.give);
        // chatListShows needs an exact match, so the expected text is the give string with its
        // trailing space and nothing after it.
        waitFor("the heart on the teacher's screen", () -> chatListShows(teacher, give + " "));

        UserView.tap(teacher.findViewById(R.id.iv_close));
        // The teacher's close must reach the student's screen as its end dialog, found by fragment
        // tag.
        waitFor("the end dialog", () -> student.getSupportFragmentManager().findFragmentByTag("liveEndFragmentDialog") != null,
                Duration.ofMillis(200));
    }

    @Test
    public void aBuyerEntersTheLiveOfALessonWithNoReplayFromLearnsLessonList() throws Exception {
        LiveTestRunner.forgetReplays("101", "1002"); // another test in this process may have recorded it
        Intent next = teacherOpensALive();
        StartLiveActivity teacher = open(StartLiveActivity.class, next);
        pickFirst(teacher, R.id.rl_menu1);
        waitFor("the class's topics", () -> teacher.findViewById(R.id.ll_menu_2).getVisibility() == View.VISIBLE);
        // the live screen sends the class's first lesson once its notebook is back, then the lesson picked (neither reply awaited)
        waitFor("the first lesson on the live", () -> lessonIsLive("101", "1001"));
        // Index 1 in the second menu is the class's second lesson.
        pick(teacher, R.id.rl_menu2, 1); // 第二课 数字
        waitFor("the lesson on the live", () -> lessonIsLive("101", "1002"));

        enrolledStudent("101");
        MainActivity home = open(MainActivity.class, null);
        UserView.tap(home.findViewById(R.id.ll_main_learn));
        RecyclerView classes = home.findViewById(R.id.rv_list);
        waitFor("the bought class", () -> classes.getChildCount() > 0, Duration.ofMillis(50));
        UserView.tap(classes.getChildAt(0));
        CoursesDetailActivity course = open(CoursesDetailActivity.class, nextStarted(CoursesDetailActivity.class));
        RecyclerView lessons = course.findViewById(R.id.recycler_courses);
        // Both of the class's lessons must be listed before the second row, the one now on the
        // live, is tapped.
        waitFor("the class's lessons", () -> lessons.getAdapter().getItemCount() == 2);
        UserView.tap(lessons.getChildAt(1));
        Intent entered = nextStarted(VideoPlayerActivity.class);
        // The player's intent holds a bundle under KEY_USER_INFO, and the LiveJson is stored
        // inside that bundle under the same key.
        LiveJson live = (LiveJson) entered.getBundleExtra(VideoPlayerActivity.KEY_USER_INFO).getSerializable(VideoPlayerActivity.KEY_USER_INFO);
        // The lesson row leads to the teacher's current stream, because the lesson has no replay
        // to play.
        assertEquals(streamOf(next), live.stream);
        TextView title = open(VideoPlayerActivity.class, entered).findViewById(R.id.tv_course_title);
        // The title joins the class name, its code, and the lesson's Chinese and English titles.
        waitFor("the class and the lesson in the title", () -> "HSK 一级汉语 HSK1 第二课 数字 Lesson 2 Numbers".equals(title.getText().toString()));
        UserView.onScreen(title);
    }

    @Test
    public void aGuestJoinsUnderATemporaryIdentityAndIsAskedToLogInToChat() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity teacher = open(StartLiveActivity.class, next);
        startTheLive(teacher);

        App.getInstance().logout();
        MenuActivity menu = open(MenuActivity.class, null);
        LiveJson live = liveOf(next);
        VideoPlayerActivity.launchLiveRoom(menu, live, true, true);
        VideoPlayerActivity guest = open(VideoPlayerActivity.class, nextStarted(VideoPlayerActivity.class));
        RecyclerView audience = (RecyclerView) UserView.onScreen(teacher.findViewById(R.id.hl_room_user_list));
        waitFor("the guest in the teacher's audience", () -> audience.getAdapter().getItemCount() == 1);
        // A separate student login is used only to ask the server about room "11", the room the
        // watchers here also use.
        UserBean student = login(STUDENT, STUDENT_PW);
        JSONArray info = (JSONArray) call((api, cb) -> api.getRoomInfo(student.getUid(), "11", student.getToken(), "", live.stream, "t", cb));
        JSONObject visitor = info.getJSONObject(0).getJSONArray("userlists").getJSONObject(0);
        // The guest is listed as a generated visitor account, whose login starts with "visitor".
        assertTrue(visitor.getString("user_login").startsWith("visitor"));
        assertTrue(Integer.parseInt(visitor.getString("id")) > 13);

        // chat needs an account: the first tap only arms the prompt, the second shows it, no chat box
        UserView.tap(guest.findViewById(R.id.iv_live_chat));
        UserView.tap(guest.findViewById(R.id.iv_live_chat));
        // ShadowDialog tracks the dialog shown last, which here must be the login prompt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(guest.getSupportFragmentManager().findFragmentByTag("LiveeditText"));
    }

    @Test
    public void aGiftReachesTheRoomOnlyWhenTheStudentsCoinsPayForIt() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity teacher = open(StartLiveActivity.class, next);
        UserBean student = newUser();
        VideoPlayerActivity room = entersTheLive(next);
        // The watcher joins as a second viewer signed in as STUDENT, and try-with-resources closes
        // its socket when the block ends.
        try (RoomWatcher viewer = new RoomWatcher(LiveTestRunner.servers().chatUrl(), login(STUDENT, STUDENT_PW), streamOf(next), "11")) {
            // connReply is filled from the server's answer to the watcher's own conn, and the test
            // goes on only when it is exactly [""].
            waitFor("the other viewer in the room", () -> "[\"\"]".equals(viewer.connReply));
            // the gift goes out on the student's screen's socket, to the live screen's
            waitFor("both screens in the room", () -> inTheRoom("11", streamOf(next)) && inTheRoom(student.getUid(), streamOf(next)));
            sendTheFirstGift(room); // a new account has no coins
            // a top-up of 60 coins that the payment provider settles
            paid(call((api, cb) -> api.createOrder(student.getUid(), student.getToken(), 2, "1", "t", cb)));
            sendTheFirstGift(room);
            // The gift name view is absent until the gift is shown, so it is looked up afresh on
            // each check until it is non-null.
            waitFor("the gift on the teacher's screen", () -> teacher.findViewById(R.id.tv_gift_gname) != null);
            assertEquals("鲜花", ((TextView) UserView.onScreen(teacher.findViewById(R.id.tv_gift_gname))).getText().toString());
            assertEquals(student.getUser_nicename(), ((TextView) teacher.findViewById(R.id.tv_gift_uname)).getText().toString());
            waitFor("the gift with the other viewer", () -> viewer.saw("\"SendGift\""));
            // Exactly one SendGift reached the watcher, which shows that the first, unpaid send
            // produced no broadcast.
            assertEquals(1, viewer.received.stream().filter(m -> m.contains("\"SendGift\"")).count());
        }
    }

    /** Opens the gift panel, which lists the server's gifts with their prices, picks the first and sends it. */
    private static void sendTheFirstGift(VideoPlayerActivity room) throws Exception {
        UserView.tap(room.findViewById(R.id.iv_live_gift));
        ViewGroup[] panel = new ViewGroup[1]; // the gift grid above the send button
        waitFor("the server's three gifts", () -> {
            DialogFragment shown = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("GiftListDialogFragment");
            // The dialog's content root holds the panel as its first child; with no fragment yet,
            // panel[0] stays null and the wait goes on.
            panel[0] = shown == null ? null : (ViewGroup) ((ViewGroup) shown.getDialog().findViewById(android.R.id.content)).getChildAt(0);
            // The panel is ready only once the grid has laid out all three gifts.
            return panel[0] != null && ((GridView) panel[0].getChildAt(0)).getChildCount() == 3;
        });
        GridView grid = (GridView) panel[0].getChildAt(0);
        View flower = grid.getChildAt(0);
        // The first gift costs 10, so the 60-coin top-up in the gift test covers it.
        assertEquals("10", ((TextView) flower.findViewById(R.id.tv_show_gift_price)).getText().toString());
        UserView.tap(flower);
        // The panel's second child is the send control.
        UserView.tap(panel[0].getChildAt(1));
        // Returns only after the panel has closed following the send tap.
        waitFor("the panel closed", () -> room.getSupportFragmentManager().findFragmentByTag("GiftListDialogFragment") == null);
    }

    @Test
    public void aStudentsTitleNamesTheClassAndTheLessonTheTeacherPicked() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity teacher = open(StartLiveActivity.class, next);
        pickFirst(teacher, R.id.rl_menu1);
        waitFor("the class's topics", () -> teacher.findViewById(R.id.ll_menu_2).getVisibility() == View.VISIBLE);
        pickFirst(teacher, R.id.rl_menu2);

        UserBean student = enrolledStudent("101");
        // the live of the class's first lesson, as a class page hands it to the player
        Object[] live = new Object[1];
        // The assignment inside the condition keeps the latest reply in live[0]. The wait ends
        // only when that reply is an array whose first object has is_live equal to "1".
        waitFor("the lesson's live", () -> (live[0] = call((api, cb) -> api.getClassLiveInfo("101", "1001", "t", cb))) instanceof JSONArray
                && "1".equals(((JSONArray) live[0]).getJSONObject(0).optString("is_live")));
        // The first array element is read back as a JSON string and parsed by Gson into a
        // LiveJson.
        LiveJson lesson = new Gson().fromJson(((JSONArray) live[0]).getString(0), LiveJson.class);
        VideoPlayerActivity.launchLiveRoom(open(MenuActivity.class, null), lesson, false, false);
        VideoPlayerActivity room = open(VideoPlayerActivity.class, nextStarted(VideoPlayerActivity.class));
        TextView title = room.findViewById(R.id.tv_course_title);
        // The title names the class and its first lesson, the lesson the teacher picked first in
        // both menus.
        waitFor("the class and the lesson in the title", () -> "HSK 一级汉语 HSK1 第一课 你好 Lesson 1 Hello".equals(title.getText().toString()));
        UserView.onScreen(title);
    }

    @Test
    public void aReplaysRoomTellsItsViewersJoiningByName() throws Exception {
        signIn(STUDENT, STUDENT_PW);
        JSONArray info = (JSONArray) call((api, cb) -> api.getClassLiveInfo("103", "1021", "t", cb));
        VideoPlayerActivity.openRecordRoom(open(MenuActivity.class, null), new Gson().fromJson(info.getString(0), LiveJson.class), false);
        VideoPlayerActivity replay = open(VideoPlayerActivity.class, nextStarted(VideoPlayerActivity.class));
        // the chat list shows once a replay's lesson starts, and this one has no lesson events: its rows are read as they are
        ListAdapter chats = ((ListView) replay.findViewById(R.id.lv_live_room)).getAdapter();
        // Row 0 is the student's own joining, so at least two rows are needed before row 1 is
        // read.
        waitFor("the first viewer joining after the student", () -> chats.getCount() > 1);
        // For a join row, getUserNick carries the whole line shown, name and words together.
        assertEquals("Ms Brown joined the room", ((ChatBean) chats.getItem(1)).getUserNick().toString());
    }

    /**
     * Searches the view tree depth first and returns the first EditText found, or null if the tree
     * holds none.
     */
    private static EditText findEditText(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
