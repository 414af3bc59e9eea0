/*
 * Shows a two-level expandable list of audio topics: level-0 rows are topic headers with a title
 * pair and an arrow, and level-1 rows are single resources under a header. The library's
 * multi-item adapter picks each row's layout from the item type, and convert passes every bind to
 * renderItem, which branches on that type. Tapping a header expands or collapses its children
 * through the library. Tapping a child passes its resource bean to the listener set by
 * setOnResClickListener.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioTopics0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioTopics1;
import com.beldavex.live.bean.MyBean.expand.NewAudioTopicsBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class AudioTopicsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values must match what each item's getItemType returns, because renderItem casts the
     * node by the holder's view type. A mismatch throws ClassCastException.
     */
    public final static int TYPE_LEVEL0 = 0;
    public final static int TYPE_LEVEL1 = 1;

    public AudioTopicsAdapter(List<MultiItemEntity> list) {
        super(list);

        addItemType(TYPE_LEVEL0, R.layout.item_audiotopics_expand0);
        addItemType(TYPE_LEVEL1, R.layout.item_audiotopics_expand1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        renderItem(holder, item);
    }

    protected void renderItem(BaseViewHolder holder, final MultiItemEntity node) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL0:
                final ExpandItemAudioTopics0 entity0 = (ExpandItemAudioTopics0) node;
                String en = entity0.titleEn;
                String cn = entity0.title;

                // The variable names do not follow the ids. tv_en holds the cn view and gets
                // title, and tv_cn holds the en view and gets titleEn.
                TextView tv_en = holder.getView(R.id.tv_topics_expand_cn);
                TextView tv_cn = holder.getView(R.id.tv_topics_expand_en);
                UiUtils.setTwoTextsNoBold(tv_en, cn, tv_cn, en);
                // The arrow is chosen from isExpanded at bind time and points down while the
                // children are shown.
                holder.setImageResource(R.id.iv_topics_expand0_arrow, entity0.isExpanded() ?
                        R.drawable.audiotopics_arrowdown : R.drawable.audiotopics_arrowright);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind, because
                        // expanding or collapsing other headers shifts the rows after this one.
                        int pos = holder.getAdapterPosition();
                        AppLogger.logObject(TAG, "Level 0 item pos: " + pos);
                        if (entity0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                LanguageRequester.applyFont(tv_en);
                LanguageRequester.applyFont(tv_cn);

                break;
            case TYPE_LEVEL1:
                final ExpandItemAudioTopics1 entity1 = (ExpandItemAudioTopics1) node;
                TextView tv_item = holder.getView(R.id.tv_topics_expand1_title);
                tv_item.setText(entity1.mResesBean.title);

                LanguageRequester.applyFont(tv_item);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps on resource rows do nothing.
                        if(resClickListener != null){
                            resClickListener.onResClick(entity1.mResesBean);
                        }
                    }
                });
                break;
        }
    }

    public interface OnResClickListener {
        void onResClick(NewAudioTopicsBean.BookInfoBean.TocsBean.ResesBean mResesBean);
    }

    /**
     * Public and null until set, so the click handler checks it before each call.
     */
    public OnResClickListener resClickListener;

    public void setOnResClickListener(OnResClickListener mResClickListener) {
        this.resClickListener = mResClickListener;
    }
}
