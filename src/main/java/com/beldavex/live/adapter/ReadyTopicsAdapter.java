/*
 * A RecyclerView adapter that lists topics with a Chinese and an English title and marks one row
 * as selected. On bind, each row stores its position in its tag. The adapter itself is the click
 * listener for every row, and it forwards the tapped view and that tag to OnTopicClickListener.
 * The selected row is whatever setSelectedPosition last set, starting at 0.
 */
package com.beldavex.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class ReadyTopicsAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {
  private List<ReadyOpenBean.InfoBean.UsersClassInfoBean.ClassBean> topics;
  /**
   * Defaults to 0, so the first row is marked before any selection is made.
   */
  private int selectedPosition = 0;
  public OnTopicClickListener listener;

  public ReadyTopicsAdapter(List<ReadyOpenBean.InfoBean.UsersClassInfoBean.ClassBean> topics) {
    this.topics = topics;
  }

  public void setListener(OnTopicClickListener listener) {
    this.listener = listener;
  }

  public ReadyTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_readytopics, parent, false);
    // One listener, this adapter, serves all rows. onClick tells rows apart by the tag that
    // bindTopic sets.
    view.setOnClickListener(this);
    ReadyTopicViewHolder holder = new ReadyTopicViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ReadyTopicViewHolder readyTopicViewHolder = (ReadyTopicViewHolder) holder;
    bindTopic(readyTopicViewHolder, position);
  }

  public void bindTopic(ReadyTopicViewHolder holder, int position) {
    LanguageRequester.applyFont(holder.titleCn);
    // name_ch goes to the Chinese title and name to the English one. How the pair is displayed is
    // left to UiUtils.setTwoTexts.
    UiUtils.setTwoTexts(holder.titleCn, topics.get(position).name_ch, holder.titleEn, topics.get(position).name);
    // Both branches set visibility, so a recycled row loses a mark left from its previous
    // position.
    if (position == selectedPosition) {
      holder.selectedMark.setVisibility(View.VISIBLE);
    } else {
      holder.selectedMark.setVisibility(View.GONE);
    }
    // Refreshed on every bind; onClick reads it back as the row position.
    holder.itemView.setTag(position);
  }


  @Override
  public void onClick(View v) {
    if (listener != null) {
      // The position taken from the tag is passed as the status argument.
      listener.onTopicClick(v, (int) v.getTag());
    }
  }

  @Override
  public int getItemCount() {
    return topics.size();
  }


  public class ReadyTopicViewHolder extends RecyclerView.ViewHolder {
    private TextView titleCn, titleEn, selectedMark;
    private RelativeLayout rootLayout;

    public ReadyTopicViewHolder(View itemView) {
      super(itemView);
      titleCn = (TextView) itemView.findViewById(R.id.tv_ready_common_topic_cn);
      titleEn = (TextView) itemView.findViewById(R.id.tv_ready_common_topic_en);
      rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_readytopics);
      selectedMark = (TextView) itemView.findViewById(R.id.tv_item_select);
    }
  }

  public interface OnTopicClickListener {
    void onTopicClick(View v, int status);
  }

  /**
   * Does not notify the adapter, so the mark moves only when the affected rows are rebound.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }
}
