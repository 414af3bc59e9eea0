/*
 * Turns a list of recharge packages into list rows that are built in code rather than inflated
 * from a layout. setData swaps the list and currency together and refreshes the view, and getView
 * recycles rows through the two text views kept in each row's tag.
 */
package com.beldavex.live.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.live.bean.RechargeJson;

import java.util.List;

/**
 * Rows of recharge packages: the points on the left, the price on the right in yuan (payType 0)
 * or dollars (any other payType).
 */
public class PointsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<RechargeJson.RulesBean.RMBBean> packages;
    /**
     * Starts at 0, so rows show yuan until setData passes another value.
     */
    private int payType;

    public PointsAdapter(List<RechargeJson.RulesBean.RMBBean> packages, LayoutInflater inflater) {
        this.packages = packages;
        this.inflater = inflater;
    }

    public void setData(List<RechargeJson.RulesBean.RMBBean> packages, int payType) {
        this.packages = packages;
        this.payType = payType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not called for it.
        return packages == null ? 0 : packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout row = new LinearLayout(inflater.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Converts 16 dp to pixels, for example 32 px at density 2.0.
            int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView coin = new TextView(inflater.getContext());
            TextView price = new TextView(inflater.getContext());
            price.setGravity(Gravity.END);
            // Zero width with weight 1 on both cells splits the row into equal halves.
            row.addView(coin, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(price, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // Stores coin first and price second; the cast below depends on this order.
            row.setTag(new TextView[]{coin, price});
            convertView = row;
        }
        TextView[] views = (TextView[]) convertView.getTag();
        RechargeJson.RulesBean.RMBBean item = packages.get(position);
        views[0].setText(item.coin);
        // For example, money 30 shows "¥30" with payType 0 and "$30" with payType 1.
        views[1].setText((payType == 0 ? "¥" : "$") + item.money);
        return convertView;
    }
}
