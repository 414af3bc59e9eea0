/*
 * Drives a remote console against a running live. The teacher's live screen picks a class and
 * topic, and a console account then logs in through the login screen. The console's edit button
 * must reach the live's chat room, open the teacher's graffiti board and make the live screen ask
 * the server for the board's state. A RoomWatcher signed in as the student observes the room's
 * messages, and the debug log of StartLiveActivity confirms the state request.
 */
package com.beldavex.live.ui.live;

import static com.beldavex.live.ui.live.LiveRoomSupport.*;

import android.content.Intent;
import android.widget.EditText;

import com.beldavex.live.BuildConfig;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.console.ConsoleActivity;
import com.beldavex.live.ui.login.act.LoginNActivity;
import com.beldavex.live.utils.AppLogger;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

@RunWith(LiveTestRunner.class)
public class ConsoleLiveTest {

    /**
     * Runs after each test: it restores the logging flag set in the test and ends every screen
     * opened through LiveRoomSupport.open, so the live and its sockets do not carry over.
     */
    @After
    public void endScreens() throws Exception {
        AppLogger.isDebug = BuildConfig.DEBUG;
        closeAll();
    }

    @Test
    public void theConsoleAccountTurnsOnTheTeachersGraffitiBoard() throws Exception {
        AppLogger.isDebug = true; // the live screen logs the server's answers
        Intent next = teacherOpensALive();
        StartLiveActivity teacher = open(StartLiveActivity.class, next);
        // The class is picked first; the topic menu only appears once the class's topics have
        // loaded.
        pickFirst(teacher, R.id.rl_menu1);
        waitFor("the class's topics", () -> teacher.findViewById(R.id.ll_menu_2).getVisibility() == android.view.View.VISIBLE);
        pickFirst(teacher, R.id.rl_menu2);

        LoginNActivity login = open(LoginNActivity.class, null);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("liwen-rc");
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText("console11");
        // the console follows a live that has its class and topic (the teacher's picks reach the server first)
        waitFor("the class and topic on the live", () -> {
            // Asks the server directly about class 101 and topic 1001 until it reports the live
            // with is_live "1".
            Object info = call((api, cb) -> api.getClassLiveInfo("101", "1001", "t", cb));
            return info instanceof JSONArray && "1".equals(((JSONArray) info).getJSONObject(0).optString("is_live"));
        });
        // The login screen's tv_regiset button signs the console account in and starts the console
        // screen.
        UserView.tap(login.findViewById(R.id.tv_regiset));
        ConsoleActivity remote = open(ConsoleActivity.class, nextStarted(ConsoleActivity.class));

        // The watcher joins the live's stream as user 11's room, and try-with-resources closes it
        // when the test ends.
        try (RoomWatcher room = new RoomWatcher(LiveTestRunner.servers().chatUrl(), login(STUDENT, STUDENT_PW), streamOf(next), "11")) {
            // The watcher's conn reply shows that it has joined the room.
            waitFor("the watcher in the room", () -> "[\"\"]".equals(room.connReply));
            waitFor("the live screen in its room", () -> inTheRoom("11", streamOf(next))); // to be sent the console's command
            UserView.tap(remote.findViewById(R.id.iv_console_edit));
            // The command must reach the room marked as sent by the console.
            waitFor("the console's command in the room", () -> room.saw("\"action\":\"97\"", "\"SendBy\":\"CONSOLE\""));
            waitFor("the teacher's graffiti board opened", () -> room.saw("\"IsOpen\":\"ISGRAFFITIOPEN\""));
            // the server keeps the board's state for the room the live screen names
            waitFor("the board's state kept", () -> ShadowLog.getLogsForTag("StartLiveActivity").stream()
                    .anyMatch(log -> log.msg.startsWith("getTuYaInfo:")));
        }
    }
}
