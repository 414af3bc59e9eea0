/*
 * Takes a signed-in teacher from the teaching centre to the course audio screen. The teacher picks
 * a book, a resource and its first card, records a short clip in the recorder dialog and saves it.
 * The card's sound link is read from the adapter before and after, and the new link must point to
 * the test server's media path and be served as audio. Helpers find the audio screen's fragments
 * by type, waiting until one has a view.
 */
package com.beldavex.live.teaching;

import static com.beldavex.live.teaching.Screens.findText;
import static com.beldavex.live.teaching.Screens.row;
import static com.beldavex.live.teaching.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioRecorder0;
import com.beldavex.live.now.ui.mine.activity.TeachingCentreActivity;
import com.beldavex.live.ui.main.audio.AudioActivity;
import com.beldavex.live.ui.main.audio.AudioRecorderDialog;
import com.beldavex.live.ui.main.audio.AudioRecorderFragment;
import com.beldavex.live.ui.main.audio.AudioTopicsFragment;
import com.beldavex.live.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A teacher records a card's sound for a course book; the server keeps it and serves it back. */
@RunWith(LiveTestRunner.class)
public class AudioRecordingTest {

    @Test
    public void aTeacherRecordsACardsSoundAndTheServerServesIt() throws Exception {
        // Grants microphone and storage access before any screen is built.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.login("13800000011", "teach123");
        TeachingCentreActivity centre = Robolectric.buildActivity(TeachingCentreActivity.class).setup().get();
        UserView.tap(centre.findViewById(R.id.tv_audio_update));
        // The audio screen is built from the intent the tap started, as the app would open it.
        Intent audio = shadowOf(centre).getNextStartedActivity();
        AudioActivity books = Robolectric.buildActivity(AudioActivity.class, audio).setup().get();

        RecyclerView bookList = books.findViewById(R.id.rv_audio_books);
        waitFor("the teacher's books", () -> findText(bookList, "HSK 一级课本") != null);
        UserView.tap(row(bookList, "HSK 一级课本"));
        // Tapping a book brings up the topics fragment; view waits for it and its view before the
        // list is looked up.
        RecyclerView topics = view(books, AudioTopicsFragment.class).findViewById(R.id.rv_audio_topics);
        waitFor("the book's resources", () -> findText(topics, "问候卡片") != null);
        UserView.tap(row(topics, "问候卡片"));

        RecyclerView cards = view(books, AudioRecorderFragment.class).findViewById(R.id.rv_audio_recorder);
        waitFor("the cards", () -> findText(cards, "你好") != null);
        // The card's sound before recording, kept to prove that the save replaced it.
        String seedSound = ((ExpandItemAudioRecorder0) ((com.chad.library.adapter.base.BaseQuickAdapter) cards.getAdapter()).getItem(0)).mContentBean.sound;
        // a tap opens the card's sentences, a second one its recorder
        UserView.tap(row(cards, "你好"));
        // Each tap is followed by settle before the row is looked up again.
        Screens.settle();
        UserView.tap(row(cards, "你好"));
        Screens.settle();
        View recorder = row(cards, "你好").findViewById(R.id.iv_recorder_expand0_recorder);
        // The recorder button must be shown on the opened card before it can be tapped.
        assertEquals(View.VISIBLE, recorder.getVisibility());
        UserView.tap(recorder);

        // The recorder is a dialog fragment found among the screen's fragments, and its view
        // exists only once the dialog is shown.
        waitFor("the recorder", () -> dialog(books) != null && dialog(books).getView() != null);
        View panel = dialog(books).getView();
        UserView.tap(panel.findViewById(R.id.iv_recorderdia_tap_start));
        // The start tap must switch the dialog to its recording state at once.
        assertEquals(AudioRecorderDialog.STATE_RECORDING, dialog(books).state);
        // A real 300 ms pause gives the recording some length before it is stopped.
        Thread.sleep(300);
        UserView.tap(panel.findViewById(R.id.iv_recorderdia_tap_stop));
        UserView.tap(panel.findViewById(R.id.btn_recorderdia_save));
        // Saving uploads the clip, and the success toast shows the upload has finished.
        waitFor("the saved recording", () -> UiUtils.getStringById(R.string.upload_record_success).equals(ShadowToast.getTextOfLatestToast()));

        // the card now names the uploaded file, which the server serves as an MP3
        String sound = ((ExpandItemAudioRecorder0) ((com.chad.library.adapter.base.BaseQuickAdapter) cards.getAdapter()).getItem(0)).mContentBean.sound;
        assertNotEquals(seedSound, sound);
        assertTrue(sound.startsWith(LiveTestRunner.servers().httpUrl() + "/media/"));
        HttpURLConnection connection = (HttpURLConnection) new URL(sound).openConnection();
        // The served file must be typed audio/mpeg, and its first two bytes must be 0xFF and then
        // 0xFB.
        assertEquals("audio/mpeg", connection.getContentType());
        try (InputStream in = connection.getInputStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xFB, in.read());
        }
    }

    /**
     * Waits until a fragment of the type exists and has a view, giving waitFor the type's simple
     * name, then returns that view.
     */
    private static View view(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        waitFor(type.getSimpleName(), () -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type).getView();
    }

    /**
     * Null until the recorder dialog is attached; the cast holds because find returns only
     * instances of the type asked for.
     */
    private static AudioRecorderDialog dialog(FragmentActivity activity) {
        return (AudioRecorderDialog) find(activity, AudioRecorderDialog.class);
    }

    /**
     * Returns the first fragment of the type held directly by the activity's fragment manager, or
     * null. Fragments nested inside other fragments are not searched.
     */
    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
