/*
 * Checks that paying for a USD-priced class through PayPal, then taking PayPal's own result,
 * leaves the order unpaid and the pay screen open. The home screen is built first so the app holds
 * the server config. The pay screen for class 103 then shows a total of $29. Its pay button,
 * followed by the dialog's negative button, starts a PayPal request for 29. That request is run
 * through PayPal's activity, and the activity's result is handed back to the pay screen.
 */
package com.beldavex.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.main.payClass.GoPayDetailClassActivity;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(LiveTestRunner.class)
public class PayPalClassTest {

    @Test
    public void theUsdClassPaidWithPayPalEndsUnpaidWithoutTheSuccessScreen() {
        PayScreens.newUser();
        // the home loads the server's config (the USD exchange rate) as the app starts
        Robolectric.buildActivity(MainActivity.class).setup();
        // The shown total depends on the config, so the pay screen is built only once the config
        // is loaded.
        PayScreens.await(() -> App.getInstance().getConfig() != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoPayDetailClassActivity.class)
                .putExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN, PayScreens.classBean("103"))
                .putExtra(GoPayDetailClassActivity.EXTRA_PAY_ENTRANCE, 100);
        GoPayDetailClassActivity screen = Robolectric.buildActivity(GoPayDetailClassActivity.class, intent).setup().get();
        TextView total = screen.findViewById(R.id.tv_total_price);
        PayScreens.await(() -> total.getText().length() > 0);
        assertEquals("$29", total.getText().toString());
        // PayPal, the USD class's payment, is chosen; no points are used

        PayScreens.click(screen.findViewById(R.id.tv_pay));
        // Declines the dialog's choice, so the whole price goes to PayPal with no points used.
        PayScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        PayScreens.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payPal = shadowOf(screen).getNextStartedActivityForResult();
        // Clearing the queue means the later null check sees only screens started after PayPal's
        // result.
        shadowOf(screen).clearNextStartedActivities();
        assertEquals(PaymentActivity.class.getName(), payPal.intent.getComponent().getClassName());
        assertEquals("29", payPal.intent.getStringExtra(PaymentActivity.EXTRA_AMOUNT));

        // PayPal's screen answers for itself (no account can pay here) and the pay screen reads its answer
        PaymentActivity paymentScreen = Robolectric.buildActivity(PaymentActivity.class, payPal.intent).setup().get();
        // The result code and data are whatever PaymentActivity set on itself, so the pay screen
        // reacts to PayPal's real answer.
        shadowOf(screen).receiveResult(payPal.intent, shadowOf(paymentScreen).getResultCode(), shadowOf(paymentScreen).getResultIntent());
        PayScreens.await(() -> "Payment cancelled".equals(PayScreens.lastToast()));
        // Status 1 lists unpaid orders: the class order is still there at 29. Status 2, the paid
        // list, must be empty.
        assertEquals("29", PayScreens.orders("1").get(0).optString("money"));
        assertTrue(PayScreens.orders("2").isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // No success screen was started, and the pay screen is not closing.
        assertFalse(screen.isFinishing());
    }
}
