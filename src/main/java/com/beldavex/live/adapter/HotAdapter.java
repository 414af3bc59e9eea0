/*
 * Binds the hot-live list. Each LiveJson row shows a nickname, a location, a live or lecture
 * label, an optional title with its topic, and an image banner of one or two pages. Taps on the
 * intro icon go through the base adapter's child-click handling. Taps on a banner page go to the
 * listener set with setItemClickListener.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import bannerholder.ViewHolderCreator;
import bannerlistener.OnBannerItemClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.widget.ScalePageTransformer;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends BaseQuickAdapter {
    /**
     * This listener is optional; banner taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public HotAdapter(@Nullable List data) {
        super(R.layout.item_index_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LiveJson m = (LiveJson) item;
        bindHot(helper,m);
    }

    protected void bindHot(BaseViewHolder helper, LiveJson m){
        String show = m.is_live;
        // Only "0" gives the Lecture label; other values and null give the live label.
        String show_cn = "0".equals(show) ? UiUtils.getStringById(R.string.Lecture) : UiUtils.getStringById(R.string.live);
        String userName = m.user_nicename;
        String local = m.province + " " + m.city;

        helper.setText(R.id.tv_live_nick, userName)
                .setText(R.id.tv_live_local, local)
                .setText(R.id.tv_hot_live, show_cn);
        helper.addOnClickListener(R.id.iv_hot_intro);
        TextView tvIntroCh = helper.getView(R.id.tv_hot_room_title);
        // With an empty title the line is hidden and cleared, so a recycled row does not keep an
        // earlier title.
        if (!TextUtils.isEmpty(m.title)) {
            tvIntroCh.setVisibility(View.VISIBLE);
            tvIntroCh.setText(m.title + "  " + m.topic_name);
        } else {
            tvIntroCh.setVisibility(View.GONE);
            tvIntroCh.setText("");
        }

        ConvenientBanner banner = helper.getView(R.id.banner_hot);
        List<String> list = new ArrayList();
        // thumb is always the first page, and thumb_2 adds a second page only when it is
        // non-empty.
        list.add(m.thumb);
        if (!TextUtils.isEmpty(m.thumb_2)) {
            list.add(m.thumb_2);
        }

        banner.setPages(new ViewHolderCreator() {
                     @Override
                     public Object create() {
                         return createHolder();
                     }
                     public BannerImageHolder createHolder() {
                         return new BannerImageHolder();
                     }
                 }, list)
                .setOnItemClickListener(new OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (itemClickListener != null) {
                            // The reported position is the holder's adapter position minus one.
                            // For example, the row at adapter position 3 reports 2, whichever
                            // banner page was tapped.
                            itemClickListener.onItemClick(helper.getAdapterPosition() - 1);
                        }
                    }
                });
        banner.getViewPager().setPageTransformer(true, new ScalePageTransformer());
        // A one-page banner does not loop; a two-page banner does.
        if (TextUtils.isEmpty(m.thumb_2)) {
            banner.setCanLoop(false);
        } else {
            banner.setCanLoop(true);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
