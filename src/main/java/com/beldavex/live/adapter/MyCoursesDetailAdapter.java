/*
 * Lists a course's table-of-contents entries, each with Chinese and English titles and a status
 * badge. The mode string fixed at construction chooses between two display schemes. In open-class
 * mode a row shows only a taught/not-taught status; in any other mode it shows the go-live icon
 * and a state derived from the entry's isWatching, isLearn and isTeach flags. A row tap goes to
 * the listener from setDetailClickListener with the adapter position. Taps on the go-live icon are
 * registered as child clicks for the base adapter's item-child click listener. The flags are
 * compared with the strings "1" or "0", so null or any other value falls through to the default
 * branches.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.utils.UiUtils;

public class MyCoursesDetailAdapter extends BaseQuickAdapter<TocsEntity, BaseViewHolder> {

    private OnDetailClickListener detailClickListener;
    /**
     * Compared against MessageBean.OPEN_CLASS; null or any other value selects the non-open-class
     * scheme.
     */
    private String mode;

    public MyCoursesDetailAdapter(String mode) {
        super(R.layout.item_courses_detail, null);
        this.mode = mode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TocsEntity item) {
        convertDetail(helper, item);
    }

    protected void convertDetail(final BaseViewHolder helper, final TocsEntity detailsBean) {
        // The font is applied before the text is set, on every bind.
        LanguageRequester.applyFont((TextView) helper.getView(R.id.tv_cn_title));
        helper.setText(R.id.tv_cn_title, detailsBean.title)
                .setText(R.id.tv_en_title, detailsBean.title_en);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClickListener != null) {
                    detailClickListener.onDetailClick(helper.getAdapterPosition(), detailsBean);
                }
            }
        });
        // The icon is registered as a child click on every row whatever the mode; in open-class
        // mode it is set GONE below, so it cannot be tapped.
        helper.addOnClickListener(R.id.iv_go_live);
        ImageView ivPlay = (ImageView) helper.getView(R.id.iv_is_play);
        ImageView ivLive = (ImageView) helper.getView(R.id.iv_go_live);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        TextView tvScores = ((TextView) helper.getView(R.id.tv_scores));
        // tv_scores is hidden in both modes, and each branch sets every affected view so recycled
        // rows keep no stale state.
        if (MessageBean.OPEN_CLASS.equals(mode)) {
            ivPlay.setVisibility(View.GONE);
            tvScores.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            // Only isTeach equal to "1" shows already_class in green; anything else, including
            // null, shows no_class in gray.
            if ("1".equals(detailsBean.isTeach)) {
                tvStatus.setText(UiUtils.getStringById(R.string.already_class));
                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_course_green));
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.barrage_shape_green));
            } else {
                tvStatus.setText(UiUtils.getStringById(R.string.no_class));
                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_course_gray));
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray4));
            }
            ivLive.setVisibility(View.GONE);
        } else {
            tvScores.setVisibility(View.GONE);
            ivLive.setVisibility(View.VISIBLE);
            // isWatching "1" takes priority over the other flags: the play icon appears and the
            // status is made INVISIBLE, keeping its space.
            if ("1".equals(detailsBean.isWatching)) {
                ivPlay.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.INVISIBLE);
            } else {
                // Precedence: taught and learned gives review (green); taught with isLearn exactly
                // "0" gives study (red); everything else gives no_class (gray). Example: isTeach
                // "1" with isLearn null lands in no_class.
                if ("1".equals(detailsBean.isLearn) && "1".equals(detailsBean.isTeach)) {
                    ivPlay.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(UiUtils.getStringById(R.string.review));
                    tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_course_review_green));
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.barrage_shape_green));
                } else if ("1".equals(detailsBean.isTeach) && "0".equals(detailsBean.isLearn)) {
                    ivPlay.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(UiUtils.getStringById(R.string.study));
                    tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_course_red));
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.maincolor));
                } else {
                    ivPlay.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(UiUtils.getStringById(R.string.no_class));
                    tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_course_gray));
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray4));
                }

            }
        }
    }

    public void setDetailClickListener(OnDetailClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public interface OnDetailClickListener {
        void onDetailClick(int position, TocsEntity tocsBean);
    }

}
