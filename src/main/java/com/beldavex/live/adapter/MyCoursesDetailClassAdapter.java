/*
 * Lists the resources of a class lesson, each with titles, an icon chosen from its numeric
 * resource type, and a whole-number score for the oral-evaluation types. convertRes binds the text
 * first, then picks the icon in a switch on the type's string form. After that it overrides the
 * icon for types 152 and 153 and sets the score's visibility. A row tap goes to the listener from
 * setResClickListener with a position counted within the data list.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.DetailsBean;

public class MyCoursesDetailClassAdapter extends BaseQuickAdapter<DetailsBean.ResesBean, BaseViewHolder> {

    private OnResClickListener resClickListener;

    public MyCoursesDetailClassAdapter() {
        super(R.layout.item_courses_detail_class, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DetailsBean.ResesBean item) {
        convertRes(helper, item);
    }

    protected void convertRes(final BaseViewHolder helper, final DetailsBean.ResesBean bean) {
        LanguageRequester.applyFont((TextView) helper.getView(R.id.tv_cn_title));
        helper.setText(R.id.tv_cn_title, bean.title)
                .setText(R.id.tv_en_title, bean.titleEn);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resClickListener != null) {
                    // Subtracting the header count turns the holder's layout position into an
                    // index in the data list. For example, with one header the first resource sits
                    // at layout position 1 and is reported as 0.
                    resClickListener.onResClick(helper.getLayoutPosition() - getHeaderLayoutCount(), bean);
                }
            }
        });
        ImageView ivImage = (ImageView) helper.getView(R.id.iv_image);
        // 根据资源类型设置图标
        switch (String.valueOf(bean.restype)) {
            case "104":
            case "112":
            case "122":
            case "132":
                ivImage.setImageResource(R.drawable.item_db_exercise);
                break;
            case "133":
                ivImage.setImageResource(R.drawable.item_db_sound);
                break;
            case "134":
                ivImage.setImageResource(R.drawable.item_db_paragraph);
                break;
            case "210":
            case "250":
                ivImage.setImageResource(R.drawable.item_db_paragraph);
                break;
            case "220":
            case "221":
                ivImage.setImageResource(R.drawable.item_db_story);
                break;
            case "230":
            case "231":
                ivImage.setImageResource(R.drawable.item_db_dialogue);
                break;
            case "300":
            case "301":
                ivImage.setImageResource(R.drawable.item_db_cards);
                break;
            case "400":
                ivImage.setImageResource(R.drawable.item_db_barrage);
                break;
            default:
                ivImage.setImageResource(R.drawable.item_db_cards);
                break;
        }
        // Types 152 and 153 then replace the icon. Every other type hides the score, so a recycled
        // row never keeps an old one.
        if (153 == bean.restype || 152 == bean.restype) {
            // 智能口语评测
            ivImage.setImageResource(R.drawable.ic_smart_oral_evaluation);

            if (!TextUtils.isEmpty(bean.scores)) {
                // The score is parsed as a double and floored, so "87.6" shows as "87".
                // Non-numeric, non-empty text makes Double.valueOf throw NumberFormatException.
                helper.setText(R.id.tv_score, "" + (int) Math.floor(Double.valueOf(bean.scores)));
                helper.setVisible(R.id.tv_score, true);
            } else {
                helper.setVisible(R.id.tv_score, false);
            }

        } else {
            helper.setVisible(R.id.tv_score, false);
        }
    }

    public void setResClickListener(OnResClickListener resClickListener) {
        this.resClickListener = resClickListener;
    }

    public interface OnResClickListener {
        void onResClick(int position, DetailsBean.ResesBean rseBean);
    }
}
