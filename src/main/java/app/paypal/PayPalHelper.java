/*
 * A single shared instance carries state between calls. initialize sets the environment flag and
 * client id. startPayment records the order number before it opens PayPal, and onActivityResult
 * sends that same order number to the server with the confirmed payment id. The calls must come in
 * this order. orderDesc is one field, so a second startPayment before the first result arrives
 * replaces the order number the server is told about.
 */
package app.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldavex.live.App;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.LocalServer;

/**
 * Pays an order with PayPal. initialize takes the PayPal settings of the server's recharge config
 * (sandbox "1" picks the sandbox client); startPayment opens PayPal's payment screen for the order
 * and amount (USD); the calling activity hands its onActivityResult to onActivityResult here. A
 * confirmed payment is checked with the server (App.notifyPayPalUrl): data.code 0 means the order is
 * paid, any other code that the server has not seen the payment yet (onOrderConflict, which the pay
 * screens retry).
 */
public class PayPalHelper {

    /**
     * onActivityResult here never compares requestCode with this value, so the calling activity
     * must pass in only the result of this request.
     */
    public static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * After a confirmed payment, onAuthorizationSuccess fires first and then exactly one of
     * onPaymentSuccess, onOrderConflict or onPaymentError. Before that point, only one of
     * onInvalidConfig, onPaymentCancel or onPaymentError fires.
     */
    public interface PaymentListener {
        void onPaymentSuccess();

        void onPaymentError();

        void onPaymentCancel();

        void onAuthorizationSuccess();

        void onInvalidConfig();

        void onOrderConflict();
    }

    /**
     * Created eagerly, so the static initialize can write into it before any caller asks for the
     * instance.
     */
    private static final PayPalHelper INSTANCE = new PayPalHelper();

    private boolean sandbox;
    private String clientId;
    private String orderDesc;

    public static PayPalHelper getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context, String sandbox, String liveClient, String sandboxClient,
                                  String liveSecret, String sandboxSecret) {
        // Only the exact string "1" selects the sandbox. Values such as "0", "true" or null choose
        // the live client id.
        INSTANCE.sandbox = "1".equals(sandbox);
        INSTANCE.clientId = INSTANCE.sandbox ? sandboxClient : liveClient;
    }

    public void startPayment(Activity activity, String orderDesc, String money) {
        // Kept so the later server check names this order.
        this.orderDesc = orderDesc;
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CLIENT_ID, clientId);
        intent.putExtra(PaymentActivity.EXTRA_ENVIRONMENT, sandbox ? "sandbox" : "live");
        intent.putExtra(PaymentActivity.EXTRA_AMOUNT, money);
        intent.putExtra(PaymentActivity.EXTRA_CURRENCY, "USD");
        intent.putExtra(PaymentActivity.EXTRA_DESCRIPTION, orderDesc);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 final PaymentListener listener) {
        // This is checked before data is read, so a bad configuration is reported even when no
        // result intent came back.
        if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            listener.onInvalidConfig();
            return;
        }
        String confirmation = data == null ? null : data.getStringExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
        // A null data is handled here rather than throwing. Any non-OK result, or an OK result
        // without a confirmation, counts as a cancel.
        if (resultCode != Activity.RESULT_OK || confirmation == null) {
            listener.onPaymentCancel();
            return;
        }
        String paymentId;
        try {
            // A confirmation without an "id" key throws JSONException and ends in onPaymentError.
            paymentId = new JSONObject(confirmation).getString("id");
        } catch (JSONException e) {
            listener.onPaymentError();
            return;
        }
        listener.onAuthorizationSuccess();
        // The URL goes through LocalServer.rewrite, so a replacement server set at start receives
        // this check.
        OkGo.<String>post(LocalServer.rewrite(App.notifyPayPalUrl)).tag(activity)
                .params("order_desc", orderDesc)
                .params("payment_id", paymentId)
                .params("uid", String.valueOf(App.getInstance().getUid()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject data = new JSONObject(response.body()).getJSONObject("data");
                            // A "data" object without a code counts as paid. For example,
                            // {"data":{}} gives "0" and success, while {"data":{"code":1}} gives
                            // "1" and onOrderConflict. A missing "data" object throws and ends in
                            // onPaymentError.
                            if ("0".equals(data.optString("code", "0"))) {
                                listener.onPaymentSuccess();
                            } else {
                                listener.onOrderConflict();
                            }
                        } catch (JSONException | RuntimeException e) {
                            // Any runtime failure while parsing the body also ends here.
                            listener.onPaymentError();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request is reported the same way as a bad answer.
                        listener.onPaymentError();
                    }
                });
    }
}
