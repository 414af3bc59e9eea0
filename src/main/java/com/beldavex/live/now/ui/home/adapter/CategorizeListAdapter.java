/*
 * Renders a multi-type class catalogue list. convert casts each item to MultipleClassListItem and
 * switches on its view type. Only type 1 rows get bound; rows of types 2 and 3 show their layouts
 * as inflated. For a class row it builds the price string, picks the title and intro text by app
 * language and live flag, sets the title typeface and loads the cover. Four tappable areas call an
 * optional ClassActionListener with the row's LiveJson and its position at click time.
 */
package com.beldavex.live.now.ui.home.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MultipleClassListItem;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.widget.LoadUrlImageView;

public class CategorizeListAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Optional and read at click time, so it may be set after rows are bound. Taps do nothing
     * while it is null.
     */
    private ClassActionListener listener;


    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Throws ClassCastException if the data holds any other type, since the raw adapter type
        // doesn't check it.
        MultipleClassListItem item = (MultipleClassListItem) o;
        bindItem(holder, item);
    }

    public void setListener(ClassActionListener listener) {
        this.listener = listener;
    }

    public CategorizeListAdapter() {
        // Starts with no list; items are supplied later through the base adapter.
        super(null);
        // These ids must match the item types MultipleClassListItem reports, or the adapter has
        // no layout registered for them.
        addItemType(1, R.layout.item_categorize_list);
        addItemType(2, R.layout.item_class_type);
        addItemType(3, R.layout.item_empty_class);
    }

    protected void bindItem(BaseViewHolder holder, MultipleClassListItem item) {
        switch (holder.getItemViewType()) {
            case 1:
                bindClassItem(holder, item);
                break;
        }
    }

    private void bindClassItem(BaseViewHolder holder, MultipleClassListItem item) {
        LiveJson liveJson = item.getLiveJson();
        String classPrice;
        // Any price_type other than MONEY_DOLLAR, including null, gets the ¥ sign. For example,
        // android_price "99" shows "$99" for dollars and "¥99" otherwise.
        if (MessageBean.MONEY_DOLLAR.equals(liveJson.price_type)) {
            classPrice = "$" + liveJson.android_price;
        } else {
            classPrice = "¥" + liveJson.android_price;
        }
        holder.setText(R.id.tv_class_class_cycle, liveJson.class_intro);
        // Both badges are reset on every bind because holders are recycled. Without this, a row
        // reused from a live class would keep the live badge.
        holder.getView(R.id.tv_home_class_test).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_home_class_live).setVisibility(View.GONE);
        // Default title by language. It is replaced below only when is_live is non-empty.
        holder.setText(R.id.tv_title, isEnglish() ? liveJson.title : liveJson.title_ch);
        if (!TextUtils.isEmpty(liveJson.is_live)) {
            // A live class always shows title, even in non-English mode, and swaps the test badge
            // for the live badge.
            if (liveJson.is_live.equals("1")) {
                holder.getView(R.id.tv_home_class_live).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_home_class_test).setVisibility(View.GONE);
                holder.setText(R.id.tv_title, liveJson.title);
            } else {
                if (isEnglish()) {
                    holder.setText(R.id.tv_title, liveJson.title);
                } else {
                    holder.setText(R.id.tv_title, liveJson.title_ch);
                }
            }
        }
        if (isEnglish()) {
            // This overwrites the intro set above. The final intro depends only on language, with
            // class_intro_en for "en" and class_intro otherwise.
            holder.setText(R.id.tv_class_class_cycle, liveJson.class_intro_en);
        } else {
            holder.setText(R.id.tv_class_class_cycle, liveJson.class_intro);

        }

        LanguageRequester.applyFont((TextView) holder.getView(R.id.tv_title));
        // Both branches set the typeface, so a recycled view doesn't keep the special face. Only
        // schoolNum "212" gets it; every other value, including null, gets DEFAULT.
        if ("212".equals(liveJson.schoolNum)) {
            Typeface mTypeface = TypefaceUtils.getSangdangkTypeface(App.getInstance());
            ((TextView) holder.getView(R.id.tv_title)).setTypeface(mTypeface);
        } else {
            ((TextView) holder.getView(R.id.tv_title)).setTypeface(Typeface.DEFAULT);
        }

        holder.setText(R.id.tv_class_price, classPrice);
        holder.setText(R.id.tv_desc, liveJson.class_short_desc);
        LoadUrlImageView ivCover = holder.getView(R.id.iv_home_class_cover);
        ivCover.setImageLoadUrl(liveJson.thumb);

        // Handlers are reattached on each bind and capture this row's LiveJson. getLayoutPosition
        // is read at click time, so it follows later inserts or moves.
        holder.getView(R.id.id_ll_test_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTestLiveClick(liveJson, holder.getLayoutPosition());
                }
            }
        });
        holder.getView(R.id.id_ll_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInfoClick(liveJson, holder.getLayoutPosition());
                }
            }
        });
        holder.getView(R.id.id_tv_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignUpClick(liveJson, holder.getLayoutPosition());
                }
            }
        });
        // A tap on the price acts exactly like a tap on sign-up.
        holder.getView(R.id.tv_class_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignUpClick(liveJson, holder.getLayoutPosition());
                }
            }
        });

        MessageBean.IS_PAY.equals(liveJson.is_pay);
    }

    /**
     * Exact match on "en"; any other code, such as "en-US" or null, counts as non-English.
     */
    private boolean isEnglish() {
        if ("en".equals(LanguageUtils.getLanguage(App.getInstance()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each callback receives the bound LiveJson and the row's layout position at click time.
     */
    public interface ClassActionListener {
        void onInfoClick(LiveJson liveJson, int position);

        void onTestLiveClick(LiveJson liveJson, int position);

        void onSignUpClick(LiveJson liveJson, int position);

    }
}
