/*
 * Binds the user's joined classes into rows showing titles, teacher, end date, thumbnail and a
 * study percentage. A row switches into an expired layout when getIsExpire() is "1". Row taps
 * reach onStudyClick only for classes that are not expired. The tv_btn action button, shown only
 * on expired rows, passes the class id to onStudyActionClick. Both callbacks receive the holder's
 * layout position, which counts any header rows.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.entity.LearnJoinEntity;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;

public class MyCoursesStudyAdapter extends BaseQuickAdapter<LearnJoinEntity.JoinClass, BaseViewHolder> {

    private OnStudyClickListener studyClickListener;

    public MyCoursesStudyAdapter() {
        super(R.layout.item_mycourses_study, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnJoinEntity.JoinClass item) {
        convertStudy(helper, item);
    }

    protected void convertStudy(final BaseViewHolder helper, final LearnJoinEntity.JoinClass joinClass) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果过期了则不帮他去处理
                if (!"1".equals(joinClass.getIsExpire())) {
                    if (studyClickListener != null) {
                        studyClickListener.onStudyClick(helper.getLayoutPosition(), joinClass);
                    }
                }
            }
        });
        LanguageRequester.applyFont((TextView) helper.getView(R.id.tv_title_cn));
        // The end-time text is rewritten on every bind, so the expired branch below can replace it
        // without the active branch having to restore it.
        helper.setText(R.id.tv_title_cn, joinClass.getNameCh())
                .setText(R.id.tv_title_en, joinClass.getName())
                .setText(R.id.tv_teach_teacher, "授课：" + joinClass.getUserNiceName())
                .setText(R.id.tv_end_time, "到期时间：" + joinClass.getEndTime());
        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studyClickListener != null) {
                    studyClickListener.onStudyActionClick(helper.getLayoutPosition(), joinClass.getId());
                }
            }
        });

        LoadUrlImageView ivImage = (LoadUrlImageView) helper.getView(R.id.iv_image);
        ivImage.setImageLoadUrl(joinClass.getClassThumb());

        ProgressBar pbCoursers = (ProgressBar) helper.getView(R.id.pb_study_coursers);
        // The same threshold as in the other course lists applies: 5 or more uses the rounded
        // progress drawable, below 5 the plain one.
        int parseAmountCents = DataUtils.parseAmountCents(joinClass.getStudyStatus());
        if (parseAmountCents >= 5) {
            pbCoursers.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_round_color));
        } else {
            pbCoursers.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_color));
        }

        pbCoursers.setProgress(parseAmountCents);
        TextView tvStudyProgress = (TextView) helper.getView(R.id.tv_study_progress);
        tvStudyProgress.setText(parseAmountCents + "%");

        // Expired rows override the parsed value with 0 and "0%". They also hide the schedule and
        // arrow, show tv_learn_progresss and the action button, and put the red expired string in
        // place of the end time.
        if ("1".equals(joinClass.getIsExpire())) {
            pbCoursers.setProgress(0);
            tvStudyProgress.setText("0%");
            helper.getView(R.id.ll_class_schedule).setVisibility(View.GONE);
            helper.getView(R.id.iv_right_fx).setVisibility(View.GONE);
            helper.getView(R.id.tv_learn_progresss).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_end_time,mContext.getResources().getColor(R.color.red));
            helper.setText(R.id.tv_end_time,UiUtils.getStringById(R.string.expired));
        } else {
            // Each view changed by the expired branch is set back here, along with black end-time
            // text, because a recycled holder may previously have shown an expired class.
            helper.getView(R.id.ll_class_schedule).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_right_fx).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_learn_progresss).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_end_time,mContext.getResources().getColor(R.color.black));
            helper.getView(R.id.tv_btn).setVisibility(View.GONE);
        }
    }

    /**
     * May be left unset; both callbacks check it for null before calling.
     */
    public void setStudyClickListener(OnStudyClickListener studyClickListener) {
        this.studyClickListener = studyClickListener;
    }

    public interface OnStudyClickListener {
        void onStudyClick(int position, LearnJoinEntity.JoinClass joinClass);

        void onStudyActionClick(int position, String classid);
    }
}
