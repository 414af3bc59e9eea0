package app.base64;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays a class order with Alipay: builds the order from AliPayConfig and the order number, signs it
 * with RsaSigner and hands it to Alipay's PayTask off the main thread. The outcome goes on the main
 * thread to the activity's onDataLoaded (true only for resultStatus 9000); a failure or cancel also
 * shows a toast. The server learns of a payment from Alipay's notify to App.notifyClassAliUrl.
 */
public class AliPayHelper {

    public interface PayResultListener {
        void onDataLoaded(boolean success, String info);
    }

    private final Activity activity;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderDesc, String subject, String body, String price) {
        startPay(orderDesc, subject, body, price);
    }

    public void startPay(String orderDesc, String subject, String body, String price) {
        String orderInfo = buildOrderInfo(orderDesc, subject, body, price);
        String sign = TextUtils.isEmpty(AliPayConfig.androidKey) ? null : RsaSigner.sign(orderInfo, AliPayConfig.androidKey);
        if (sign == null) {
            deliver("4001", "order could not be signed");
            return;
        }
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            deliver("4001", "order could not be signed");
            return;
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                deliver(field(result, "resultStatus"), field(result, "memo"));
            }
        }).start();
    }

    private String buildOrderInfo(String orderDesc, String subject, String body, String price) {
        return "partner=\"" + AliPayConfig.partner + "\""
                + "&seller_id=\"" + AliPayConfig.sellerId + "\""
                + "&out_trade_no=\"" + orderDesc + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + App.notifyClassAliUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /** The value of key in "key={value};key={value}". */
    private static String field(String result, String key) {
        if (result == null) {
            return "";
        }
        for (String part : result.split(";")) {
            if (part.startsWith(key + "={") && part.endsWith("}")) {
                return part.substring(key.length() + 2, part.length() - 1);
            }
        }
        return "";
    }

    private void deliver(final String status, final String memo) {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                boolean paid = "9000".equals(status);
                if (!paid) {
                    UiUtils.showToastById("6001".equals(status) ? R.string.pay_cancel : R.string.pay_error);
                }
                if (activity instanceof PayResultListener) {
                    ((PayResultListener) activity).onDataLoaded(paid, memo);
                }
            }
        });
    }
}
