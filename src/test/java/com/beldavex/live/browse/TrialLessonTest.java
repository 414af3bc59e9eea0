/*
 * Searches for a keyword as a fresh student and taps the first result's sample-lesson button. For
 * one keyword, the started VideoPlayerActivity is built and run until its video view plays. For
 * another, only a toast shows and nothing starts. Every step waits on the main looper because
 * results, the player's data and the toast depend on server replies.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.SearchAllActivity;
import com.ksyun.media.player.KSYTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The sample lesson of a class opens as a recording; a class without one does not open. */
@RunWith(LiveTestRunner.class)
public class TrialLessonTest {

    /**
     * The first laid-out row is always the one tapped, so each test's keyword must put the class
     * it means first.
     */
    private static void tryFirstClass(SearchAllActivity activity) {
        RecyclerView content = activity.findViewById(R.id.recycler_content);
        UserView.tap(content.getChildAt(0).findViewById(R.id.id_ll_test_live));
    }

    @Test
    public void theSampleLessonPlaysTheServersRecordingInRecordMode() {
        Screens.newStudent();
        SearchAllActivity search = Screens.search("商务");
        tryFirstClass(search);
        Screens.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent intent = shadowOf(search).getNextStartedActivity();

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertEquals(player.getString(R.string.GiveLessons), ((TextView) player.findViewById(R.id.tv_live_room_style)).getText().toString());
        KSYTextureView video = player.findViewById(R.id.texture_view);
        // after the 4-3-2-1 countdown the server's recording plays; an unpaid sample starts without the enrol overlay
        Screens.await(video::isPlaying, 200);
        assertTrue(Screens.texts(player.getWindow().getDecorView()).contains("商务口语"));
        // mLlNopayContent is read by reflection, so this name must match the player's field
        // exactly.
        View enrolOverlay = ReflectionHelpers.getField(player, "mLlNopayContent");
        assertEquals(View.GONE, enrolOverlay.getVisibility());
    }

    @Test
    public void aClassWithoutASampleLessonDoesNotOpen() {
        Screens.newStudent();
        SearchAllActivity search = Screens.search("少儿");
        tryFirstClass(search);
        // Waits for the can_open toast; a null next started intent afterwards shows no player was
        // started.
        Screens.await(() -> search.getString(R.string.can_open).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
