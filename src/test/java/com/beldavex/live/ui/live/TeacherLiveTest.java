package com.beldavex.live.ui.live;

import static com.beldavex.live.ui.live.LiveRoomSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.bean.UserBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(LiveTestRunner.class)
public class TeacherLiveTest {

    @Test
    public void anApprovedTeacherOpensALivePushesTheClassAndEndsIt() throws Exception {
        signIn(TEACHER, TEACHER_PW);
        grantLivePermissions();
        Intent next = openClassFromMenu();
        assertEquals(StartLiveActivity.class.getName(), next.getComponent().getClassName());
        String stream = streamOf(next);
        StartLiveActivity live = Robolectric.buildActivity(StartLiveActivity.class, next).setup().get();

        UserBean student = login(STUDENT, STUDENT_PW);
        try (RoomWatcher room = new RoomWatcher(LiveTestRunner.servers().chatUrl(), student, stream, "11")) {
            waitFor("the student in the room", () -> "[\"\"]".equals(room.connReply));
            // the streamer stand-in reported the camera ready: the server marks the live as begun
            waitFor("show_begin", () -> {
                Object info = call((api, cb) -> api.getRoomInfo(student.getUid(), "11", student.getToken(), "", stream, "t", cb));
                return !"0".equals(((JSONArray) info).getJSONObject(0).getString("show_begin"));
            });

            live.findViewById(R.id.rl_menu1).performClick();
            waitFor("the class picker", () -> live.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog") != null);
            RecyclerView classes = ((androidx.fragment.app.DialogFragment) live.getSupportFragmentManager()
                    .findFragmentByTag("base_bottom_dialog")).getDialog().findViewById(R.id.bottom_recyclerview);
            classes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            classes.layout(0, 0, 1000, 1500);
            classes.getChildAt(0).performClick();
            waitFor("the class pushed to the room", () -> room.saw("\"action\":\"96\"", "\"ClassID\":\"101\""));

            live.findViewById(R.id.iv_main_close).performClick();
            waitFor("stopplay", () -> room.received.contains("stopplay"), Duration.ofMillis(500));
        }
    }

    @Test
    public void aPendingTeacherOrAStudentGetsTheVerificationNoticeAndNoLive() throws Exception {
        grantLivePermissions();
        for (String[] account : new String[][]{{"13800000012", "teach456"}, {STUDENT, STUDENT_PW}}) {
            UserBean user = signIn(account[0], account[1]);
            assertEquals(null, openClassFromMenu());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // nor does the server open a live for them when asked directly
            assertEquals(1001, call((api, cb) -> api.createLive(user.getUid(), "now", user.getToken(), "t", cb)));
        }
    }
}
