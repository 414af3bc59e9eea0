/*
 * Checks that one throttled listener shared by two views lets a first click through, drops a click
 * on the other view made right after it, and counts a click made once the 200 ms interval has
 * passed.
 */
package com.beldavex.live.ui.other;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrottledClickListenerTest {

    @Test
    public void aClickWithinTheIntervalIsDroppedAcrossViews() throws Exception {
        // A one-element array lets the anonymous subclass change the count, because an anonymous
        // class may only capture effectively final locals.
        int[] clicks = {0};
        ThrottledClickListener listener = new ThrottledClickListener(200) {
            @Override
            public void onSafeClick(View v) {
                clicks[0]++;
            }
        };
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        a.setOnClickListener(listener);
        b.setOnClickListener(listener);
        Thread.sleep(250);
        a.performClick();
        b.performClick();
        assertEquals(1, clicks[0]);
        // Waiting 250 ms after the counted click goes past the 200 ms interval, so the next click
        // on b counts.
        Thread.sleep(250);
        b.performClick();
        assertEquals(2, clicks[0]);
    }
}
