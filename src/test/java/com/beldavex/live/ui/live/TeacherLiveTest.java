package com.beldavex.live.ui.live;

import static com.beldavex.live.ui.live.LiveRoomSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.login.act.LoginNActivity;
import com.beldavex.live.ui.main.MenuActivity;
import com.beldavex.live.ui.main.userinfo.SettingActivity;
import com.beldavex.live.widget.FirstLoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

@RunWith(LiveTestRunner.class)
public class TeacherLiveTest {

    @After
    public void endScreens() throws Exception {
        closeAll();
    }

    @Test
    public void anApprovedTeacherOpensALivePushesTheClassAndEndsIt() throws Exception {
        Intent next = teacherOpensALive();
        assertEquals(StartLiveActivity.class.getName(), next.getComponent().getClassName());
        String stream = streamOf(next);
        StartLiveActivity live = open(StartLiveActivity.class, next);

        UserBean student = login(STUDENT, STUDENT_PW);
        try (RoomWatcher room = new RoomWatcher(LiveTestRunner.servers().chatUrl(), student, stream, "11")) {
            waitFor("the student in the room", () -> "[\"\"]".equals(room.connReply));
            // the streamer stand-in reported the camera ready: the server marks the live as begun
            waitFor("show_begin", () -> {
                Object info = call((api, cb) -> api.getRoomInfo(student.getUid(), "11", student.getToken(), "", stream, "t", cb));
                return !"0".equals(((JSONArray) info).getJSONObject(0).getString("show_begin"));
            });

            pickFirst(live, R.id.rl_menu1);
            waitFor("the class pushed to the room", () -> room.saw("\"action\":\"96\"", "\"ClassID\":\"101\""));

            UserView.tap(live.findViewById(R.id.iv_main_close));
            waitFor("stopplay", () -> room.received.contains("stopplay"), Duration.ofMillis(500));
            // the room is gone: nobody may enter it any more
            assertEquals(1001, call((api, cb) -> api.checkEnterRoom(student.getUid(), student.getToken(), stream, "11", "t", cb)));
        }
    }

    @Test
    public void theTeachersCloseTakesTheWordCardsOffTheStudentsScreensAndTheTeachers() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity live = open(StartLiveActivity.class, next);
        startTheLive(live);
        UserBean buyer = enrolledStudent("101");
        VideoPlayerActivity student = entersTheLive(next);
        try (RoomWatcher room = new RoomWatcher(LiveTestRunner.servers().chatUrl(), login(STUDENT, STUDENT_PW), streamOf(next), "11")) {
            waitFor("the student in the room", () -> "[\"\"]".equals(room.connReply));
            // the cards' message reaches the student's screen only once its conn is in
            waitFor("the student's screen in the room", () -> inTheRoom(buyer.getUid(), streamOf(next)));
            // The teacher taps the lesson's word cards; the teacher's card screen, as it comes up, sends
            // its own page message (the picture) right after the cards' message. The chat is held so
            // that the student's screen gets the cards' message alone, asks for the cards, and has the
            // page message land right behind the reply, before it has run the reply.
            View cards = pickerRow(live, R.id.iv_startlive_switch, 0);
            CountDownLatch chat = holdChat();
            cards.performClick();
            stepUntil("the teacher's cards", () -> live.findViewById(R.id.tv_livedia_picture) != null
                    && live.findViewById(R.id.tv_livedia_picture).isSelected());
            chat.countDown(); // the cards' message goes out
            Thread.sleep(500);
            chat = holdChat(); // the page message waits
            stepUntil("the student's screen asking for the cards", LiveRoomSupport::cardsAsked);
            while (cardsAsked()) {
                Thread.sleep(10);
            }
            chat.countDown();
            Thread.sleep(500);
            View popup = live.findViewById(R.id.fl_startLive_popup), studentsPopup = student.findViewById(R.id.fl_startLive_popup);
            waitFor("the cards on both screens", () -> popup.isShown() && studentsPopup.isShown(), Duration.ofMillis(200));

            UserView.tap(live.findViewById(R.id.iv_popup_close));
            // (the student's screen, in this process, may close its cards on the teacher's own event bus message: the room is read too)
            waitFor("the students told to close the cards", () -> room.saw("\"action\":\"82\""));
            waitFor("the cards closed on both screens", () -> !popup.isShown() && !studentsPopup.isShown(), Duration.ofMillis(200));
        }
    }

    @Test
    public void aClassLiveEndsAsTheClassWithItsTimeAndTheTeacherMakesItsReplayPublic() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity live = open(StartLiveActivity.class, next);
        startTheLive(live);
        UserView.tap(endButton(live));
        DialogFragment[] end = new DialogFragment[1];
        waitFor("the end dialog", () -> (end[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("LiveEmceeEndFragmentDialog")) != null,
                Duration.ofSeconds(1));
        View page = end[0].getDialog().getWindow().getDecorView();
        assertEquals("HSK 一级汉语", ((TextView) UserView.onScreen(page.findViewById(R.id.tv_class_name_cn))).getText().toString());
        assertTrue(((TextView) UserView.onScreen(page.findViewById(R.id.tv_live_end_time))).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        UserView.tap(page.findViewById(R.id.tv_record_yes)); // keep the replay
        ArrayList<View> record = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(record, live.getString(R.string.record_choice_yes), View.FIND_VIEWS_WITH_TEXT);
        record.removeIf(v -> !((TextView) v).getText().toString().equals(live.getString(R.string.record_choice_yes)));
        UserView.tap(record.get(0));
        waitFor("the replay among the teacher's public ones", () -> call((api, cb) -> api.getLiveRecords("11", "1", "2", "t", cb)).toString().contains(streamOf(next)));
    }

    @Test
    public void aClassPickedAloneGoesLiveWithTheLessonItShows() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity live = open(StartLiveActivity.class, next);
        pickFirst(live, R.id.rl_menu1);
        TextView lesson = live.findViewById(R.id.tv_live_open_class_table_cn);
        waitFor("the class's first lesson", () -> "第一课 你好".equals(lesson.getText().toString()));
        UserView.onScreen(lesson);
        start(live);
        // the live screen sends the lesson once the class's notebook is back; its reply is not awaited
        waitFor("the lesson on the live", () -> lessonIsLive("101", "1001"));
        JSONArray info = (JSONArray) call((api, cb) -> api.getClassLiveInfo("101", "1001", "t", cb));
        assertEquals(streamOf(next), info.getJSONObject(0).getString("stream"));
    }

    @Test
    public void aPendingTeacherGetsTheVerificationNoticeAStudentNoOpenClassRowAndNeitherALive() throws Exception {
        grantLivePermissions();
        UserBean pending = signIn("13800000012", "teach456");
        assertEquals(null, openClassFromMenu());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UserBean student = signIn(STUDENT, STUDENT_PW);
        assertFalse(open(MenuActivity.class, null).findViewById(R.id.rl_q_menu_open_class).isShown());
        // nor does the server open a live for them when asked directly
        for (UserBean user : new UserBean[]{pending, student}) {
            assertEquals(1001, call((api, cb) -> api.createLive(user.getUid(), "now", user.getToken(), "t", cb)));
        }
    }

    @Test
    public void theTeacherSigningInElsewhereIsToldOnTheLiveScreen() throws Exception {
        Intent next = teacherOpensALive();
        StartLiveActivity live = open(StartLiveActivity.class, next);
        waitFor("the live screen in its room", () -> inTheRoom("11", streamOf(next)));
        UserBean elsewhere = login(TEACHER, TEACHER_PW);
        try (RoomWatcher device = new RoomWatcher(LiveTestRunner.servers().chatUrl(), elsewhere, streamOf(next), "11")) {
            waitFor("the other device in the room", () -> "[\"\"]".equals(device.connReply));
            waitFor("the notice on the live screen", () -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d instanceof FirstLoginDialog && d.isShowing()));
        }
    }

    @Test
    public void aTeacherSigningInAfterAStudentLoggedOutGoesLiveFromTheAccountTab() throws Exception {
        // the app starts afresh: no home an earlier test left open in this JVM is on the event bus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        signIn(STUDENT, STUDENT_PW);
        ActivityController<MainActivity> studentsHome = Robolectric.buildActivity(MainActivity.class).setup();
        UserView.tap(studentsHome.get().findViewById(R.id.ll_main_mine));
        UserView.repliesIn();
        RecyclerView menu = studentsHome.get().findViewById(R.id.rv_mine_menu);
        menu.scrollToPosition(6);
        UserView.tap(menu.findViewHolderForAdapterPosition(6).itemView); // Settings
        SettingActivity settings = open(SettingActivity.class, nextStarted(SettingActivity.class));
        UserView.tap(settings.findViewById(R.id.tv_login_out));
        Intent guestsHome = nextStarted(MainActivity.class);
        studentsHome.pause().stop().destroy(); // the flags LoginUtils.logout sets clear the task: Android destroys the old home
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, guestsHome).setup();
        try {
            UserView.tap(home.get().findViewById(R.id.ll_main_mine)); // a guest's Account tab opens the login
            LoginMainActivity main = open(LoginMainActivity.class, nextStarted(LoginMainActivity.class));
            home.pause().stop();
            DialogFragment privacy = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UserPrivacyDialogFragment");
            UserView.tap(privacy.getDialog().findViewById(R.id.id_agreen));
            UserView.tap(main.findViewById(R.id.tv_other_login));
            LoginNActivity login = open(LoginNActivity.class, nextStarted(LoginNActivity.class));
            ((TextView) login.findViewById(R.id.et_user_name)).setText(TEACHER);
            ((TextView) login.findViewById(R.id.et_user_pwd)).setText(TEACHER_PW);
            UserView.tap(login.findViewById(R.id.tv_regiset));
            waitFor("the teacher signed in", login::isFinishing);
            home.restart().resume(); // back on the home's tabs
            UserView.repliesIn();
            Thread.sleep(1000); // the app drops taps closer than 1 s to the one before
            UserView.tap(home.get().findViewById(R.id.iv_go_live));
            // the system asks this phone for the live permissions, and the teacher allows them all
            waitFor("the permission request", () -> shadowOf(home.get()).getLastRequestedPermission() != null);
            PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
            grantLivePermissions();
            home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // 0: granted
            open(StartLiveActivity.class, nextStarted(StartLiveActivity.class));
        } finally {
            home.pause().stop().destroy();
        }
    }
}
