/*
 * Binds a list of course orders to rows showing the order number, pay status, thumbnail, names,
 * amount and valid days, and routes row actions back to two caller-supplied listeners. The pay,
 * cancel and delete controls all share this adapter as their click listener and each is tagged
 * with its row position; onClick picks the listener by view id, so receivers read getTag() to find
 * the order. Tapping the course info block calls onItemClick2 directly with the position, and a
 * long press on the order number copies order_desc to the clipboard.
 */
package com.beldavex.live.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.live.R;
import com.beldavex.live.bean.MyClassOrder;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "MyOrderAdapter";

    /**
     * Replaced by the constructor's list, which is kept by reference; the caller owns it and must
     * notify the adapter after changing it.
     */
    private List<MyClassOrder> orders = new ArrayList<>();
    private LayoutInflater inflater;
    private PayChooseListener payChooseListener;
    private OrderActionListener actionListener;
    private Context context;
    /**
     * Overwritten on every getView call, so it only holds the row bound last; the listeners below
     * capture the local order instead, because by the time they fire this field may point at
     * another row.
     */
    private MyClassOrder currentOrder;

    public MyOrderAdapter(Context context, LayoutInflater inflater, List<MyClassOrder> orders, PayChooseListener payChooseListener, OrderActionListener actionListener) {
        this.orders = orders;
        this.inflater = inflater;
        this.context = context;
        this.payChooseListener = payChooseListener;
        this.actionListener = actionListener;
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
        OrderHolder holder;
        // Stays 0, so the tags set on the pay and cancel buttons are just the position; for
        // example, row 3 is tagged 3.
        int id = 0;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item_adapter, null);
            holder = new OrderHolder();
            holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.payStatusText = (TextView) convertView.findViewById(R.id.tv_is_pay);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.iv_book_name);
            holder.classInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_class_info);
            holder.classTypeText = (TextView) convertView.findViewById(R.id.tv_class_type);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nameCnText = (TextView) convertView.findViewById(R.id.tv_name_cn);
            holder.payNumText = (TextView) convertView.findViewById(R.id.pay_num);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.im_pay_delete);
            holder.payChooseButton = (Button) convertView.findViewById(R.id.iv_is_pay_choose);
            holder.cleanButton = (Button) convertView.findViewById(R.id.iv_clean_order);
            holder.orderTypeText = (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.validDayText = (TextView) convertView.findViewById(R.id.tv_valid_day);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        currentOrder = orders.get(position);
        final MyClassOrder order = currentOrder;

        holder.orderIdText.setText(UiUtils.getStringById(R.string.order) + currentOrder.order_desc);
        // The listener is rebuilt on each bind so a recycled row copies its current order, not the
        // one it showed before. Returning false leaves the long press unconsumed.
        holder.orderIdText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager)  context.getSystemService(Context.CLIPBOARD_SERVICE);
                //  额外处理掉前面的“订单编号”
                cmb.setPrimaryClip(ClipData.newPlainText("Label", order.order_desc));
                ToastUtils.showShort("复制成功!");
                return false;
            }
        });
        //0:待支付；1：支付成功
        if (currentOrder.pay_status.equals("0")) {
            // Status "0" (unpaid) shows the unpaid marker, a pay-now button in the main color and
            // the cancel button, and hides the delete icon. pay_status is dereferenced with
            // equals, so it must be non-null.
            holder.payStatusText.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);

            holder.payChooseButton.setText(UiUtils.getStringById(R.string.paynow));
            holder.payChooseButton.setTextColor(UiUtils.getColor(R.color.maincolor));
            holder.payChooseButton.setVisibility(View.VISIBLE);
            holder.cleanButton.setVisibility(View.VISIBLE);
            holder.orderTypeText.setVisibility(View.GONE);

        } else if (currentOrder.pay_status.equals("-1")) {
            // Status "-1" swaps the action buttons for the delete icon and shows the order type
            // label. The delete icon gets its listener and position tag only in the non-"0"
            // branches, since it is hidden for unpaid orders.
            holder.payStatusText.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(this);
            holder.deleteImage.setTag(position);

            holder.payChooseButton.setVisibility(View.GONE);
            holder.cleanButton.setVisibility(View.GONE);
            holder.orderTypeText.setVisibility(View.VISIBLE);
        } else {
            // Any other status, such as "1" for paid, also shows the delete icon, but uses
            // INVISIBLE for the pay and cancel buttons so they still take up their space in the
            // row, unlike GONE above.
            holder.payStatusText.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(this);
            holder.deleteImage.setTag(position);

            holder.payChooseButton.setVisibility(View.INVISIBLE);
            holder.cleanButton.setVisibility(View.INVISIBLE);
            holder.orderTypeText.setVisibility(View.GONE);
        }

        // Only an order_type of exactly "0" shows the class type label; null, empty or any other
        // value hides it. Both outcomes set visibility explicitly so a recycled row never keeps a
        // stale state.
        if (!TextUtils.isEmpty(currentOrder.order_type)) {
            if ("0".equals(currentOrder.order_type)) {
                holder.classTypeText.setVisibility(View.VISIBLE);
            } else {
                holder.classTypeText.setVisibility(View.GONE);
            }
        } else {
            holder.classTypeText.setVisibility(View.GONE);
        }

        //加载图片
        Glide.with(context).load(currentOrder.class_thumb).centerCrop().placeholder(R.drawable.bg_place).error(R.drawable.bg_place).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbImage);

        holder.nameText.setText(currentOrder.name);
        holder.nameCnText.setText(currentOrder.name_ch);

        // Reads position from the enclosing final parameter, so the callback reports the row this
        // view was bound for.
        holder.classInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick2(v, position);
            }
        });

        // Any currency other than exactly "USD", null included, gets the yuan sign; for example,
        // currency "USD" with money "9.9" shows "$9.9".
        String currency = "USD".equals(currentOrder.currency) ? "$" : "¥";
        holder.payNumText.setText(currency + currentOrder.money);
        holder.payChooseButton.setOnClickListener(this);
        holder.cleanButton.setOnClickListener(this);
        holder.payChooseButton.setTag(id + position);
        holder.cleanButton.setTag(id + position);

        // A leading space, then the day count and the localized unit; for example, valid_days 30
        // gives " 30" followed by the days string.
        holder.validDayText.setText(" " + currentOrder.valid_days + UiUtils.getStringById(R.string.days));

        return convertView;
    }


    /**
     * 列表项的view的行动
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id and passes the view through unchanged, so the listener can read
        // its Integer position tag. Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.iv_is_pay_choose:
                payChooseListener.onPayChoose(v);
                break;
            case R.id.im_pay_delete:
                actionListener.onDelete(v);
                break;
            case R.id.iv_clean_order:
                actionListener.onClean(v);
                break;

        }
    }


    /**
     * Receives the tapped pay button, which is tagged with its row position.
     */
    public interface PayChooseListener {
        void onPayChoose(View v);
    }

    /**
     * 清除以及删除订单listener
     */
    public interface OrderActionListener {
        void onDelete(View v);

        void onClean(View v);

        /**
         * 点击订单item
         *
         * @param v
         * @param position
         */
        void onItemClick2(View v, int position);

    }

    /**
     * 订单的holder类
     */
    private class OrderHolder {
        //      订单号
        private TextView orderIdText;
        //      支付与未支付的标志
        private TextView payStatusText;
        //      限免课和打折课
        private TextView classTypeText;
        //      课程的配图
        private ImageView thumbImage;
        //      课程信息
        private LinearLayout classInfoLayout;
        //      课程名字英文
        private TextView nameText;
        //      课程名字中文
        private TextView nameCnText;
        //      支付金额
        private TextView payNumText;
        //      失效
        private TextView validDayText;
        //      删除支付信息按钮
        private ImageView deleteImage;
        //      付费按钮
        Button payChooseButton;
        //      取消改订单
        Button cleanButton;
        //      订单类型
        private TextView orderTypeText;

    }
}
