/*
 * Drives the follow-list and fans-list screens against the test server. A fresh student from
 * Screens.newStudent follows users 11 and 12 through direct service calls. FollowActivity and
 * FriendsActivity are then built with a uid in the "uid" extra, and each test waits on the main
 * looper until the lists fill from the server. The first test also taps a followed row and builds
 * the HomePageActivity it starts. It then opens user 12's fans to find the student. The second
 * test checks the empty-state hint for a student who follows nobody.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.main.userinfo.FollowActivity;
import com.beldavex.live.ui.main.userinfo.FriendsActivity;
import com.beldavex.live.ui.main.userinfo.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Whom a user follows, and a user's fans, from the server. */
@RunWith(LiveTestRunner.class)
public class PeopleListsTest {

    /**
     * The target class is set on the intent, so Robolectric.buildActivity gets it as the screen's
     * starting intent with the uid passed as a string extra.
     */
    private static Intent of(Class<?> screen, String uid) {
        return new Intent(App.getInstance(), screen).putExtra("uid", uid);
    }

    @Test
    public void theFollowedTeachersAndTheTeachersFansAreListed() {
        UserBean student = Screens.newStudent();
        // The follows go straight to the server before the screen is built, so its first fetch
        // already holds both. Screens.call fails the test unless each reply's code is 0.
        Screens.call("User.follow", "uid", student.getUid(), "token", student.getToken(), "touid", "11");
        Screens.call("User.follow", "uid", student.getUid(), "token", student.getToken(), "touid", "12");

        FollowActivity following = Robolectric.buildActivity(FollowActivity.class, of(FollowActivity.class, student.getUid())).setup().get();
        ListView people = following.findViewById(R.id.lv_attentions);
        // A step of 100 moves the app's clock on 100 ms per look. Screens.await fails after about
        // 8 seconds if the adapter never holds exactly two rows.
        Screens.await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2, 100);
        UserView.onScreen(people);
        assertTrue(Screens.rowTexts(people).containsAll(java.util.Arrays.asList("李老师", "Ms Brown")));

        // a followed teacher's page shows the teacher, and the student stays signed in
        int teacher = Screens.texts(people.getChildAt(0)).contains("李老师") ? 0 : 1;
        // teacher is 0 when the first row shows that name and 1 otherwise, so the order the server
        // returns the two rows in does not matter.
        UserView.tap(people.getChildAt(teacher));
        // The tap only records the started intent in the shadow; building HomePageActivity from
        // that intent is what runs the teacher's page.
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, shadowOf(following).getNextStartedActivity()).setup().get();
        Screens.await(() -> Screens.texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("李老师", "汉语教师")), 100);
        assertTrue(App.getInstance().isLoggedIn());

        // The fans listed are user 12's; the student followed 12 above, so the student's nicename
        // must be among the rows.
        FriendsActivity fans = Robolectric.buildActivity(FriendsActivity.class, of(FriendsActivity.class, "12")).setup().get();
        ListView fansList = fans.findViewById(R.id.lv_fans);
        Screens.await(() -> fansList.getAdapter() != null && fansList.getAdapter().getCount() > 0, 100);
        UserView.onScreen(fansList);
        assertTrue(Screens.rowTexts(fansList).contains(student.getUser_nicename()));
    }

    @Test
    public void someoneWhoFollowsNobodySeesTheHint() {
        UserBean student = Screens.newStudent();
        FollowActivity following = Robolectric.buildActivity(FollowActivity.class, of(FollowActivity.class, student.getUid())).setup().get();
        // An empty list gives no row count to wait on, so the wait is for the pull-to-refresh
        // spinner to stop.
        Screens.await(() -> !((SwipeRefreshLayout) following.findViewById(R.id.sr_refresh)).isRefreshing(), 100);
        // The empty state means both the hint shown and the list INVISIBLE rather than GONE, each
        // checked exactly.
        assertEquals(View.VISIBLE, following.findViewById(R.id.ll_default_hint).getVisibility());
        assertEquals(View.INVISIBLE, following.findViewById(R.id.lv_attentions).getVisibility());
    }
}
