/*
 * Exercises a teacher's pages as a signed-in teacher. It covers the teaching centre's course list
 * and the recordings screen it opens: renaming a recording through its edit dialog and moving it
 * to the private list by its lock icon. It also plays replays, where the player's paid overlay is
 * read by reflection to tell the owner apart from a teacher who has not bought the class, and
 * follows an opened course into a lesson with the go-live button. The helpers play, playing and
 * buyPrompt chain together: a tapped row gives an intent, the player is built from it and waited
 * on until it plays, then the overlay is read.
 */
package com.beldavex.live.teaching;

import static com.beldavex.live.teaching.Screens.findText;
import static com.beldavex.live.teaching.Screens.row;
import static com.beldavex.live.teaching.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.now.ui.mine.activity.TeachingCentreActivity;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.CoursesDetailClassActivity;
import com.beldavex.live.ui.main.userinfo.LiveRecordActivity;
import com.beldavex.live.ui.main.userinfo.MyCoursesTypeNewActivity;
import com.ksyun.media.player.KSYTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A teacher's teaching centre lists the opened courses and leads to the recordings, which can be renamed and re-typed. */
@RunWith(LiveTestRunner.class)
public class TeachingCentreTest {

    @Test
    public void teacherRenamesARecordingAndMakesItPrivateFromTheTeachingCentre() throws Exception {
        Screens.login("13800000011", "teach123");
        TeachingCentreActivity centre = Robolectric.buildActivity(TeachingCentreActivity.class).setup().get();
        RecyclerView courses = centre.findViewById(R.id.rv_list);
        waitFor("opened courses", () -> findText(courses, "HSK 一级汉语") != null);
        // Fails unless the course's row can be scrolled onto the screen.
        row(courses, "HSK 一级汉语");

        UserView.tap(centre.findViewById(R.id.tv_video_list));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(LiveRecordActivity.class.getName(), next.getComponent().getClassName());
        LiveRecordActivity records = Robolectric.buildActivity(LiveRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_liveRecord);
        waitFor("recordings", () -> findText(list, "随堂直播") != null);

        // The tap goes to the title text inside the row, and that opens the edit dialog.
        UserView.tap(findText(row(list, "随堂直播"), "随堂直播"));
        waitFor("the edit dialog", () -> records.getSupportFragmentManager().findFragmentByTag("LiveRecordEditDialog") != null);
        DialogFragment edit = (DialogFragment) records.getSupportFragmentManager().findFragmentByTag("LiveRecordEditDialog");
        ((EditText) edit.getDialog().findViewById(R.id.et_liveR_dialog_title)).setText("周五答疑");
        UserView.tap(edit.getDialog().findViewById(R.id.btn_liveR_dialog_ok));
        // The list only shows the new title once the server's reply has refreshed it.
        waitFor("the new title from the server", () -> findText(list, "周五答疑") != null);

        // the lock icon makes it private: gone from the open list, shown in the private one
        UserView.tap(row(list, "周五答疑").findViewById(R.id.iv_liveR_link_type));
        waitFor("the open list without it", () -> findText(list, "周五答疑") == null);
        // This switch shows the private recordings in the same list view, so the same findText
        // search is reused.
        UserView.tap(records.findViewById(R.id.iv_liveR_npv));
        waitFor("the private list with it", () -> findText(list, "周五答疑") != null);
    }

    @Test
    public void theTeachersOwnReplaysPlayWithoutTheBuyPromptThatANonBuyerOfTheClassGets() throws Exception {
        Screens.login("13800000011", "teach123");
        TeachingCentreActivity centre = Robolectric.buildActivity(TeachingCentreActivity.class).setup().get();
        UserView.tap(centre.findViewById(R.id.tv_video_list));
        LiveRecordActivity records = Robolectric.buildActivity(LiveRecordActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_liveRecord);
        // The impromptu recording's title is a string resource, so it matches the app's language.
        String impromptu = records.getString(R.string.just_go_live_for);
        waitFor("recordings", () -> findText(list, impromptu) != null && findText(list, "第一课 颜色") != null);
        // The first replay is the teacher's impromptu live, which has no class, and it plays
        // without the paid overlay.
        assertEquals(View.GONE, buyPrompt(playing(play(records, row(list, impromptu)))).getVisibility());
        VideoPlayerActivity colours = playing(play(records, row(list, "第一课 颜色")));
        assertEquals(View.GONE, buyPrompt(colours).getVisibility());
        // The player's title joins the course's title with the lesson's title.
        assertEquals("少儿汉语启蒙 Kids 第一课 颜色 Lesson 1 Colours", ((TextView) colours.findViewById(R.id.tv_course_title)).getText().toString());

        // another teacher, who has not bought class 102, plays the same replay from 李老师's recordings
        Screens.login("13800000012", "teach456");
        Robolectric.buildActivity(TeachingCentreActivity.class).setup(); // her own page first: its signed-in requests tell the server who asks
        Screens.settle();
        // The uid extra makes the screen list the recordings of user 11 instead of the signed-in
        // teacher's.
        LiveRecordActivity theirs = Robolectric.buildActivity(LiveRecordActivity.class, new Intent(records, LiveRecordActivity.class)
                .putExtra("uid", "11")).setup().get();
        RecyclerView theirList = theirs.findViewById(R.id.rv_liveRecord);
        waitFor("李老师's recordings", () -> findText(theirList, "第一课 颜色") != null);
        // The same replay shows the paid overlay to a viewer who has not bought the class.
        assertEquals(View.VISIBLE, buyPrompt(playing(play(theirs, row(theirList, "第一课 颜色")))).getVisibility());
    }

    /** Taps a recording's row and gives the player screen it opens. */
    private static Intent play(LiveRecordActivity records, View row) throws Exception {
        UserView.tap(row);
        // It peeks so the intent stays queued, then takes it off in the next line.
        waitFor("the player", () -> shadowOf(records).peekNextStartedActivity() != null);
        return shadowOf(records).getNextStartedActivity();
    }

    /** The player's "This class is paid" overlay. */
    private static View buyPrompt(VideoPlayerActivity screen) {
        // The overlay is read from the activity's field, because the test reaches it by that field
        // and not by a view id.
        return ReflectionHelpers.getField(screen, "mLlNopayContent");
    }

    /** The player screen once the replay plays. */
    private static VideoPlayerActivity playing(Intent player) throws Exception {
        // The replay counts as playing once the texture view reports playing and the bottom menu
        // is visible; each round also moves the clock 200 ms so the countdown advances.
        VideoPlayerActivity screen = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        View bottomBar = screen.findViewById(R.id.fl_bottom_menu);
        waitFor("the replay after its 4-3-2-1", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the countdown's frames
            return ((KSYTextureView) screen.findViewById(R.id.texture_view)).isPlaying() && bottomBar.getVisibility() == View.VISIBLE;
        });
        // Lets the player's follow-up requests end before the caller asserts on the screen.
        Screens.settle();
        return screen;
    }

    @Test
    public void aTeachersOpenedCourseLeadsToALessonHeCanGoLiveWith() throws Exception {
        Screens.login("13800000011", "teach123");
        MyCoursesTypeNewActivity opened = Robolectric.buildActivity(MyCoursesTypeNewActivity.class).setup().get();
        RecyclerView courses = opened.findViewById(R.id.rvMyCourse);
        waitFor("opened courses", () -> findText(courses, "HSK 一级汉语") != null);
        // Tapping an opened course's row starts the course's detail screen.
        UserView.tap(row(courses, "HSK 一级汉语"));

        Intent course = shadowOf(opened).getNextStartedActivity();
        CoursesDetailActivity lessons = Robolectric.buildActivity(CoursesDetailActivity.class, course).setup().get();
        RecyclerView lessonList = lessons.findViewById(R.id.recycler_courses);
        waitFor("the lessons", () -> findText(lessonList, "第一课 你好") != null);
        // a teacher's row opens the lesson itself, with the go-live button
        UserView.tap(row(lessonList, "第一课 你好"));
        Intent lesson = shadowOf(lessons).getNextStartedActivity();
        assertEquals(CoursesDetailClassActivity.class.getName(), lesson.getComponent().getClassName());
        CoursesDetailClassActivity lessonPage = Robolectric.buildActivity(CoursesDetailClassActivity.class, lesson).setup().get();
        // The go-live button is shown on this lesson page when the teacher reaches it this way.
        assertEquals(View.VISIBLE, lessonPage.findViewById(R.id.iv_open_live).getVisibility());
        UserView.onScreen(lessonPage.findViewById(R.id.iv_open_live));
    }
}
