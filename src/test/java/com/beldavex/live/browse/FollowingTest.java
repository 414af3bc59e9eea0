/*
 * Follows a teacher and a class through direct server calls, then checks what AttentionActivity
 * shows. Both are listed, unfollowing the class updates its row and the server, and the teacher
 * tab shows the teacher. page searches one level down the fragment tree: for each of the
 * activity's fragments it checks that fragment's child fragments and returns the view of the first
 * child of the wanted type. Both lists use the id rl_attention, so only the fragment type tells
 * them apart.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.fragment.attention.AttentionClassFragment;
import com.beldavex.live.ui.fragment.attention.AttentionTeacherFragment;
import com.beldavex.live.ui.main.AttentionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Followed teachers and classes in AttentionActivity. */
@RunWith(LiveTestRunner.class)
public class FollowingTest {

    private static View page(AttentionActivity activity, Class<? extends Fragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(page)) {
                    return page.getView();
                }
            }
        }
        // Failing here names the missing fragment class, instead of a NullPointerException
        // surfacing later in the caller.
        throw new AssertionError(kind + " not shown");
    }

    @Test
    public void followedClassesAndTeachersAreListedAndAClassCanBeUnfollowed() {
        UserBean student = Screens.newStudent();
        // as the live room's follow button and the pay screen's class follow do
        Screens.call("User.follow", "uid", student.getUid(), "token", student.getToken(), "touid", "11");
        Screens.call("User.followClass", "uid", student.getUid(), "token", student.getToken(), "classId", "101");

        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // Both counts are checked in one condition because each fragment loads its own list.
        Screens.await(() -> ((RecyclerView) page(activity, AttentionClassFragment.class).findViewById(R.id.rl_attention)).getAdapter().getItemCount() == 1
                && ((RecyclerView) page(activity, AttentionTeacherFragment.class).findViewById(R.id.rl_attention)).getAdapter().getItemCount() == 1);
        RecyclerView classes = page(activity, AttentionClassFragment.class).findViewById(R.id.rl_attention);
        RecyclerView teachers = page(activity, AttentionTeacherFragment.class).findViewById(R.id.rl_attention);
        UserView.onScreen(classes);
        assertTrue(Screens.texts(classes).contains("HSK 一级汉语"));

        UserView.tap(classes.getChildAt(0).findViewById(R.id.av_attention));
        // After unfollowing, the row's button reads "+" followed by the following string; the test
        // waits for that text to appear.
        String follow = "+" + activity.getString(R.string.following);
        Screens.await(() -> Screens.texts(classes).contains(follow), 20);
        // The server's own list, page 1, now holds no classes; the reply's first element is the
        // array of rows.
        assertEquals(0, Screens.call("User.getAttentionClassList", "uid", student.getUid(), "token", student.getToken(), "page", "1")
                .getAsJsonArray().get(0).getAsJsonArray().size());

        // the teachers' tab, as a user taps it
        UserView.tap(((ViewGroup) ((TabLayout) activity.findViewById(R.id.tl_user_follow_ingo)).getChildAt(0)).getChildAt(1));
        ViewPager pager = activity.findViewById(R.id.nsv_user_follow_info);
        // frames drawn for a second while the page slides in
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        UserView.onScreen(teachers);
        assertTrue(Screens.texts(teachers).contains("李老师"));
    }
}
