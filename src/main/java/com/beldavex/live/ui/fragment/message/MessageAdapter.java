/*
 * Binds message rows for a list. Each row gets a date header, an action label chosen by type and
 * detail_type, a topic line built from the English and Chinese topic names, and a title and
 * description. A header is shown only when a row's formatted date differs from lastDate, the date
 * of the most recent row that showed one. The decision for each adapter position is cached in
 * visibilityStates, so rebinding a position repeats its first answer. setNewData clears both the
 * cache and lastDate, so a new list is judged from scratch.
 */
package com.beldavex.live.ui.fragment.message;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MessageBean;
import com.beldavex.live.utils.DateUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    /**
     * Formatted date of the last row bound with a visible header. It is reset to an empty string,
     * which the first row bound after a reset is compared against.
     */
    public String lastDate = "";

    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<MessageBean> data) {
        // Without this, positions in the new list would reuse the header decisions cached for the
        // old list's rows.
        visibilityStates.clear();
        lastDate = "";
        super.setNewData(data);
    }

    // 每个位置是否显示日期头：0 隐藏，1 显示
    private Map<Integer, Integer> visibilityStates = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MessageBean item) {


        Date date = DateUtils.parseDate(item.time);
        boolean today = DateUtils.isToday(date);
        boolean yesterday = DateUtils.isYesterday(date);

        TextView dateView = helper.getView(R.id.tv_time);
        View v1 = helper.getView(R.id.v1_message);
        View v2 = helper.getView(R.id.v2_message);

        if (today) {
            String valText = UiUtils.getStringById(R.string.today);
            SpannableString sp = new SpannableString(valText);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, valText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            dateView.setText(sp);

        } else if (yesterday) {
            String valText = UiUtils.getStringById(R.string.yestday);
            SpannableString sp = new SpannableString(valText);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, valText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            dateView.setText(sp);

        } else {
            String valText = DateUtils.formatShortDate(date);

            SpannableString sp = new SpannableString(valText);
            // The part up to and including the first slash is bold and the rest is half size. For
            // "12/05", index is 2, so "12/" is bold and "05" is small. With no slash, index is -1,
            // the bold span is empty and all the text is half size.
            int index = valText.indexOf("/");
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(0.5f), index + 1, valText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            dateView.setText(sp);
        }

        UiUtils.setBoldText(dateView, true);

        // A cached decision is used before any date comparison, so scrolling back to a row
        // repaints it the same way even after lastDate has moved on.
        if (visibilityStates.containsKey(helper.getAdapterPosition())) {
            int state = visibilityStates.get(helper.getAdapterPosition());
            if (state == 0) {
                // INVISIBLE keeps the header's space in the row. v1 and v2 are swapped so exactly
                // one of them shows.
                dateView.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
            }
        } else {

            String dateText = DateUtils.formatDate(date);
            // Only the last header's date is compared, so rows bound with dates A, A, B, A show
            // headers on the first A, on B and on the last A.
            if (lastDate.equals(dateText)) {
                visibilityStates.put(helper.getAdapterPosition(), 0);
                dateView.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
            } else {
                visibilityStates.put(helper.getAdapterPosition(), 1);
                lastDate = dateText;
                dateView.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
            }
        }


        // Types 1 and 3 get the select_info label and type 2 gets go_to_study, each only for the
        // detail_type values checked here. For any other pair the label is not set during this
        // bind.
        if ("1".equals(item.type)) {
            if ("0".equals(item.detail_type)) {
                helper.setText(R.id.tv_go_to_msg, UiUtils.getStringById(R.string.select_info));
            }
        } else if ("2".equals(item.type)) {
            if ("0".equals(item.detail_type)) {
                helper.setText(R.id.tv_go_to_msg, UiUtils.getStringById(R.string.go_to_study));
            } else if ("1".equals(item.detail_type)) {
                helper.setText(R.id.tv_go_to_msg, UiUtils.getStringById(R.string.go_to_study));
            }
        } else if ("3".equals(item.type)) {
            if ("0".equals(item.detail_type)) {
                helper.setText(R.id.tv_go_to_msg, UiUtils.getStringById(R.string.select_info));
            } else if ("1".equals(item.detail_type)) {
                helper.setText(R.id.tv_go_to_msg, UiUtils.getStringById(R.string.select_info));
            }
        }

        UiUtils.setBoldText((TextView) helper.getView(R.id.tv_item_title), true);

        TextView tv_msg_info = (TextView) helper.getView(R.id.tv_msg_info);

        // Made visible first because a reused row may have been hidden by the empty-topic branch
        // of an earlier bind.
        tv_msg_info.setVisibility(View.VISIBLE);

        String tv_msg_info_text;
        // If both names are empty, the line is hidden. If only one is present, it is shown alone.
        // If both are present, the English name comes first, then a space, then the Chinese name.
        if (TextUtils
                .isEmpty(item.data.topic_name_en)
                && TextUtils
                .isEmpty(item.data.topic_name_ch)) {

            tv_msg_info_text = "";

            tv_msg_info.setVisibility(View.GONE);

        } else {

            if (TextUtils
                    .isEmpty(item.data.topic_name_en)
                    && !TextUtils
                    .isEmpty(item.data.topic_name_ch)) {// 只有中文

                tv_msg_info_text = item.data.topic_name_ch;

            } else if (TextUtils
                    .isEmpty(item.data.topic_name_ch)
                    && !TextUtils
                    .isEmpty(item.data.topic_name_en)) {// 只有英文
                tv_msg_info_text = item.data.topic_name_en;

            } else {// 中英文

                tv_msg_info_text = item.data.topic_name_en + " " + item.data.topic_name_ch;

            }
        }
        tv_msg_info.setText(tv_msg_info_text);

        helper.setText(R.id.tv_item_title, item.head)
                .setText(R.id.tv_info_msg, item.desc);

        // Status "0" colours the topic line with the main colour. Any other status, including
        // null, colours it black.
        if ("0".equals(item.status)) {
            tv_msg_info.setTextColor(UiUtils.getColor(R.color.maincolor));
        } else {
            tv_msg_info.setTextColor(UiUtils.getColor(R.color.black));
        }


    }


}
