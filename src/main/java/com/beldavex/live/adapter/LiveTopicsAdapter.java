/*
 * Lists a course's topics, each row with a title pair. A marker appears on the topic whose id
 * matches the int stored under "last_switch_details_id" in preferences.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class LiveTopicsAdapter extends BaseQuickAdapter{
    public LiveTopicsAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TocsEntity tocsEntity= (TocsEntity) item;
        bindTopic(helper,tocsEntity);
    }

    protected void bindTopic(BaseViewHolder helper, TocsEntity tocsEntity){
        // The stored id is read again for every bound row. INVISIBLE keeps the marker's space, so
        // the row layout is the same whether or not the marker shows.
        if (tocsEntity.id == PrefsUtils.getInt("last_switch_details_id")) {
            helper.getView(R.id.iv_live_topics_last).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_live_topics_last).setVisibility(View.INVISIBLE);
        }
        String cnStr = tocsEntity.title;
        String enStr= tocsEntity.title_en;
        TextView tvCn= helper.getView(R.id.tv_live_topics_lesson_cn);
        TextView tvEn= helper.getView(R.id.tv_live_topics_lesson_en);
        // Both titles are handed to UiUtils.setTwoTextsNoBold, which sets the two views together.
        UiUtils.setTwoTextsNoBold(tvCn,cnStr,tvEn,enStr);
    }
}
