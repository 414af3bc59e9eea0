/*
 * Shows a contribution ranking in which the first three positions each inflate their own layout
 * and the rest share a common row layout. Every row shows an avatar, a sex icon, a nickname and
 * the total contribution; only rows after the top three also print a rank number. Because the row
 * layout depends on position and no view types are declared, getView inflates a new view on each
 * call and ignores convertView, so a recycled row with the wrong layout is never rebound.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.bean.OrderBean;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.widget.BlackTextView;
import com.beldavex.live.widget.CircleImageView;

import java.util.ArrayList;

public class OrderRankAdapter extends BaseAdapter {
    private ArrayList<OrderBean> orders = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public OrderRankAdapter(ArrayList<OrderBean> orders, LayoutInflater headerInflater, Context context, LayoutInflater inflater) {
        this.orders = orders;
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Positions 0, 1 and 2 map to the first, second and third place layouts; position 3 onward
        // uses item_order_user.
        if (position == 0) {
            //第一名
            view = inflater.inflate(R.layout.view_order_top1, null);
        } else if (position == 1) {
            //第二名
            view = inflater.inflate(R.layout.view_order_top2, null);

        } else if (position == 2) {
            //第三名
            view = inflater.inflate(R.layout.view_order_top3, null);

        } else {
            //其他普通订单
            view = inflater.inflate(R.layout.item_order_user, null);
        }
        OrderRankHolder holder = new OrderRankHolder();
        holder.avatarView = (CircleImageView) view.findViewById(R.id.ci_order_item_u_head);
        holder.levelIcon = (ImageView) view.findViewById(R.id.tv_order_item_u_level);
        holder.sexIcon = (ImageView) view.findViewById(R.id.iv_order_item_u_sex);
        holder.nameText = (BlackTextView) view.findViewById(R.id.tv_order_item_u_name);
        holder.contributionText = (BlackTextView) view.findViewById(R.id.tv_order_item_u_gx);
        holder.rankNoText = (BlackTextView) view.findViewById(R.id.tv_order_item_u_no);

        view.setTag(holder);

        OrderBean bean = orders.get(position);
        CountdownUtils.loadImage(App.getInstance(), holder.avatarView, bean.getAvatar(), R.drawable.null_blacklist);

        holder.levelIcon.setVisibility(View.GONE);
        holder.sexIcon.setImageResource(LiveUtils.getGenderDrawable(bean.getSex()));
        holder.nameText.setText(bean.getUser_nicename());
        // The label "贡献:" is followed by the total and then AppConfig.cachedValueC; for example, a
        // total of 120 gives "贡献:120" followed by that value.
        holder.contributionText.setText("贡献:" + bean.getTotal() + AppConfig.cachedValueC);

        // The top three layouts get no rank text here. From position 3 on, the rank is position +
        // 1, so position 3 shows "  No.4".
        if (position > 2) {
            holder.rankNoText.setText("  No." + (position + 1));
        }
        return view;
    }

    class OrderRankHolder {
        public CircleImageView avatarView;
        public ImageView sexIcon;
        public ImageView levelIcon;
        public BlackTextView nameText;
        public BlackTextView contributionText;
        public BlackTextView rankNoText;
    }
}
