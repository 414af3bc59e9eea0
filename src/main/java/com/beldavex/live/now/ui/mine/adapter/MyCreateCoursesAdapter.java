/*
 * Binds each created-course row to a card with the course title, the joined textbook titles, a
 * teaching-progress badge and a thumbnail, and passes row taps to one optional listener. convert
 * hands every row to bindCourseItem. The stage list stored by setIndexTypes feeds getIndexNames,
 * which turns a course's stage ids into names chosen by locale.
 */
package com.beldavex.live.now.ui.mine.adapter;

import android.view.View;
import android.widget.TextView;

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

public class MyCreateCoursesAdapter extends BaseQuickAdapter<MyOpenCoursesBean.ListCourses, BaseViewHolder> {

    private OnCourseClickListener itemClickListener;
    private List<MyOpenCoursesBean.IndexType> indexTypes;//阶段


    public MyCreateCoursesAdapter() {
        // Starts with no rows; data reaches the adapter through the base adapter's data methods.
        super(R.layout.item_my_create_courses, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOpenCoursesBean.ListCourses item) {

        bindCourseItem(helper, item);
    }


    protected void bindCourseItem(BaseViewHolder helper, MyOpenCoursesBean.ListCourses item) {
        TextView tvCoursesTitle = helper.getView(R.id.tv_courses_title);
        LanguageRequester.applyFont(tvCoursesTitle);
        TextView tvTextBook = helper.getView(R.id.tv_text_book);
        LanguageRequester.applyFont(tvTextBook);
        // The textbook line joins the Chinese and English titles directly, with no separator
        // between them.
        helper.setText(R.id.tv_courses_title, item.getNameCh())
                .setText(R.id.tv_text_book, item.getTeachingMaterialTitle() + item.getTeachingMaterialTitleEn());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no listener is set. The position is read at tap time, so
                // it reflects where the row sits then.
                if (itemClickListener != null)
                    itemClickListener.onCourseClick(helper.getAdapterPosition(), item);
            }
        });
        // An open-class value of exactly "1" shows the finished label and leaves the badge
        // unselected. Any other value goes through DataUtils.parseAmountCents, is shown as a
        // percentage, and selects the badge.
        if (!item.getOpenClass().equals("1")) {
            helper.setText(R.id.tv_mine_courses_status, "已教" + DataUtils.parseAmountCents(item.getOpenClass()) + "%");
            helper.getView(R.id.tv_mine_courses_status).setSelected(true);
        } else {
            helper.setText(R.id.tv_mine_courses_status, "已教完");
            helper.getView(R.id.tv_mine_courses_status).setSelected(false);
        }
        LoadUrlImageView imageView = helper.getView(R.id.iv_image);
        imageView.setImageLoadUrl(item.getClassThumb());
    }


    public void setIndexTypes(List<MyOpenCoursesBean.IndexType> indexTypes) {
        // Only the first call copies the list; later calls leave the stored stages as they are.
        if (this.indexTypes == null) {
            this.indexTypes = new ArrayList<>();
            this.indexTypes.addAll(indexTypes);
        }
    }

    private int getIndexCount() {
        // setIndexTypes must have run first, because the list stays null until then.
        return indexTypes.size();
    }

    private String getIndexNames(String listId) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < getIndexCount(); i++) {
            MyOpenCoursesBean.IndexType indexType = indexTypes.get(i);
            // Matching is by substring, so a stage id "1" also matches a listId of "12" and its
            // name is added.
            if (listId.contains(indexType.getId())) {
                // Each match appends the Chinese or English name, depending on the device locale,
                // followed by a space. A non-empty result therefore ends with a trailing space.
                if (AppUtils.isChineseLocale()) {
                    names.append(indexType.getNameCh()).append(" ");
                } else {
                    names.append(indexType.getNameEn()).append(" ");
                }
            }
        }
        return names.toString();
    }

    public void setCourseClickListener(OnCourseClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnCourseClickListener {
        void onCourseClick(int position, MyOpenCoursesBean.ListCourses item);
    }

}
