/*
 * Shows purchase and diamond transaction records. Each row shows the time, an action or payment
 * label, a diamond amount and, for purchases, the money paid. The recordType given to the
 * constructor, or changed later with setRecordType, decides which fields show. Type 1 shows the
 * money fields and a payment label. Type 2 hides the money fields. Any other value leaves the
 * money fields as the layout or an earlier bind set them.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.BuyRecordBean;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

import org.joda.time.DateTime;

public class BuyRecordAdapter extends BaseQuickAdapter<BuyRecordBean, BaseViewHolder> {
    /**
     * 1 means purchase records and 2 means diamond spending. Changing it does not refresh the rows
     * by itself.
     */
    private int recordType;

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public BuyRecordAdapter(@LayoutRes int layoutResId, @Nullable List<BuyRecordBean> data, int
            recordType) {
        super(layoutResId, data);
        this.recordType = recordType;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRecordBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, BuyRecordBean node) {

        TextView tv_buyTime = holder.getView(R.id.tv_rv_buyTime);
        TextView tv_buyType = holder.getView(R.id.tv_rv_buyType);
        TextView tv_buyMoney = holder.getView(R.id.tv_rv_buyMoney);
        TextView tv_Money = holder.getView(R.id.tv_rv_money);
        TextView tv_buyDiamond = holder.getView(R.id.tv_rv_buyDiamond);

        // addtime is in seconds and is scaled to milliseconds. For example, "1" gives 1000 ms
        // after the epoch, shown in the device's zone. A non-numeric or null addtime makes
        // parseLong throw.
        tv_buyTime.setText(new DateTime(Long.parseLong(node.addtime) * 1000).toString
                ("yyyy-MM-dd HH:mm"));

        String action = node.action;
        // Actions 3, 4 and any unlisted value leave the type text empty.
        tv_buyType.setText("");
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "1":
                    tv_buyType.setText(UiUtils.getStringById(R.string.buy_record_action1));
                    break;
                case "2":
                    tv_buyType.setText(UiUtils.getStringById(R.string.buy_record_action2));
                    break;
                case "3":
                    break;
                case "4":
                    break;
                case "5":
                    tv_buyType.setText(UiUtils.getStringById(R.string.class_not));
                    break;
            }
        }

        // type must not be null, or equalsIgnoreCase throws. Only "expend" in any case gives a
        // minus sign, and every other value gives a plus.
        if (node.type.equalsIgnoreCase("expend")) {
            tv_buyDiamond.setText("-" + node.totalcoin);
        } else {
            tv_buyDiamond.setText("+" + node.totalcoin);
        }

        switch (recordType) {
            case 1://购买记录
                tv_buyMoney.setVisibility(View.VISIBLE);
                tv_Money.setVisibility(View.VISIBLE);

                // For purchases this replaces the signed total set above with "+" and the coin
                // count.
                tv_buyDiamond.setText("+" + node.coin);

                String type = node.type;
                String payType = null;

                // Here type is the payment channel. A null type throws in this switch, and an
                // unlisted code leaves payType null, so the label is cleared.
                switch (type) {
                    case "1":
                        payType = UiUtils.getStringById(R.string.alipay);
                        break;
                    case "2":
                        payType = UiUtils.getStringById(R.string.tenpay);
                        break;
                    case "5":
                        payType = UiUtils.getStringById(R.string.paypal);
                        break;
                }

                // This overwrites any action label set earlier, so purchase rows always show the
                // channel instead.
                tv_buyType.setText(payType);

                // Any currency other than exactly "USD", including null, is shown with the yuan
                // sign.
                if ("USD".equals(node.currency)) {
                    tv_buyMoney.setText(UiUtils.getStringById(R.string.usa));
                    tv_Money.setText("$" + node.money);
                } else {
                    tv_buyMoney.setText(UiUtils.getStringById(R.string.rmb));
                    tv_Money.setText("¥" + node.money);
                }
                break;
            case 2://钻石消费记录
                tv_buyMoney.setVisibility(View.GONE);
                tv_Money.setVisibility(View.GONE);
                break;
        }

    }

}
