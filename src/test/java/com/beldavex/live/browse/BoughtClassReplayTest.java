/*
 * Takes a student from buying class 101, through its course page, to the replay of lesson 1002,
 * then checks the replay screen and the pages it links to. replayOfLessonTwo builds that state one
 * activity at a time, each from the Intent its predecessor recorded, and both tests start from it.
 * page fetches a WebView's last loaded URL over the network, so the assertions test the HTML the
 * server serves.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.live.classInfo.NowClassInfoActivity;
import com.beldavex.live.ui.main.ClassIntroActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.ksyun.media.player.KSYTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A student who bought a class watches the replay of a lesson that is not the sample one. */
@RunWith(LiveTestRunner.class)
public class BoughtClassReplayTest {

    /** A new student buys class 101, its teacher teaches lesson 2, and the student plays that replay from the course page. */
    static VideoPlayerActivity replayOfLessonTwo() {
        Screens.enrol(Screens.newStudent(), "101");
        // The lesson is taught before the course page opens, so its row has a replay to start; an
        // untaught lesson row only shows a toast and opens nothing.
        Screens.teachLesson("101", "1002", "第二课 数字");
        Intent course = new Intent(App.getInstance(), CoursesDetailActivity.class).putExtra(MessageBean.CLASS_ID, "101")
                .putExtra(MessageBean.OPEN_OR_STUDY, MessageBean.STUDY_CLASS);
        CoursesDetailActivity page = Robolectric.buildActivity(CoursesDetailActivity.class, course).setup().get();
        RecyclerView lessons = page.findViewById(R.id.recycler_courses);
        // Child 1 is tapped next, so the adapter must hold both lessons first.
        Screens.await(() -> lessons.getAdapter().getItemCount() == 2);
        UserView.tap(lessons.getChildAt(1));
        Screens.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The player is built from the exact Intent the course page started, so it gets only the
        // extras the app put there.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Screens.await(((KSYTextureView) player.findViewById(R.id.texture_view))::isPlaying, 200);
        UserView.repliesIn(); // the room's info, asked for as the countdown ends
        return player;
    }

    @Test
    public void aBuyerWatchesAnotherLessonsReplayWithoutTheEnrolPromptAndWithItsRoom() {
        VideoPlayerActivity player = replayOfLessonTwo();
        // Read by reflection because the test has no accessor for this view; GONE means a buyer is
        // not shown the enrol prompt.
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(player, "mLlNopayContent")).getVisibility());
        // A negative check: no toast (null) or any other text passes; only the not-exists message
        // fails.
        assertNotEquals("The live does not exist or has ended", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLessonsCourseIntroSyllabusAndTeacherPagesShowWhatTheyAreFor() throws Exception {
        VideoPlayerActivity player = replayOfLessonTwo();
        UserView.tap(player.findViewById(R.id.iv_cource));
        ClassIntroActivity intro = Robolectric.buildActivity(ClassIntroActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        // The intro HTML is read as served and searched for the class's intro paragraph.
        assertTrue(page(intro.findViewById(R.id.webView)).contains("<p>拼音、问候与数字</p>"));

        UserView.tap(player.findViewById(R.id.ll_live_room_info));
        NowClassInfoActivity info = Robolectric.buildActivity(NowClassInfoActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        // rl_tab_item switches the slide-in panel to the syllabus; the panel reuses one WebView,
        // so each page is read right after its tap.
        UserView.tap(info.findViewById(R.id.rl_tab_item));
        assertTrue(page(shownPage(info)).contains("<li>第二课 数字 Lesson 2 Numbers</li>"));
        UserView.tap(info.findViewById(R.id.rl_teacher_item));
        String teacher = page(shownPage(info));
        // The served page is the failure message, so a miss shows what the teacher page held.
        assertTrue(teacher, teacher.contains("<h1>李老师</h1><p>汉语教师</p>"));
    }

    /** The web page the class info's slide-in panel shows. */
    private static WebView shownPage(NowClassInfoActivity info) {
        // popupWindow is a field of the activity and webView a field of that panel; if either name
        // differs from the app's field, ReflectionHelpers fails.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(info, "popupWindow"), "webView");
    }

    /** The page the WebView was given, as the server serves it. */
    static String page(WebView view) throws Exception {
        // Uses the URL last handed to the shadow WebView, not anything it rendered;
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            // Decoded as UTF-8 so the Chinese text matches the test's literals.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
