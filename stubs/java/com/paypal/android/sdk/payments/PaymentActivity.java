// Stand-in for the PayPal SDK's PaymentActivity (the PayPal payment screen). No PayPal account can be
// authorised here: it closes at once with RESULT_CANCELED, or RESULT_EXTRAS_INVALID when no client id
// or amount is given. Only tests may set paidForTests, to get RESULT_OK with a confirmation
// (EXTRA_RESULT_CONFIRMATION: JSON with the payment id, state "approved", amount and order).
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "com.paypal.android.sdk.clientId";
    public static final String EXTRA_ENVIRONMENT = "com.paypal.android.sdk.environment";
    public static final String EXTRA_AMOUNT = "com.paypal.android.sdk.amount";
    public static final String EXTRA_CURRENCY = "com.paypal.android.sdk.currency";
    public static final String EXTRA_DESCRIPTION = "com.paypal.android.sdk.description";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    /** Set only by tests. */
    public static volatile boolean paidForTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String clientId = in.getStringExtra(EXTRA_CLIENT_ID);
        String amount = in.getStringExtra(EXTRA_AMOUNT);
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(amount)) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (paidForTests) {
            try {
                JSONObject confirmation = new JSONObject()
                        .put("id", "PAY-" + UUID.randomUUID())
                        .put("state", "approved")
                        .put("amount", amount)
                        .put("currency", in.getStringExtra(EXTRA_CURRENCY))
                        .put("description", in.getStringExtra(EXTRA_DESCRIPTION));
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, confirmation.toString()));
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
