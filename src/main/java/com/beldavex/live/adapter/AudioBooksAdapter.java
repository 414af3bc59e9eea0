/*
 * Shows a two-level expandable book list in which level 0 rows are headers that expand or collapse
 * their children and level 1 rows are single books. Both kinds share one list of MultiItemEntity,
 * and convert casts each item by its view type, so type 0 items must be ExpandItemAudioBooks0 and
 * type 1 items ExpandItemAudioBooks1. Header taps are handled inside the adapter, while book taps
 * go out through the OnBookClickListener given to setBookClickListener.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.AudioBooksBean;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioBooks0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioBooks1;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class AudioBooksAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL0=0;
    public static final int TYPE_LEVEL1=1;

    public String TAG=this.getClass().getSimpleName();
    public OnBookClickListener bookClickListener;

    public AudioBooksAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each view type is mapped to its layout here, before any row binds.
        addItemType(TYPE_LEVEL0, R.layout.item_audiobooks_expand0);
        addItemType(TYPE_LEVEL1,R.layout.item_audiobooks_expand1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL0:
                ExpandItemAudioBooks0 item0 = (ExpandItemAudioBooks0) item;
                TextView textFather=helper.getView(R.id.tv_books_expand0_title);
                UiUtils.setBoldText(textFather,true);
                // The arrow drawable is chosen from the expanded state at bind time: one icon when
                // expanded, the other when collapsed.
                helper.setText(R.id.tv_books_expand0_title, item0.title)
                        .setImageResource(R.id.iv_books_expand0_arrow, item0.isExpanded() ? R.drawable.audiobooks_cut
                                : R.drawable.audiobooks_add);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // headers above this row may have expanded or collapsed since it was
                        // bound.
                        final int pos = helper.getAdapterPosition();
                        AppLogger.logObject(TAG, "Level 0 item pos: " + pos);
                        // Toggles the header: an expanded header collapses its children, a
                        // collapsed one expands them below it.
                        if (item0.isExpanded()) {
                            collapse(pos);
                        }
                        else {
                            expand(pos);
                        }
                    }
                });

                break;
            case TYPE_LEVEL1:
                ExpandItemAudioBooks1 item1=(ExpandItemAudioBooks1) item;
                String title=item1.valueBean.title;
                String titleEn=item1.valueBean.titleEn;
                TextView tvTitle=helper.getView(R.id.tv_books_expand_cn);
                TextView tvTitleEn=helper.getView(R.id.tv_books_expand_en);

                UiUtils.setTwoTextsNoBold(tvTitle, title, tvTitleEn, titleEn);
                LanguageRequester.applyFont(tvTitle);
                LanguageRequester.applyFont(tvTitleEn);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a book tap does nothing.
                        if(bookClickListener!=null){
                            bookClickListener.onBookClick(item1.valueBean);
                        }
                    }
                });
                break;
        }
    }

    public void setBookClickListener(OnBookClickListener bookClickListener) {
        this.bookClickListener = bookClickListener;
    }

    /**
     * Called when a level 1 row is tapped, with that row's book entry.
     */
    public interface OnBookClickListener{
        void onBookClick(AudioBooksBean.ValueBean singleBook);
    }
}
