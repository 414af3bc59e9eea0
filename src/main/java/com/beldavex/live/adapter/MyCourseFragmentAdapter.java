/*
 * Binds each course record into one list row showing the course name, a "next" study line, a "last
 * studied" block with a formatted time, and a learned-versus-total progress readout. convert hands
 * every row to convertCourse, which reads the bean's next info, last info and two count strings
 * and then sets text, visibility and click targets on the row's views. The study row and the
 * last-studied block are registered as child clicks, so the hosting screen handles them through
 * the base adapter's item-child click listener. Rows are recycled, so every branch sets the
 * affected views' visibility explicitly instead of relying on what a previous bind left behind.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyCourseBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DateUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyProgress;

import org.apache.commons.lang3.math.NumberUtils;

public class MyCourseFragmentAdapter extends BaseQuickAdapter<MyCourseBean, BaseViewHolder> {

    /**
     * Passing null as data starts the adapter with no rows; items are supplied later through the
     * base adapter's data methods.
     */
    public MyCourseFragmentAdapter() {
        super(R.layout.item_my_course_fragment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCourseBean item) {
        convertCourse(helper, item);
    }

    protected void convertCourse(final BaseViewHolder helper, MyCourseBean course) {
        helper.setText(R.id.tv_course_name, course.getNameCh());
        TextView tv_course_study = (TextView) helper.getView(R.id.tv_course_study);
        ImageView iv_message_right = (ImageView) helper.getView(R.id.iv_message_right);
        // A non-empty next title is shown with the arrow and makes rl_course_study clickable. A
        // null next info and an empty title both fall back to the study-finished text, with the
        // arrow made INVISIBLE so it keeps its space and the row layout does not shift.
        MyCourseBean.NextInfo nextInfo = course.getNextInfo();
        if (nextInfo != null) {
            String title = nextInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                tv_course_study.setText(title);
                iv_message_right.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.rl_course_study);
            } else {
                tv_course_study.setText(UiUtils.getStringById(R.string.study_finish));
                iv_message_right.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_course_study.setText(UiUtils.getStringById(R.string.study_finish));
            iv_message_right.setVisibility(View.INVISIBLE);
        }


        RelativeLayout rl_course_last = (RelativeLayout) helper.getView(R.id.rl_course_last);
        TextView tv_message_finish_time = (TextView) helper.getView(R.id.tv_message_finish_time);
        TextView tv_last_title = (TextView) helper.getView(R.id.tv_last_title);
        // The last-studied block is shown only when last info has a non-empty title. The time
        // shown is taken from the course's getLastShowAt(), not from lastInfo, and is formatted by
        // DateUtils.formatDateLocal into the last_finish_time string.
        MyCourseBean.LastInfo lastInfo = course.getLastInfo();
        if (lastInfo != null) {
            String lastInfoTitle = lastInfo.getTitle();
            if (!TextUtils.isEmpty(lastInfoTitle)) {
                tv_last_title.setText(lastInfoTitle);
                tv_message_finish_time.setText(UiUtils.getStringWithArg(R.string.last_finish_time, DateUtils.formatDateLocal(course.getLastShowAt())));
                rl_course_last.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.rl_course_last);
            } else {
                rl_course_last.setVisibility(View.INVISIBLE);
            }

        } else {
            rl_course_last.setVisibility(View.INVISIBLE);
        }

        TextView tv_course_new = (TextView) helper.getView(R.id.tv_course_new);
        TextView tv_course_progress = (TextView) helper.getView(R.id.tv_course_progress);
        TextView tv_course_left = (TextView) helper.getView(R.id.tv_course_left);
        TextView tv_course_classnumber = (TextView) helper.getView(R.id.tv_course_class_number);

        MyProgress pg_ourse_progress = (MyProgress) helper.getView(R.id.pg_course_progress);

        // Both counts arrive as strings and are shown raw first. NumberUtils.toInt returns 0 for
        // null or unparsable text, so such a value is treated exactly like zero lessons learned.
        String learnCount = course.getHasLearnTopicCount();
        tv_course_progress.setText(learnCount);

        String allCount = course.getTopicCount();
        tv_course_classnumber.setText(allCount);
        int haveStudyNumber = NumberUtils.toInt(learnCount);
        if (haveStudyNumber != 0) {
            tv_course_new.setVisibility(View.GONE);
            tv_course_left.setVisibility(View.VISIBLE);
            // Example: learned "3" of total "12" gives 3 * 100 / 12 = 25.0 for the progress view.
            // A total of 0, or one that does not parse, skips the division and sets 0, because
            // float division by zero would give Infinity.
            int classNumber = NumberUtils.toInt(allCount);
            if (classNumber != 0) {
                float progress = haveStudyNumber * 100.0f / (classNumber * 1.0f);
                AppLogger.logDebug(getClass().getName()+"==", "learnCount = " + haveStudyNumber +" ,,progress = " + progress +",, allCount=" + classNumber);
                pg_ourse_progress.setProgress(progress);
            } else {
                pg_ourse_progress.setProgress(0.0f);
            }

        } else {
            // With nothing learned, the raw count text is replaced by the course_new string, the
            // remaining-count view is hidden and the bar is reset to 0. tv_course_new ends up GONE
            // on both branches.
            tv_course_new.setVisibility(View.GONE);
            tv_course_left.setVisibility(View.GONE);
            tv_course_progress.setText(UiUtils.getStringById(R.string.course_new));
            pg_ourse_progress.setProgress(0.0f);
        }

    }

}
