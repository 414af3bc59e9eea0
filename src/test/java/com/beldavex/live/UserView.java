package com.beldavex.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.okgo.OkGo;

import java.time.Duration;

/**
 * What a user can see and tap. Every test's tap goes through {@link #tap}: the view must be shown, have a
 * width and a height, and, once scrolled to as a user would, lie inside its window; a list a test reads must
 * be {@link #onScreen}; {@link #repliesIn} waits for what a screen fetches.
 */
public final class UserView {

    private UserView() {
    }

    /** Taps the view as a user would: it must be on the screen first. */
    public static void tap(View view) {
        onScreen(view);
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            // a row of a ListView or GridView: the list takes the tap as an item click
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the view is shown, has a size and lies inside its window (scrolling to it first). */
    public static View onScreen(View view) {
        assertNotNull("no such view on the screen", view);
        frame();
        String name = name(view);
        assertTrue(name + " is not shown (" + hidden(view) + ")", view.isShown());
        assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frame();
        Rect seen = new Rect();
        float[] centre = {view.getWidth() / 2f, view.getHeight() / 2f};
        Matrix toWindow = new Matrix();
        view.transformMatrixToGlobal(toWindow);
        toWindow.mapPoints(centre);
        View root = view.getRootView();
        assertTrue(name + " lies outside its window (centre at " + (int) centre[0] + "," + (int) centre[1] + " of " + root.getWidth() + "x" + root.getHeight() + ")",
                centre[0] >= 0 && centre[1] >= 0 && centre[0] < root.getWidth() && centre[1] < root.getHeight());
        assertTrue(name + " is hidden by its parents", view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
        return view;
    }

    /** Waits (at most 10 s) until the screen's HTTP requests have come back and their replies have run, as a user waits for a page. */
    public static void repliesIn() {
        long end = System.currentTimeMillis() + 10_000;
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the screen's replies did not come", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a pending layout pass run. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** The view or parent that hides it. */
    private static String hidden(View view) {
        View at = view;
        while (at.getVisibility() == View.VISIBLE && at.getParent() instanceof View) {
            at = (View) at.getParent();
        }
        return at.getVisibility() == View.VISIBLE ? "not attached" : name(at) + " is not visible";
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }
}
