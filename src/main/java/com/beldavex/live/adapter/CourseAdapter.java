/*
 * Registers two course layouts by view type and inflates one for each item. The type switch sets
 * no data on either layout, so rows show it as defined.
 */
package com.beldavex.live.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MultipleCourseItem;

public class CourseAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Starts with a null list; type 1 items get item_courser and type 2 items get
     * item_courser_other.
     */
    public CourseAdapter() {
        super(null);
        addItemType(1, R.layout.item_courser);
        addItemType(2, R.layout.item_courser_other);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertByType(helper, (MultipleCourseItem) item);
    }

    protected void convertByType(BaseViewHolder helper, MultipleCourseItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                break;
        }
    }
}
