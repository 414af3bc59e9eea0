/*
 * Shows past live sessions from LiveJson items: start date, length in minutes and seconds, view
 * count, title or status text, and a type icon. The icon is set in order: by session type first,
 * then by link flag, then a processing icon for sessions that ended at most ten minutes ago. Each
 * later step overwrites the earlier one. Click targets are registered only outside the processing
 * window.
 */
package com.beldavex.live.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class LiveRecordAdapter extends BaseQuickAdapter {
    public LiveRecordAdapter(@Nullable List data) {
        super(R.layout.item_live_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LiveJson liveJson= (LiveJson) item;

       bindRecord(helper,liveJson);
    }

    protected void bindRecord(BaseViewHolder helper, LiveJson liveJson){
        String is_link = liveJson.is_link;
        String type = liveJson.type;

        // show_begin and endtime are Unix seconds, multiplied by 1000 for Joda's millisecond
        // constructor. A null or non-numeric value makes parseLong throw.
        DateTime start = new DateTime(Long.parseLong(liveJson.show_begin) * 1000);
        DateTime end = new DateTime(Long.parseLong(liveJson.endtime) * 1000);
        Duration duration = new Duration(start, end);

        String date = start.toString("yyyy-MM-dd HH:mm");
        long seconds = duration.getStandardSeconds();
        // Minutes and seconds are split from the total without padding, so 3725 seconds gives "62"
        // and "5".
        String min = String.valueOf(seconds / 60);
        String sec = String.valueOf(seconds % 60);
        String course = liveJson.title;
        String details = liveJson.topic_name;

        String view = liveJson.nums;
        // type and is_link must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "0":
                helper.setImageResource(R.id.iv_liveR_link_type, R.drawable.liverecord_open);
                break;
            case "1":
                helper.setImageResource(R.id.iv_liveR_link_type, R.drawable.liverecord_npv);
                break;
            default:
                break;

        }
        // A linked session's icon replaces the icon set by type.
        switch (is_link) {
            case "1":
                helper.setImageResource(R.id.iv_liveR_link_type, R.drawable.liverecord_linked);
                break;
            default:
                break;
        }
        DateTime nowDateTime = new DateTime(System.currentTimeMillis());

        // Ended at most 10 minutes ago: the recording is still being processed
        Duration durationNow = new Duration(end, nowDateTime);
        // getStandardMinutes truncates, so a session that ended 10 min 59 s ago still counts. An
        // endtime in the future gives a negative duration and also takes this branch.
        if (durationNow.getStandardMinutes() <= 10) {
            helper.setText(R.id.tv_liveR_course, UiUtils.getStringById(R.string.Compiling_in_progress))
                    .setText(R.id.tv_liveR_details, UiUtils.getStringById(R.string.Reading_in))
                    .setText(R.id.tv_liveR_details_en, "");
            helper.setImageResource(R.id.iv_liveR_link_type, R.drawable.liverecord_uploading);
        } else {

            // Only an isJustGoLive of "0" shows the topic names. Otherwise a fixed notice is shown
            // and the course title becomes clickable.
            if ("0".equals(liveJson.isJustGoLive)) {
                helper.setText(R.id.tv_liveR_course, course)
                        .setText(R.id.tv_liveR_details, liveJson.toc_name_ch)
                        .setText(R.id.tv_liveR_details_en, liveJson.toc_name_en);
            } else {
                helper.setText(R.id.tv_liveR_course, course)
                        .setText(R.id.tv_liveR_details, UiUtils.getStringById(R.string.just_go_live_for))
                        .setText(R.id.tv_liveR_details_en, "");
                helper.addOnClickListener(R.id.tv_liveR_course);
            }
            helper.addOnClickListener(R.id.iv_liveR_link_type);
        }
        TextView liveCourseText = helper.getView(R.id.tv_liveR_course);
        TextView liveDetailsText = helper.getView(R.id.tv_liveR_details);
        LanguageRequester.applyFont(liveCourseText);
        LanguageRequester.applyFont(liveDetailsText);

        helper.setText(R.id.tv_liveR_date, date)
                .setText(R.id.tv_liveR_min, min)
                .setText(R.id.tv_liveR_second, sec)
                .setText(R.id.tv_liveR_viewed, view);


    }
}
