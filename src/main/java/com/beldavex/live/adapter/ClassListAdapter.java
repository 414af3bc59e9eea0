/*
 * Binds a mixed list of class rows. Each item's view type picks one of the three layouts
 * registered in the constructor, and convert dispatches on the holder's view type. Type 1 rows
 * show a priced, clickable course card built from the item's LiveJson, and type 3 rows show only a
 * school logo. The adapter starts with a null list.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MultipleClassListItem;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;

public class ClassListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The numbers 1 to 3 are the view types that convertByType switches on.
     */
    public ClassListAdapter() {
        super(null);
        addItemType(1, R.layout.item_class_list);
        addItemType(2, R.layout.item_class_type);
        addItemType(3, R.layout.item_empty_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertByType(helper, (MultipleClassListItem) item);
    }

    /**
     * Type 2 rows are not matched by the switch, so they keep their layout as inflated.
     */
    protected void convertByType(BaseViewHolder helper, MultipleClassListItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                bindClassItem(helper, item);
                break;
            case 3:
                bindEmptySchool(helper,item);
                break;
        }
    }

    private void bindEmptySchool(BaseViewHolder helper, MultipleClassListItem item) {
        LoadUrlImageView urlImageView = helper.getView(R.id.lv_empty_school_logo_item);
        urlImageView.setImageLoadUrl(item.getSchoolLogoUrl());
    }

    private void bindClassItem(BaseViewHolder helper, MultipleClassListItem item) {
        LiveJson liveJson = item.getLiveJson();
        String price = "";
        // The currency sign depends only on price_type. A price of 9.9 becomes "$9.9" for the
        // dollar type and "¥9.9" for anything else, including null.
        if (MessageBean.MONEY_DOLLAR.equals(liveJson.price_type)) {
            price = "$" + liveJson.android_price;
        } else {
            price = "¥" + liveJson.android_price;
        }

        String isHot = liveJson.is_live;

        View hotView = helper.getView(R.id.iv_hot_live2);
        // Only the exact string "0" hides the badge. INVISIBLE rather than GONE keeps the badge's
        // space, so the row layout does not shift between items.
        hotView.setVisibility("0".equals(isHot) ? View.INVISIBLE : View.VISIBLE);
        TextView liveClassTextView = helper.getView(R.id.tv_live_class);
        LanguageRequester.applyFont(liveClassTextView);
        helper.setText(R.id.tv_live_class, liveJson.class_intro)
                .setText(R.id.tv_live_money, price);

        // These child clicks go through the base adapter's child-click listener, so the handler
        // tells them apart by view id.
        helper.addOnClickListener(R.id.ll_layout);
        helper.addOnClickListener(R.id.iv_live_user_pic);
        helper.addOnClickListener(R.id.iv_hot_live);
        helper.addOnClickListener(R.id.iv_hot_live2);
        // The pay button is hidden only when is_pay equals MessageBean.IS_PAY; any other value,
        // including null, shows it.
        if (MessageBean.IS_PAY.equals(liveJson.is_pay)) {
            helper.getView(R.id.ll_go_pay).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.ll_go_pay).setVisibility(View.VISIBLE);

        }
        UiUtils.setBoldText((TextView) helper.getView(R.id.tv_live_money),true);
        UiUtils.setBoldText((TextView) helper.getView(R.id.tv_sign_up),true);
        LoadUrlImageView userIcon = helper.getView(R.id.iv_live_user_pic);
        userIcon.setImageLoadUrl(liveJson.thumb);
    }
}
