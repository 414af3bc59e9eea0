/*
 * Lists followed teachers, one row per bean, each with an avatar, a bold name, a school short
 * name, a signature and an attention control. The school and signature lines are hidden when their
 * text is empty. The attention control uses the same clicked-position handshake with the fragment
 * as the class adapter.
 */
package com.beldavex.live.ui.fragment.attention;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.AttentionTeachBean;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.AvatarView;

import java.util.List;

public class AttentionTeacherAdapter extends BaseQuickAdapter<AttentionTeachBean, BaseViewHolder> {
    // Position of the item whose attention was just toggled; -1 when none
    private int clickedPosition=-1;

    public AttentionTeacherAdapter(@LayoutRes int layoutResId, @Nullable List<AttentionTeachBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionTeachBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, AttentionTeachBean bean) {
        AvatarView iv_avatar = (AvatarView) helper.getView(R.id.iv_avatar);
        iv_avatar.setAvatarUrl(bean.avatar);
        helper.setText(R.id.tv_user_name,bean.user_nicename)
              .setText(R.id.tv_user_school,bean.short_name)
              .setText(R.id.tv_user_edit,bean.signature);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_user_school = helper.getView(R.id.tv_user_school);
        TextView tv_user_edit = helper.getView(R.id.tv_user_edit);
        // Bold is set on every bind, because row views are reused between beans.
        UiUtils.setBoldText(tv_user_name,true);
        // Visibility is set in both branches because recycled rows keep the state of the bean they
        // showed before. For example, a row with no short_name hides the school line, and a later
        // row that has one shows it again.
        if(TextUtils.isEmpty(bean.short_name)){
            tv_user_school.setVisibility(View.GONE);
        }else {
            tv_user_school.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(bean.signature)){
            tv_user_edit.setVisibility(View.GONE);
        }else {
            tv_user_edit.setVisibility(View.VISIBLE);
        }

        // Same toggle rule as the class adapter. An emporary of 1 passes false and any other value
        // true. Only the marked row uses setAttentionAnimated, and then the mark resets to -1.
        AttentionView av_attention = helper.getView(R.id.av_attention);
        if (bean.emporary != 1) {
            if (clickedPosition==helper.getAdapterPosition()) {
                av_attention.setAttentionAnimated(true);
                clickedPosition=-1;
            } else {
                av_attention.setAttention(true);
            }
        } else {
            if (clickedPosition==helper.getAdapterPosition()) {
                av_attention.setAttentionAnimated(false);
                clickedPosition=-1;
            } else {
                av_attention.setAttention(false);
            }
        }
        // Routes taps on the control to the fragment's OnItemChildClickListener with the row
        // position.
        helper.addOnClickListener(R.id.av_attention);
    }

    /**
     * The fragment sets this right before setNewData after a successful toggle. bindItem matches
     * it against getAdapterPosition and then resets it to -1.
     */
    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }
}
