/*
 * Shows followed users. Each row has an avatar loaded through CountdownUtils.loadImage, plus the
 * nickname and location from a LiveJson.
 */
package com.beldavex.live.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.utils.CountdownUtils;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter {
    public FollowAdapter(@Nullable List data) {
        super(R.layout.item_index_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LiveJson liveJson = (LiveJson) item;

        bindFollow(helper,liveJson);
    }

    /**
     * The location is province and city joined by a space; a null part shows as the text "null".
     */
    protected void bindFollow(BaseViewHolder helper, LiveJson liveJson){
        ImageView imageView = helper.getView(R.id.iv_news_bg);
        CountdownUtils.loadImage(mContext, imageView, liveJson.avatar, 0);
        helper.setText(R.id.tv_index_follow_name, liveJson.user_nicename)
                .setText(R.id.tv_index_follow_local, liveJson.province + " " + liveJson.city);
    }
}
