package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.SearchAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(LiveTestRunner.class)
public class SearchAllActivityTest {

    @Test
    public void aKeywordShowsTheServersClassesAndAClassOpensItsSampleLesson() {
        Screens.newStudent();
        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recycler_hot);
        Screens.await(() -> hot.getAdapter().getItemCount() == 3);
        UserView.onScreen(hot);
        assertTrue(Screens.texts(hot).contains("HSK"));

        ((SearchView) activity.findViewById(R.id.sv_search)).setQuery("商务", true);
        RecyclerView content = activity.findViewById(R.id.recycler_content);
        Screens.await(() -> content.getAdapter().getItemCount() > 0);
        UserView.onScreen(content);
        assertTrue(Screens.texts(content).toString(), Screens.texts(content).contains("商务口语"));

        UserView.tap(content.getChildAt(0).findViewById(R.id.id_ll_test_live));
        Screens.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        LiveJson record = (LiveJson) next.getSerializableExtra(VideoPlayerActivity.KEY_RECORD_INFO);
        // the replay of the class's sample lesson, as the server holds it
        assertEquals("1021", record.topic_id);
        assertTrue(record.video_url, record.video_url.startsWith(LiveTestRunner.servers().httpUrl() + "/media/"));
    }

    @Test
    public void aKeywordNothingMatchesShowsTheEmptyViewAndTheHotWords() {
        SearchAllActivity activity = Screens.search("zzzz");
        RecyclerView content = activity.findViewById(R.id.recycler_content);
        assertTrue(Screens.texts(content).contains(activity.getString(R.string.search_nothing_found)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_hot).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_history).getVisibility());
    }
}
