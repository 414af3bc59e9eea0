/*
 * Runs the new home screen as a guest against the test server and follows two taps from it. Try on
 * a class row starts the video player with that class's sample replay. The second banner slide
 * opens the school's about page. guestHome resets the saved user, the school list and the tap
 * guard, and waits until the server's classes show. The player and the about page are then built
 * from their started intents and checked against the server's data.
 */
package com.beldavex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.launch.Screens;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.AboutActivity;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** On the new home: what the server's banners and the class lists' Try open. */
@RunWith(LiveTestRunner.class)
public class HomeBannerAndTryTest {

    /** The new home as a guest sees it once the server's classes are shown. */
    private static Activity guestHome() {
        // Signing out and clearing the static school list make the home start as a guest with no
        // school, whatever state an earlier test in the same process left.
        App.getInstance().logout();
        App.schoolList = null;
        // the app's one-tap-a-second guard counts from the last test's tap
        ReflectionHelpers.setStaticField(UiUtils.class, "lastClickTime", 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("no_login", true);
        Activity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.waitFor("the popular classes", () -> Screens.texts(home).contains("Business Speaking"));
        UserView.repliesIn(); // the Account tab's user fetch answers a guest 700 and opens a login: in before the clear
        // Dropping every start queued so far means the next started intent can only come from the
        // test's own tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    @Test
    public void tryOnAClassOfTheHomeListPlaysItsSampleLessonsReplayUnderItsLessonsName() {
        Activity home = guestHome();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The first pager page's fragment view holds the class list; only rows laid out as its
        // children are searched.
        RecyclerView classes = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView().findViewById(R.id.recyclerView_categorize);
        View row = null;
        // The last laid-out row showing Business Speaking is kept; row stays null if none shows
        // it.
        for (int i = 0; i < classes.getChildCount(); i++) {
            row = Screens.texts(classes.getChildAt(i)).contains("Business Speaking") ? classes.getChildAt(i) : row;
        }
        Screens.tap(row.findViewById(R.id.id_ll_test_live));

        Intent player = Screens.nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        LiveJson lesson = (LiveJson) player.getSerializableExtra(VideoPlayerActivity.KEY_RECORD_INFO);
        assertEquals("1021", lesson.topic_id);
        // Only the URL's ending is checked, so the server's address does not matter, only which
        // replay file the class's sample lesson points to.
        assertTrue(lesson.video_url, lesson.video_url.endsWith("/media/seed/replay801.mp4"));
        TextView title = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get().findViewById(R.id.tv_course_title);
        // The title fills in after the player gets its data, so the wait is for its start before
        // the full title is compared exactly.
        Screens.waitFor("the class's names", () -> title.getText().toString().startsWith("商务口语"));
        assertEquals("商务口语 Spoken 第一课 会议 Lesson 1 Meetings", title.getText().toString());
    }

    @Test
    public void theSecondBannerOpensTheSchoolsPage() throws Exception {
        Activity home = guestHome();
        // The banner view's first child is taken as the pager of its slides.
        ViewPager slides = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_home)).getChildAt(0);
        Screens.waitFor("the server's two banners", () -> slides.getAdapter().getCount() == 2);
        // After swiping left, the tap goes to the pager's child at index 1.
        Screens.swipeLeft(slides);
        Screens.tap(slides.getChildAt(1));

        Intent page = Screens.nextStarted();
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, page).setup().get();
        // The shadow WebView only records the URL it was asked to load, so the page is fetched
        // directly and its HTML searched for the school's heading.
        try (InputStream in = new URL(shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>湖畔中文学院</h1>"));
        }
    }
}
