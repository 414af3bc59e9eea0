/*
 * Shows a two-level expandable list made of header rows (type 0) that open and close, with class
 * rows (type 1) beneath them. The constructor maps each type to its layout, and convertItem
 * switches on the holder's view type and casts the entity to the matching bean. Every item of type
 * 0 must therefore be an ExpandItemMyCourses0, and every item of type 1 an ExpandItemMyCourses1.
 * Tapping a header toggles it with the base adapter's expand and collapse at its current position.
 * Tapping a class row hands its ClassBean to the listener given to setItemClickListener, while a
 * header's optional add icon only opens an informational dialog.
 */
package com.beldavex.live.adapter;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.expand.ExpandItemMyCourses0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemMyCourses1;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class MyCoursesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The items must report these values as their item type, or no layout is registered for them.
     */
    public static final int TYPE_EXPAND0 = 0;
    public static final int TYPE_EXPAND1 = 1;
    /**
     * This field is public and may be null; class-row taps are ignored until a listener is set.
     */
    public OnClassClickListener itemClickListener;

    /**
     * The raw list goes straight to the base adapter. Each element is expected to be a
     * MultiItemEntity whose type is one of the two registered below.
     */
    public MyCoursesAdapter(List data) {
        super(data);
        addItemType(TYPE_EXPAND0, R.layout.item_mycourses_expand0);
        addItemType(TYPE_EXPAND1, R.layout.item_mycourses_expand1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertItem(helper, item);
    }

    protected void convertItem(final BaseViewHolder helper, MultiItemEntity multiItem) {
        switch (helper.getItemViewType()) {
            case TYPE_EXPAND0:
                final ExpandItemMyCourses0 item = (ExpandItemMyCourses0) multiItem;
                final View viewBlock = helper.getView(R.id.view_block);
                final ImageView ivExpand0Add = (ImageView) helper.getView(R.id.iv_expand0_courses_add);
                helper.setText(R.id.tv_expand0_courses_title, item.title);
                // isAddVisi controls the spacer view_block and the add icon together, so both
                // appear or both disappear.
                if (item.isAddVisi) {
                    viewBlock.setVisibility(View.VISIBLE);
                    ivExpand0Add.setVisibility(View.VISIBLE);
                    ivExpand0Add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Two fixed ranges of the web_edit_course text, characters 0–2 and 5–7
                            // (end exclusive), are colored maincolor. The string must be at least
                            // 7 characters long, or setSpan throws.
                            SpannableStringBuilder confirmTip = new SpannableStringBuilder(UiUtils.getStringById(R.string.web_edit_course));
                            confirmTip.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)), 0, 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            confirmTip.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)), 5, 7,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The OK button only dismisses the dialog; no other action follows the
                            // confirmation.
                            DialogUtils.showConfirmDialog(mContext, confirmTip, true).setPositiveButton(UiUtils.getStringById(R.string.OK),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                } else {
                    viewBlock.setVisibility(View.GONE);
                    ivExpand0Add.setVisibility(View.GONE);
                }
                // The position is read when the header is clicked, not when it is bound, because
                // expanding or collapsing headers above it shifts positions after binding. The
                // direction of the toggle comes from the item's own isExpanded() state.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (item.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_EXPAND1:
                ExpandItemMyCourses1 item1 = (ExpandItemMyCourses1) multiItem;
                final ClassBean mClassBean = item1.mClassBean;
                TextView tvExpand1Name = (TextView) helper.getView(R.id.tv_expand1_courses_name);
                TextView tvExpand1NameEn = (TextView) helper.getView(R.id.tv_expand1_courses_nameEn);
                TextView tvExpand1Time = (TextView) helper.getView(R.id.tv_expand1_courses_time_title);
                TextView tvExpand1Date = (TextView) helper.getView(R.id.tv_expand1_courses_date);
                // UiUtils.setTwoTextsNoBold places the Chinese and English class names in their
                // two text views.
                UiUtils.setTwoTextsNoBold(tvExpand1Name, mClassBean.name_ch, tvExpand1NameEn, mClassBean.name);
                helper.setText(R.id.tv_expand1_courses_teacher, mClassBean.user_nicename);
                // isStartTime picks both the label and the date together: the start label with
                // starttime when true, otherwise the end label with end_time.
                if (item1.isStartTime) {
                    tvExpand1Time.setText(UiUtils.getStringById(R.string.start_course_time));
                    tvExpand1Date.setText(mClassBean.starttime);
                } else {
                    tvExpand1Time.setText(UiUtils.getStringById(R.string.end_course_time));
                    tvExpand1Date.setText(mClassBean.end_time);
                }
                // mClassBean is captured per bind, so each click reports the bean this row was
                // last bound to.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onClassClick(mClassBean);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setItemClickListener(OnClassClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnClassClickListener {
        void onClassClick(ClassBean classBean);
    }

}
