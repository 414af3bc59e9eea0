/*
 * Enrols a student in class 102 and teaches lesson 1011. MessageActivity must show three server
 * messages with the lesson's on top, and tapping that row must start VideoPlayerActivity carrying
 * that lesson as a LiveJson.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.MessageActivity;
import com.beldavex.live.ui.live.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The server's messages in MessageActivity; a class message opens its lesson. */
@RunWith(LiveTestRunner.class)
public class MessagesTest {

    @Test
    public void aClassMessageOpensTheLessonItTellsOf() {
        UserBean student = Screens.newStudent();
        Screens.enrol(student, "102");
        Screens.teachLesson("102", "1011", "第一课 颜色");

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_msg);
        Screens.await(() -> list.getAdapter().getItemCount() == 3);
        UserView.onScreen(list);
        // newest first: the lesson, the purchase, the welcome
        assertTrue(Screens.rowTexts(list).toString(), Screens.texts(list.getChildAt(0)).contains("少儿汉语启蒙 正在直播"));
        assertTrue(Screens.texts(list.getChildAt(0)).contains(activity.getString(R.string.go_to_study)));

        UserView.tap(list.getChildAt(0));
        Screens.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The lesson arrives whole, as a Serializable LiveJson under KEY_RECORD_INFO.
        LiveJson lesson = (LiveJson) next.getSerializableExtra(VideoPlayerActivity.KEY_RECORD_INFO);
        assertEquals("102", lesson.classid);
        assertEquals("1011", lesson.topic_id);
        // The video URL must point at the test server's HTTP address; the URL itself is the
        // failure message.
        assertTrue(lesson.video_url, lesson.video_url.startsWith(LiveTestRunner.servers().httpUrl()));
    }
}
