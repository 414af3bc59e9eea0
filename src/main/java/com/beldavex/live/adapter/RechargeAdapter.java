/*
 * Lists recharge packages, each showing a coin amount, an optional bonus line and a price whose
 * currency symbol depends on a mode. setData replaces the contents and the mode together and then
 * refreshes, so getView always formats prices with the mode that belongs to the current data.
 */
package com.beldavex.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavex.live.R;
import com.beldavex.live.bean.RechargeJson;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BlackTextView;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    /**
     * 0 selects the yuan sign and any other value selects the dollar sign. It stays 0 until
     * setData is called.
     */
    private int currencyMode;
    private List<RechargeJson.RulesBean.RMBBean> items = new ArrayList<>();
    private LayoutInflater inflater;

    public RechargeAdapter(List<RechargeJson.RulesBean.RMBBean> rmbs, LayoutInflater inflater) {
        this.items = rmbs;
        this.inflater = inflater;
    }

    /**
     * Clears and refills the list object given to the constructor, so that caller's list changes
     * too. Passing that same list here would empty it before addAll copies from it, leaving no
     * items.
     */
    public void setData(List<RechargeJson.RulesBean.RMBBean> rmbs, int currencyMode) {
        this.currencyMode = currencyMode;
        items.clear();
        items.addAll(rmbs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RechargeJson.RulesBean.RMBBean item = items.get(position);
        RechargeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_num, null);
            holder = new RechargeHolder();
            holder.coinsText = (BlackTextView) convertView.findViewById(R.id.tv_diamondsnum);
            holder.giveText = (BlackTextView) convertView.findViewById(R.id.tv_price_explain);
            holder.priceText = (BlackTextView) convertView.findViewById(R.id.bt_preice_text);
            convertView.setTag(holder);
        }else{
            holder = (RechargeHolder) convertView.getTag();
        }

        holder.coinsText.setText(item.coin);
        // The bonus line appears only when give parses to more than 0; for example, give "10"
        // shows the give string followed by "10". Otherwise it is hidden, so a recycled row never
        // keeps an old bonus.
        if (StringUtils.toInt(item.give) > 0){
            holder.giveText.setVisibility(View.VISIBLE);
            holder.giveText.setText(UiUtils.getStringById(R.string.give)+item.give);
        }else{
            holder.giveText.setVisibility(View.GONE);
        }
        if (currencyMode == 0) {
            holder.priceText.setText("¥ " + item.money);
        }else{
            holder.priceText.setText("$ " + item.money);
        }

        return convertView;
    }

    private class RechargeHolder{
        BlackTextView coinsText,priceText,giveText;
    }
}
