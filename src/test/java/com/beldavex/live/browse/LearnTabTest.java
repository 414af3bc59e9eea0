/*
 * Enrols a new student in class 103 and opens the Learn tab on the home screen. The class must be
 * listed with its end date, and tapping it must start CoursesDetailActivity for class 103.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The Learn tab of the home screen lists the classes the student joined. */
@RunWith(LiveTestRunner.class)
public class LearnTabTest {

    @Test
    public void theLearnTabListsAJoinedClassAndOpensItsCourse() {
        UserBean student = Screens.newStudent();
        Screens.enrol(student, "103");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserView.tap(home.findViewById(R.id.ll_main_learn));
        RecyclerView courses = home.findViewById(R.id.rv_list);
        Screens.await(() -> courses.getChildCount() > 0, 50);
        UserView.onScreen(courses);
        assertTrue(Screens.texts(courses).toString(), Screens.texts(courses).contains("商务口语"));
        // "Ends on" the day the class's 90 days run out
        assertTrue(Screens.texts(courses).contains(java.time.LocalDate.now().plusDays(90).toString()));

        // Earlier launches are cleared, so the next Intent read is the one from the tap.
        shadowOf(home).clearNextStartedActivities();
        UserView.tap(courses.getChildAt(0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CoursesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra(MessageBean.CLASS_ID));
    }
}
