/*
 * Draws the row of tab titles and turns a tap into single selection. The click handler clears the
 * selected flag on every entry, marks the tapped one and reports its position to
 * TabSelectionListener. The adapter doesn't refresh itself. The new highlight and text size appear
 * only when rows are rebound, since bindItem applies them from each entity's flag.
 */
package com.beldavex.live.now.ui.home.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.entity.CommonEntity;
import com.beldavex.live.utils.LanguageUtils;

public class TabTitleAdapter extends BaseQuickAdapter<CommonEntity, BaseViewHolder> {
    private TabSelectionListener listener;

    @Override
    protected void convert(BaseViewHolder holder, CommonEntity o) {
        CommonEntity item = (CommonEntity) o;
        bindItem(holder, item);
    }

    public void setListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    public TabTitleAdapter() {
        super(R.layout.item_tab_title);
    }

    protected void bindItem(BaseViewHolder holder, CommonEntity item) {
        View view = holder.getView(R.id.view_underLine);
        TextView textView = holder.getView(R.id.tv_tab_title);
        // An exact match on "en" picks getTitleEn; every other language shows getTitle.
        if ("en".equals(LanguageUtils.getLanguage(App.getInstance())))
            textView.setText(item.getTitleEn());
        else
            textView.setText(item.getTitle());

        textView.setSelected(item.getSelected());
        // The selected tab gets 17sp and the others 14sp. Both branches set the size so recycled
        // rows don't keep the wrong one, and the typeface is DEFAULT either way.
        if (item.getSelected()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.getPaint().setTypeface(Typeface.DEFAULT);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.getPaint().setTypeface(Typeface.DEFAULT);

        }

        // The underline view mirrors the selected state, so its selector drawable can show the
        // indicator.
        view.setSelected(item.getSelected());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap changes nothing, not even the selection flags.
                if (listener != null) {
                    for (Object o : mData) {
                        ((CommonEntity) o).setSelected(false);
                    }
                    // Exactly one entry is marked at this point, so a duplicate entry in the list
                    // can't stay selected.
                    item.setSelected(true);
                    // The position is read at click time, so it stays correct after items move.
                    listener.onTabSelected(holder.getLayoutPosition());
                }
            }
        });

    }

    public interface TabSelectionListener {
        void onTabSelected(int position);
    }
}
