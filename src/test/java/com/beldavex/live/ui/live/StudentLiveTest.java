package com.beldavex.live.ui.live;

import static com.beldavex.live.ui.live.LiveRoomSupport.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.main.MenuActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(LiveTestRunner.class)
public class StudentLiveTest {

    @After
    public void endScreens() throws Exception {
        closeAll();
    }

    /** Whether the live screen's chat list shows a line with this text. */
    private static boolean chatListShows(android.app.Activity screen, String text) {
        ListAdapter chats = ((ListView) UserView.onScreen(screen.findViewById(R.id.lv_live_room))).getAdapter();
        for (int i = 0; chats != null && i < chats.getCount(); i++) {
            ChatBean line = (ChatBean) chats.getItem(i);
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

        signIn(enrolledStudent("101"), "pass123");
        MenuActivity menu = open(MenuActivity.class, null);
        LiveJson live = liveOf(next);
        VideoPlayerActivity.launchLiveRoom(menu, live, false, false);
        VideoPlayerActivity student = open(VideoPlayerActivity.class, nextStarted(VideoPlayerActivity.class));
        // (both screens share ChatServer's static count in this one process, so the teacher's audience list is read)
        RecyclerView audience = (RecyclerView) UserView.onScreen(teacher.findViewById(R.id.hl_room_user_list));
        waitFor("the student in the teacher's audience", () -> audience.getAdapter().getItemCount() == 1);

        UserView.tap(student.findViewById(R.id.iv_live_chat));
        waitFor("the chat box", () -> student.getSupportFragmentManager().findFragmentByTag("LiveeditText") != null);
        DialogFragment box = (DialogFragment) student.getSupportFragmentManager().findFragmentByTag("LiveeditText");
        EditText input = findEditText(box.getDialog().getWindow().getDecorView());
        input.setText("老师好");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        waitFor("the line on the teacher's screen", () -> chatListShows(teacher, "老师好"));

        UserView.tap(teacher.findViewById(R.id.iv_close));
        waitFor("the end dialog", () -> student.getSupportFragmentManager().findFragmentByTag("liveEndFragmentDialog") != null,
                Duration.ofMillis(200));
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
        UserBean student = login(STUDENT, STUDENT_PW);
        JSONArray info = (JSONArray) call((api, cb) -> api.getRoomInfo(student.getUid(), "11", student.getToken(), "", live.stream, "t", cb));
        JSONObject visitor = info.getJSONObject(0).getJSONArray("userlists").getJSONObject(0);
        assertTrue(visitor.getString("user_login").startsWith("visitor"));
        assertTrue(Integer.parseInt(visitor.getString("id")) > 13);

        // chat needs an account: the first tap only arms the prompt, the second shows it, no chat box
        UserView.tap(guest.findViewById(R.id.iv_live_chat));
        UserView.tap(guest.findViewById(R.id.iv_live_chat));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(guest.getSupportFragmentManager().findFragmentByTag("LiveeditText"));
    }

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
