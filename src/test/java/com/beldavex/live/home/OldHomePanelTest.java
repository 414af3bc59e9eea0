/*
 * Builds the old home screen as a guest, waits until its slide-up class panel shows the server's
 * classes, then drives the panel in two ways. A tap on the class card header expands it; the panel
 * is pumped until it reports its end, and a row's hot-live image then opens a popup with the class
 * price. A finger dragged up from the panel's foot is sent through the window's decor view, after
 * which the panel must report its end at once. aGuestsHomeWithItsClasses signs out and clears the
 * static school list, so each test starts as a guest.
 */
package com.beldavex.live.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.launch.Screens;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.widget.slide.SlideBottomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** On the old home: its class panel, expanded by its header or dragged up by its strip, shows the classes a user taps. */
@RunWith(LiveTestRunner.class)
public class OldHomePanelTest {

    @Test
    public void aClassCardsHeaderExpandsThePanelAndItsRowsStayTappable() {
        Activity home = aGuestsHomeWithItsClasses();
        SlideBottomLayout panel = home.findViewById(R.id.slide_layout);

        Screens.tap(home.findViewById(R.id.ll_class_stuta_home));
        RecyclerView rows = home.findViewById(R.id.recycler_recycler);
        Screens.waitFor("the panel expanded with the type's classes", () -> {
            panel.computeScroll(); // the frames drawn while it slides up
            // Both the end position and the rows are waited for, since the rows may still be
            // loading while the panel slides.
            return panel.isAtEnd() && rows.getChildCount() > 0;
        });
        Screens.tap(rows.getChildAt(0).findViewById(R.id.iv_hot_live));
        // The application's shadow returns the latest PopupWindow shown anywhere, so this relies
        // on the row tap being the last popup opened.
        PopupWindow page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(page.isShowing());
        assertTrue(Screens.texts(page.getContentView()).contains("¥ 99"));
    }

    @Test
    public void thePanelIsDraggedUpByItsStripFromTheFirstTouch() {
        Activity home = aGuestsHomeWithItsClasses();
        SlideBottomLayout panel = home.findViewById(R.id.slide_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the strip slides in

        // the finger on the strip at the panel's foot, as the window hands it on
        View window = home.getWindow().getDecorView();
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // x is the panel's horizontal centre, and y is 2 px above its bottom edge in window
        // coordinates, so the touch lands on the strip at its foot.
        float x = at[0] + panel.getWidth() / 2f, y = at[1] + panel.getHeight() - 2;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 px each, 10 ms apart, drag the finger up to 600 px; the UP at 110 ms
        // ends at that same point.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 600, 0));
        // Nothing idles the looper or scrolls after the UP, so the panel must already be at its
        // end when the gesture has been handed in.
        assertTrue(panel.isAtEnd());
    }

    private static Activity aGuestsHomeWithItsClasses() {
        App.getInstance().logout();
        App.schoolList = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class).putExtra("no_login", true);
        Activity home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup().get();
        // Only the panel's texts are searched, so the wait ends once the classes are inside the
        // panel, not just anywhere on the home.
        Screens.waitFor("the home's classes", () -> Screens.texts(home.findViewById(R.id.slide_layout)).contains("HSK Level 1 Chinese"));
        return home;
    }
}
