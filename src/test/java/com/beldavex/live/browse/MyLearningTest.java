package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.userinfo.MySchoolClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J16: the classes the student joined and visited, from the server. */
@RunWith(LiveTestRunner.class)
public class MyLearningTest {

    @Test
    public void aJoinedClassIsListedAndOpensItsCourse() {
        UserBean student = Screens.newStudent();
        Screens.enrol(student, "101");

        MySchoolClassActivity activity = Robolectric.buildActivity(MySchoolClassActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMySchoolClass);
        Screens.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(Screens.rowTexts(list).toString(), Screens.texts(list.getChildAt(0)).contains("HSK 一级汉语"));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(MessageBean.CLASS_ID));
        assertEquals(MessageBean.STUDY_CLASS, next.getStringExtra(MessageBean.OPEN_OR_STUDY));
    }
}
