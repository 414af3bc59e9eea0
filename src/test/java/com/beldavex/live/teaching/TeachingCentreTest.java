package com.beldavex.live.teaching;

import static com.beldavex.live.teaching.Screens.findText;
import static com.beldavex.live.teaching.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.mine.activity.TeachingCentreActivity;
import com.beldavex.live.ui.main.userinfo.LiveRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J22: a teacher's teaching centre lists the opened courses and leads to the recordings, which can be renamed and re-typed. */
@RunWith(LiveTestRunner.class)
public class TeachingCentreTest {

    @Test
    public void teacherRenamesARecordingAndMakesItPrivateFromTheTeachingCentre() throws Exception {
        Screens.login("13800000011", "teach123");
        TeachingCentreActivity centre = Robolectric.buildActivity(TeachingCentreActivity.class).setup().get();
        RecyclerView courses = centre.findViewById(R.id.rv_list);
        waitFor("opened courses", () -> findText(courses, "HSK 一级汉语") != null);

        centre.findViewById(R.id.tv_video_list).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(LiveRecordActivity.class.getName(), next.getComponent().getClassName());
        LiveRecordActivity records = Robolectric.buildActivity(LiveRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_liveRecord);
        waitFor("recordings", () -> findText(list, "随堂直播") != null);

        findText(list, "随堂直播").performClick();
        waitFor("the edit dialog", () -> records.getSupportFragmentManager().findFragmentByTag("LiveRecordEditDialog") != null);
        DialogFragment edit = (DialogFragment) records.getSupportFragmentManager().findFragmentByTag("LiveRecordEditDialog");
        ((EditText) edit.getDialog().findViewById(R.id.et_liveR_dialog_title)).setText("周五答疑");
        edit.getDialog().findViewById(R.id.btn_liveR_dialog_ok).performClick();
        waitFor("the new title from the server", () -> findText(list, "周五答疑") != null);

        // the lock icon makes it private: gone from the open list, shown in the private one
        RecyclerView.ViewHolder row = list.findContainingViewHolder(findText(list, "周五答疑"));
        row.itemView.findViewById(R.id.iv_liveR_link_type).performClick();
        waitFor("the open list without it", () -> findText(list, "周五答疑") == null);
        records.findViewById(R.id.iv_liveR_npv).performClick();
        waitFor("the private list with it", () -> findText(list, "周五答疑") != null);
    }
}
