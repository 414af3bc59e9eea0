/*
 * Lists topics in a RecyclerView. Each row shows Chinese and English titles, plus a select mark on
 * the row whose index equals selectedPosition. When showWatchStatus is true and the topic has a
 * non-empty isWatching, a status badge is added. It reads "already class" in green when isTeach is
 * "1" and "no class" in grey otherwise. The adapter itself is the click listener for every row:
 * onCreateViewHolder registers it, bindItem stores the position in the tag, and onClick forwards
 * that position. setSelectedPosition only stores the index, so the caller must notify for the mark
 * to move.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class ReadyTopicAdapter extends RecyclerView.Adapter<ReadyTopicAdapter.TopicViewHolder> implements View.OnClickListener {

    private List<TocsEntity> topics;
    private boolean showWatchStatus;
    public ReadyTopicClickListener itemClickListener;

    /**
     * -1 means no row is selected, because positions start at 0.
     */
    private int selectedPosition = -1;

    public ReadyTopicAdapter(List<TocsEntity> tocsList, boolean showWatchStatus) {
        this.topics = tocsList;
        this.showWatchStatus = showWatchStatus;
    }

    public void setOnItemClickListener(ReadyTopicClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_readytopics, parent, false);
        // One listener instance serves all rows. It tells rows apart by the position tag set in
        // bindItem.
        view.setOnClickListener(this);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TopicViewHolder holder, int position) {
        // The font is applied to the Chinese title view on every bind, before its text is set.
        LanguageRequester.applyFont(holder.titleCnText);
        TocsEntity entity = topics.get(position);
        UiUtils.setTwoTexts(holder.titleCnText, entity.title,holder.titleEnText,entity.title_en);
        // Both branches set visibility, so a recycled row never keeps a stale select mark.
        if (position == selectedPosition) {
            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
        if (showWatchStatus) {
            // Only emptiness is checked. Any non-empty value, whatever it holds, shows the status
            // area.
            if (!TextUtils.isEmpty(entity.isWatching)) {
                holder.statusLayout.setVisibility(View.VISIBLE);
                // "1" is on the left of equals(), so a null isTeach takes the grey "no class"
                // branch.
                if ("1".equals(entity.isTeach)) {
                    // The play icon is hidden in both branches, and the status layout is made
                    // visible in both.
                    holder.playIcon.setVisibility(View.GONE);
                    holder.classStatusLayout.setVisibility(View.VISIBLE);
                    holder.classStatusLayout.setBackgroundResource(R.drawable.shape_line_green);
                    holder.classStatusText.setText(UiUtils.getStringById(R.string.already_class));
                    holder.classStatusText.setTextColor(UiUtils.getColor(R.color.live_ready));
                } else {
                    holder.classStatusText.setText(UiUtils.getStringById(R.string.no_class));
                    holder.classStatusText.setTextColor(UiUtils.getColor(R.color.not_to_class));
                    holder.playIcon.setVisibility(View.GONE);
                    holder.classStatusLayout.setVisibility(View.VISIBLE);
                    holder.classStatusLayout.setBackgroundResource(R.drawable.shape_line_hui3);
                }
            } else {
                // Both the missing-status case and the showWatchStatus=false case hide the whole
                // status area, so recycled rows do not show an old badge.
                holder.statusLayout.setVisibility(View.GONE);
            }
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer position written in bindItem, unboxed by the cast.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference and must be non-null.
        return topics.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        private TextView titleCnText, titleEnText,selectMark; //title
        private RelativeLayout itemLayout, statusLayout;//item , item state description
        private ImageView playIcon;//playing icon
        private LinearLayout classStatusLayout;
        private TextView classStatusText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.titleCnText = itemView.findViewById(R.id.tv_ready_common_topic_cn);
            this.titleEnText = itemView.findViewById(R.id.tv_ready_common_topic_en);
            this.itemLayout = itemView.findViewById(R.id.rl_readytopics);
            this.selectMark = itemView.findViewById(R.id.tv_item_select);
            this.statusLayout = itemView.findViewById(R.id.rl_topic_style);
            this.classStatusLayout = itemView.findViewById(R.id.ll_class_stuta);
            this.classStatusText = itemView.findViewById(R.id.tv_class_stuta);
            this.playIcon = itemView.findViewById(R.id.iv_is_play);
        }
    }


    public interface ReadyTopicClickListener {
        void onItemClick(View v, int finalPosition);
    }

    /**
     * Does not notify, so the mark moves only after the caller refreshes the rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
