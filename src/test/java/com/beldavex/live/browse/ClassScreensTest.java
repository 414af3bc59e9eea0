/*
 * Checks that the course and class-info screens list the lessons the test server holds, and
 * control which lessons open. An untaught lesson opens nothing, a taught one starts the player,
 * and an unpaid viewer is told to enrol. openCourse starts from a bare Activity and goes through
 * Navigator, so CoursesDetailActivity gets the Intent a joined class's row would send.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.live.classInfo.NowClassInfoActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.SearchAllActivity;
import com.beldavex.live.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A class's screens show what the server holds of it. */
@RunWith(LiveTestRunner.class)
public class ClassScreensTest {

    /** CoursesDetailActivity as a joined class's row opens it. */
    private static CoursesDetailActivity openCourse(String classId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openStudyClassDetail(from, classId, MessageBean.STUDY_CLASS, "", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CoursesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theCourseListsTheServersTopicsAndATaughtOneOpensItsReplay() {
        LiveTestRunner.forgetReplays("101", "1002"); // untaught, whichever test taught it before
        UserBean student = Screens.newStudent();
        Screens.enrol(student, "101");
        CoursesDetailActivity course = openCourse("101");
        RecyclerView topics = course.findViewById(R.id.recycler_courses);
        // Two topics is the server's count for class 101; rows are read only once both are in the
        // adapter.
        Screens.await(() -> topics.getAdapter().getItemCount() == 2);
        UserView.onScreen(topics);
        java.util.List<String> shown = Screens.texts(topics);
        // The list's texts go into the failure message.
        assertTrue(shown.toString(), shown.contains("第一课 你好") && shown.contains("Lesson 2 Numbers"));

        // lesson 2 has not been taught yet: it does not open
        UserView.tap(topics.getChildAt(1));
        // The No_hot_data toast is how the course screen shows that an untaught lesson will not
        // open.
        assertEquals(course.getString(R.string.No_hot_data), ShadowToast.getTextOfLatestToast());
        // get, unlike peek, also removes the Intent from the queue, so the await below sees only
        // the launch from lesson 1.
        assertNull(shadowOf(course).getNextStartedActivity());

        UserView.tap(topics.getChildAt(0));
        Screens.await(() -> shadowOf(course).peekNextStartedActivity() != null);
        // its replay, or the live when the teacher is teaching it now
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidViewerSeesTheClassInfoWithEnrolAndItsLessonsStayClosed() {
        Screens.newStudent();
        SearchAllActivity search = Screens.search("商务");
        UserView.tap(((RecyclerView) search.findViewById(R.id.recycler_content)).getChildAt(0).findViewById(R.id.id_ll_test_live));
        Screens.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // classBean is read by reflection; it being set means the class data has loaded.
        Screens.await(() -> ReflectionHelpers.getField(player, "classBean") != null, 100);
        // the room's info bar shows once the recorded lesson's count-down has run
        Screens.await(() -> player.findViewById(R.id.ll_live_room_info).isShown(), 100);

        UserView.tap(player.findViewById(R.id.ll_live_room_info));
        // Read without waiting, so the tap must start the info screen before it returns.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(NowClassInfoActivity.class.getName(), next.getComponent().getClassName());
        NowClassInfoActivity info = Robolectric.buildActivity(NowClassInfoActivity.class, next).setup().get();
        RecyclerView lessons = info.findViewById(R.id.rv_class_info);
        // The unpaid viewer's info screen lists one lesson.
        Screens.await(() -> lessons.getAdapter().getItemCount() == 1);
        TextView enrol = info.findViewById(R.id.tv_now_go_pay);
        // Enrol is enabled and shows string_enter_school_new for someone who has not paid.
        assertTrue(enrol.isEnabled());
        assertEquals(info.getString(R.string.string_enter_school_new), enrol.getText().toString());

        UserView.onScreen(lessons);
        UserView.tap(lessons.getChildAt(0));
        // The toast text is compared literally, so any change to it in the app breaks this line.
        assertEquals("想学习更多课程，快来报名入学把!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
