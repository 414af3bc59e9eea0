/*
 * Binds a list of the learner's joined courses, where each row's item type picks its layout. Type
 * 1 is a course card; types 2 and 3 use the in-learning and time-end layouts and have no data
 * bound here. For a card, bindCourse fills in the progress, title, teacher, end time, font and
 * thumbnail, then switches the row between its active and expired looks. Row taps and buy taps go
 * to the one OnCourseItemClickListener given through setListener, and nothing happens if none is
 * set.
 */
package com.beldavex.live.now.ui.learn.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.entity.LearnJoinEntity;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.widget.LoadUrlImageView;

/**
 * 正在学习中的课程，同时可以展示过期的课程
 */
public class LearnCoursesStudyAdapter extends BaseMultiItemQuickAdapter<LearnJoinEntity.JoinClass, BaseViewHolder> {
    /**
     * Receives row and buy taps. It stays null until setListener is called, and each click handler
     * checks for null before calling it.
     */
    private OnCourseItemClickListener listener;

    public LearnCoursesStudyAdapter() {
        // Starts with no data and gets its rows later through the base adapter. Each row's
        // getItemType must return one of the three types registered below.
        super(null);
        addItemType(1, R.layout.item_learn_courses_study);
        addItemType(2, R.layout.item_in_learn);
        addItemType(3, R.layout.item_time_end);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnJoinEntity.JoinClass item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, final LearnJoinEntity.JoinClass item) {
        // Only type 1 rows are filled in, so rows of types 2 and 3 show their layouts unchanged.
        switch (helper.getItemViewType()) {
            case 1:
                bindCourse(helper, item);
                break;
        }
    }

    private void bindCourse(final BaseViewHolder helper, final LearnJoinEntity.JoinClass item) {
        // Hides the divider when a next row exists and has type 3. Example: with five rows, the
        // card at position 2 loses its line when row 3 is type 3, and the first test stops
        // position 4 from reading past the end.
        if ((helper.getLayoutPosition() + 1 <= mData.size() - 1) && mData.get(helper.getLayoutPosition() + 1).getItemType() == 3) {
            helper.setVisible(R.id.view_line, false);
        }

        // 当前课程 学习状态
        if (!"1".equals(item.getStudyStatus())) {
            // Any status other than "1" is shown as a percentage built by
            // DataUtils.parseAmountCents. The " . " separator is added only under the default
            // language.
            String symbol = isDefaultLanguage() ? " . " : "";
            helper.setText(R.id.tv_home_class_status, App.getInstance().getResources().getString(R.string.learn_have_learn) +
                    symbol + DataUtils.parseAmountCents(item.getStudyStatus()) + "%");
        } else {
            helper.setText(R.id.tv_home_class_status, App.getInstance().getResources().getString(R.string.learn_have_learn_finish));
        }

        // 当前课程 课程名称
        Logger.d((Object) ("item.getNameCh()-------->" + item.getNameCh()));
        // The default language shows getName; any other language shows getNameCh.
        if (isDefaultLanguage()) {
            helper.setText(R.id.tv_learn_courses_title, item.getName());
        } else {
            helper.setText(R.id.tv_learn_courses_title, item.getNameCh());
        }

        // 当前课程 老师名称
        helper.setText(R.id.tv_give_lessons_tearch, item.getUserNiceName());

        // 当前课程 课程结束时间
        helper.setText(R.id.tv_time_end, item.getEndTime());

        // Both branches set the font, so a reused row does not keep the font of the course it
        // showed before.
        if (item.isShowDaiYu()) {
            LanguageRequester.applyCustomFont((TextView) helper.getView(R.id.tv_learn_courses_title));
        } else {
            LanguageRequester.resetFont((TextView) helper.getView(R.id.tv_learn_courses_title));
        }

        // Expired rows hide the end date and reuse the tag to show the expired text. They swap the
        // jump arrow for the buy button and overwrite the progress text set above, so this block
        // must stay after the status code. The status view is selected only on active rows.
        if (!item.isExpire()) {
            // 当前课程 是否过期
            helper.getView(R.id.tv_time_end).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_time_end_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_learn_buy).setVisibility(View.GONE);
            helper.getView(R.id.iv_jump).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_home_class_status).setSelected(true);
            helper.setText(R.id.tv_time_end_tag, App.getInstance().getResources().getString(R.string.learn_time_end) + "");
        } else {
            // 当前课程 已过期 时，把 课程结束时间 隐藏 换成 已过期
            helper.getView(R.id.tv_time_end).setVisibility(View.GONE);
            helper.setText(R.id.tv_time_end_tag, App.getInstance().getResources().getString(R.string.learn_have_expired));
            helper.getView(R.id.tv_time_end_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_jump).setVisibility(View.GONE);
            helper.getView(R.id.tv_learn_buy).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_home_class_status, App.getInstance().getResources().getString(R.string.learn_have_expired));
            helper.getView(R.id.tv_home_class_status).setSelected(false);
        }

        // 未过期的课程才响应点击
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expired courses ignore row taps; their only action is the buy button, which is
                // visible only on them. The position is read at tap time, so it follows any later
                // move of the row.
                if(!item.isExpire()){
                    if (listener != null){
                        listener.onCourseClick(helper.getLayoutPosition(), item);
                    }
                }
            }
        });

        //当前课程 购买 单击事件
        helper.getView(R.id.tv_learn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Only the course id is passed on, not the whole entry.
                    listener.onBuyClick(helper.getLayoutPosition(), item.getId());
                }
            }
        });

        // 当前课程 课程缩略图
        ((LoadUrlImageView) helper.getView(R.id.iv_image)).setImageLoadUrl(item.getClassThumb());

    }

    // 当前语言设置为空（默认语言）时返回 true
    private boolean isDefaultLanguage(){

        if (("").equals(LanguageUtils.getLanguage(mContext))) {
            return true;
        }

        return false;
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setListener(OnCourseItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 我的课程点击事件监听器
     */
    public interface OnCourseItemClickListener{

        /**
         * item的点击事件
         * @param pos
         * @param course  可以拿到具体是哪一门课，进而获得id, getName等信息
         */
        public void onCourseClick(int pos, LearnJoinEntity.JoinClass course);


        /**
         * 购买的点击事件
         * @param pos
         * @param courseId
         */
        public void onBuyClick(int pos, String courseId);

    }



}
