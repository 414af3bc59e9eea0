/*
 * Checks two lists the server backs. MySchoolClassActivity must list a joined class and open its
 * course in study mode. BrowseHistoryActivity must list a class whose detail screen was opened,
 * and start that class's sample lesson. The second test takes a ClassBean from Home.queryClasses
 * as a list would hand it and opens ClassDetailActivity through Navigator. It waits until the
 * server's history holds exactly one entry before opening the history screen.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.App;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.BrowseHistoryActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.userinfo.ClassDetailActivity;
import com.beldavex.live.utils.Navigator;
import com.google.gson.Gson;
import com.beldavex.live.ui.main.userinfo.MySchoolClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The classes the student joined and visited, from the server. */
@RunWith(LiveTestRunner.class)
public class MyLearningTest {

    @Test
    public void aJoinedClassIsListedAndOpensItsCourse() {
        UserBean student = Screens.newStudent();
        Screens.enrol(student, "101");

        MySchoolClassActivity activity = Robolectric.buildActivity(MySchoolClassActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMySchoolClass);
        Screens.await(() -> list.getAdapter().getItemCount() > 0);
        UserView.onScreen(list);
        // The first row's text is matched; the whole list's text is the failure message.
        assertTrue(Screens.texts(list).toString(), Screens.texts(list.getChildAt(0)).contains("HSK 一级汉语"));

        UserView.tap(list.getChildAt(0));
        // Read without waiting, so the tap must start the course screen before it returns.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(MessageBean.CLASS_ID));
        assertEquals(MessageBean.STUDY_CLASS, next.getStringExtra(MessageBean.OPEN_OR_STUDY));
    }

    @Test
    public void aVisitedClassIsInTheHistoryAndTriesItsSampleLesson() {
        Screens.newStudent();
        // the class's detail screen, opened with the class a list gave
        ClassBean listed = new Gson().fromJson(Screens.call("Home.queryClasses", "keyword", "Business").getAsJsonArray().get(0)
                .getAsJsonObject().getAsJsonArray("list").get(0), ClassBean.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openClassDetail(from, listed, 200);
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // uid and token are read from App for the new student; the server's history is polled
        // until it holds exactly one entry, the visit just made.
        Screens.await(() -> Screens.call("User.getBrowseHistory", "uid", App.getInstance().getUid(), "token", App.getInstance().getToken(),
                "page", "1").getAsJsonArray().get(0).getAsJsonArray().size() == 1);

        BrowseHistoryActivity history = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_message);
        Screens.await(() -> list.getAdapter().getItemCount() > 0);
        UserView.onScreen(list);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("商务口语"));
        // Taps tl_recently_right_layout inside the row, not the row as a whole.
        UserView.tap(list.getChildAt(0).findViewById(R.id.tl_recently_right_layout));
        Screens.await(() -> shadowOf(history).peekNextStartedActivity() != null);
        LiveJson tried = (LiveJson) shadowOf(history).getNextStartedActivity().getSerializableExtra(VideoPlayerActivity.KEY_RECORD_INFO);
        // The started lesson is topic 1021, the sample lesson the server holds for this class.
        assertEquals("1021", tried.topic_id);
    }
}
