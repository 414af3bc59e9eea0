/*
 * Binds open courses into rows showing titles, a textbook line, the names of the course's index
 * categories, a thumbnail and a percentage bar. setIndexTypes must be called before any row is
 * bound, because getIndexTypeNames walks indexTypes and dereferences it. A row tap goes to the
 * listener from setCourseClickListener with the adapter position.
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
import com.beldavex.live.bean.MyOpenCoursesBean;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.widget.LoadUrlImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MyCoursesNewAdapter extends BaseQuickAdapter<MyOpenCoursesBean.ListCourses, BaseViewHolder> {
    private OnCourseClickListener courseClickListener;
    /**
     * Filled only by the first setIndexTypes call and read by getIndexTypeNames during every bind.
     */
    private List<MyOpenCoursesBean.IndexType> indexTypes;

    public MyCoursesNewAdapter() {
        super(R.layout.item_mycourses, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOpenCoursesBean.ListCourses item) {
        convertCourse(helper, item);
    }

    protected void convertCourse(final BaseViewHolder helper, MyOpenCoursesBean.ListCourses course) {
        LanguageRequester.applyFont((TextView) helper.getView(R.id.tv_title_cn));
        LanguageRequester.applyFont((TextView) helper.getView(R.id.tv_about_class));
        // The textbook line is a fixed label followed by the Chinese and English titles, joined
        // with no separator.
        helper.setText(R.id.tv_title_cn, course.getNameCh())
                .setText(R.id.tv_title_en, course.getName())
                .setText(R.id.tv_about_class, "教材：" + course.getTeachingMaterialTitle() + course.getTeachingMaterialTitleEn())
                .setText(R.id.tv_title_other, getIndexTypeNames(course.getIndexType()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseClickListener != null) {
                    courseClickListener.onCourseClick(helper.getAdapterPosition(), course);
                }
            }
        });

        LoadUrlImageView ivImage = (LoadUrlImageView) helper.getView(R.id.iv_image);
        ivImage.setImageLoadUrl(course.getClassThumb());

        ProgressBar pbCoursers = (ProgressBar) helper.getView(R.id.pb_teacher_coursers);
        // One parsed value drives the bar, its drawable and the "N%" text. A value of 5 or more
        // uses the rounded drawable, and anything below 5 uses the plain one.
        int parseAmountCents = DataUtils.parseAmountCents(course.getOpenClass());
        if (parseAmountCents >= 5) {
            pbCoursers.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_round_color));
        } else {
            pbCoursers.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_color));
        }
        pbCoursers.setProgress(parseAmountCents);
        TextView tvTextProgress = (TextView) helper.getView(R.id.tv_text_progress);
        tvTextProgress.setText(parseAmountCents + "%");
    }

    /**
     * Only the first call copies the caller's list into a new one; later calls change nothing,
     * even when given a different list. A null argument on that first call makes addAll throw.
     */
    public void setIndexTypes(List<MyOpenCoursesBean.IndexType> indexTypes) {
        if (this.indexTypes == null) {
            this.indexTypes = new ArrayList<>();
            this.indexTypes.addAll(indexTypes);
        }
    }

    private int getIndexTypeCount() {
        return indexTypes.size();
    }

    /**
     * Checks each known index type's id as a whole token in typesId: Pattern.quote makes the id
     * literal, and the lookarounds reject an adjacent letter or digit. For typesId "12,3", id "1"
     * does not match, while "12" and "3" do. Matching names are appended in list order, in Chinese
     * or English according to AppUtils.isChinese(). Each name gets a trailing space, and the
     * result is empty when no id matches.
     */
    private String getIndexTypeNames(String typesId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getIndexTypeCount(); i++) {
            MyOpenCoursesBean.IndexType indexType = indexTypes.get(i);
            if (Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(indexType.getId()) + "(?![A-Za-z0-9])")
                    .matcher(typesId).find()) {
                if (AppUtils.isChinese()) {
                    sb.append(indexType.getNameCh()).append(" ");
                } else {
                    sb.append(indexType.getNameEn()).append(" ");
                }
            }
        }
        return sb.toString();
    }

    public void setCourseClickListener(OnCourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
    }

    public interface OnCourseClickListener {
        void onCourseClick(int position, MyOpenCoursesBean.ListCourses courses);
    }

}
