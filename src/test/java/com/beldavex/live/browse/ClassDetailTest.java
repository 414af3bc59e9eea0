/*
 * Covers the class detail screen that a non-buyer opens from search results, and the search
 * screens themselves. classDetail searches HSK, taps the first result and returns the detail
 * screen once its lessons are listed. slidTo stands in for animation frames by advancing the
 * ViewPager's scroll and comparing its offset with the page's pixel position. The tests move
 * through the pager's pages (lessons, a lesson's parts, a part). They check that Sign up starts
 * the pay screen with the right ClassBean, that a swipe leaves the pager in place, and that the
 * intro page's bridge call reaches a lesson detail. The last test checks that a second search
 * replaces an empty result.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.ui.SearchActivity;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.ClassIntroActivity;
import com.beldavex.live.ui.main.DetailWebActivity;
import com.beldavex.live.ui.main.SearchAllActivity;
import com.beldavex.live.ui.main.payClass.GoPayDetailClassActivity;
import com.beldavex.live.ui.main.userinfo.ClassDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A class's detail screen as a non-buyer reaches it from a search: its lessons and its Sign up; the search itself. */
@RunWith(LiveTestRunner.class)
public class ClassDetailTest {

    /** A new student searches "HSK" and taps the class. */
    private static ClassDetailActivity classDetail() {
        Screens.newStudent();
        Bundle keyword = new Bundle();
        // The keyword goes inside a Bundle, carried under the CLASS extra, as SearchActivity is
        // started here.
        keyword.putString("keyword", "HSK");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("CLASS", keyword)).setup().get();
        AbsListView classes = search.findViewById(R.id.gv_newest);
        // getChildAt(0) is null until the grid has laid out a result, so the tap waits for one.
        Screens.await(() -> classes.getChildCount() > 0);
        UserView.tap(classes.getChildAt(0));
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The detail screen is returned only once its lesson list has rows, so callers can tap a
        // lesson at once.
        Screens.await(() -> ((RecyclerView) detail.findViewById(R.id.rv_liveTopics)).getChildCount() > 0);
        return detail;
    }

    /** Runs the frames a screen draws while its pages slide; true once the page is in place. */
    private static boolean slidTo(ViewPager pages, int page) {
        // Each call moves the pager's running scroll one step; repeated from await, these calls
        // play out the slide.
        pages.computeScroll();
        // Page n is in place at n times the pager width: with a width of 480, page 2 sits at
        // scrollX 960. With a width of 0, every page matches at scrollX 0.
        return pages.getScrollX() == page * pages.getWidth();
    }

    @Test
    public void aNonBuyersSignUpOnALessonPageOpensThePayScreenForTheClass() {
        ClassDetailActivity detail = classDetail();
        ViewPager pages = detail.findViewById(R.id.liveViewPager);
        RecyclerView lessons = detail.findViewById(R.id.rv_liveTopics);
        UserView.tap(lessons.getChildAt(1)); // 第二课 数字, not the sample lesson
        RecyclerView parts = detail.findViewById(R.id.rv_liveDetails);
        // The parts list needs more than one row because child 1 is tapped next, and the pager
        // must have finished sliding to page 1.
        Screens.await(() -> parts.getChildCount() > 1 && slidTo(pages, 1), 20);
        UserView.tap(parts.getChildAt(1));
        // Page 2 shows the tapped part; Sign up is tapped only once that page is in place.
        Screens.await(() -> slidTo(pages, 2), 20);

        UserView.tap(detail.findViewById(R.id.ll_gotobuy));
        Screens.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoPayDetailClassActivity.class.getName(), pay.getComponent().getClassName());
        // The class goes to the pay screen whole, as a Serializable ClassBean; 101 is the class
        // the HSK search opened.
        assertEquals("101", ((ClassBean) pay.getSerializableExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN)).id);
    }

    @Test
    public void theArrowOnALessonsPartsGoesBackToTheLessonsAndASecondLessonOpensItsOwnParts() {
        ClassDetailActivity detail = classDetail();
        ViewPager pages = detail.findViewById(R.id.liveViewPager);
        RecyclerView lessons = detail.findViewById(R.id.rv_liveTopics);
        View arrow = detail.findViewById(R.id.iv_liveDetails_go_topics);
        TextView title = ((View) arrow.getParent()).findViewById(R.id.tv_live_topics_lesson_cn); // the parts page's, not a lesson row's
        UserView.tap(lessons.getChildAt(0));
        Screens.await(() -> slidTo(pages, 1), 20);
        // The same TextView is read after each lesson tap, so the second check proves the title is
        // rewritten for each lesson.
        assertEquals("第一课 你好", title.getText().toString());

        UserView.tap(arrow);
        Screens.await(() -> slidTo(pages, 0) && lessons.isShown(), 20);
        UserView.onScreen(lessons); // the list, loaded again, laid out
        UserView.tap(lessons.getChildAt(1));
        Screens.await(() -> slidTo(pages, 1), 20);
        assertEquals("第二课 数字", title.getText().toString());
    }

    @Test
    public void aSwipeLeavesTheLessonListInPlace() {
        ClassDetailActivity detail = classDetail();
        ViewPager pages = detail.findViewById(R.id.liveViewPager);
        UserView.onScreen(pages);
        // Every touch runs along the pager's vertical middle; only x changes.
        int y = pages.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        // Four x positions sweep right to left. With a width of 900 they are 890, 600, 300 and 10.
        float[] xs = {pages.getWidth() - 10, pages.getWidth() * 2 / 3f, pages.getWidth() / 3f, 10};
        // Runs xs.length + 1 times. i = 0 is DOWN at xs[0], i = 1 to 3 are MOVEs, and i = 4 is UP.
        // Math.min reuses xs[3] for the UP, so four points give three moves.
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the gesture's down time and comes 10 ms after the one before;
            // metaState is 0.
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, xs[Math.min(i, xs.length - 1)], y, 0));
        }
        UserView.repliesIn();
        // After a drag across most of the width, the pager still shows page 0.
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void aNonBuyersSignUpOnALessonDetailOpenedFromTheClassIntroOpensThePayScreen() throws Exception {
        Screens.newStudent();
        SearchAllActivity search = Screens.search("商务");
        // The first result's id_ll_test_live area opens the player directly, not the class detail
        // screen.
        UserView.tap(((RecyclerView) search.findViewById(R.id.recycler_content)).getChildAt(0).findViewById(R.id.id_ll_test_live));
        Screens.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        UserView.tap(player.findViewById(R.id.iv_cource));
        ActivityController<ClassIntroActivity> introScreen = Robolectric.buildActivity(ClassIntroActivity.class, shadowOf(player).getNextStartedActivity()).setup();
        ClassIntroActivity intro = introScreen.get();
        WebView page = intro.findViewById(R.id.webView);
        // Captures the JSON object passed to the page's webIntro callHandler when its method is
        // detailWeb. The lazy .*? stops at the first closing brace, so only a flat object is
        // captured whole.
        Matcher lesson = Pattern.compile("callHandler\\(\"webIntro\",(\\{\"method\":\"detailWeb\".*?\\})\\)").matcher(BoughtClassReplayTest.page(page));
        assertTrue(lesson.find());

        // the page's tap on the lesson, as the bridge hands it to the app (no script runs here)
        Object bridge = shadowOf(page).getJavascriptInterface("WVJBInterface");
        // getMethod finds only public methods. setAccessible lets invoke work even when the
        // bridge's class itself is not public.
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        // The captured object is wrapped as data under handlerName webIntro, the handler the page
        // named.
        notice.invoke(bridge, "{\"handlerName\":\"webIntro\",\"data\":" + lesson.group(1) + "}");
        Screens.await(() -> shadowOf(intro).peekNextStartedActivity() != null);
        DetailWebActivity detail = Robolectric.buildActivity(DetailWebActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        UserView.tap(detail.findViewById(R.id.ll_gotobuy));
        Screens.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoPayDetailClassActivity.class.getName(), pay.getComponent().getClassName());
        // The lesson detail sends class 103, the class the 商务 search reached, to the pay screen.
        assertEquals("103", ((ClassBean) pay.getSerializableExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN)).id);

        // the intro page, once closed, hears no more events
        introScreen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(intro));
    }

    @Test
    public void aSearchWithResultsAfterAnEmptyOneShowsThem() {
        Screens.newStudent();
        Bundle keyword = new Bundle();
        // A keyword that matches nothing comes first, so the empty view is on screen before the
        // second search.
        keyword.putString("keyword", "zzzz");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("CLASS", keyword)).setup().get();
        UserView.repliesIn();
        View nothingFound = search.findViewById(R.id.newest_fensi);
        UserView.onScreen(nothingFound);

        EditText input = search.findViewById(R.id.et_focus_input);
        input.setText("HSK");
        // The keyboard's search action on the same screen, so the second search runs in the
        // activity already showing the empty state.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UserView.repliesIn();
        AbsListView classes = search.findViewById(R.id.gv_newest);
        UserView.onScreen(classes.getChildAt(0));
        // The new result must show and the empty view must be hidden; a screen that adds results
        // but keeps the empty view fails here.
        assertFalse(nothingFound.isShown());
    }
}
