/*
 * Follows the points balance of a new user through a PayPal top-up that is not paid, and one the
 * test server marks paid. The points screen loads the balance and packages. Tapping a package
 * opens a dialog whose pay-now button starts PayPal, and PayPal's own result is passed back. Two
 * records screens are then built. In the first, the recharge tab must be empty. In the second,
 * after the server marks the top-up paid, it must list one row paid with PayPal.
 */
package com.beldavex.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.main.myPoints.MyPointsActivity;
import com.beldavex.live.ui.main.userinfo.BuyRecordActivity;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(LiveTestRunner.class)
public class PointsTest {

    @Test
    public void aNewUserHasNoPointsAndARechargeThatIsNotPaidAddsNoneWhileAPaidOneIsRecordedWithItsPayment() {
        PayScreens.newUser();
        MyPointsActivity screen = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        TextView balance = screen.findViewById(R.id.tv_points_balance);
        ListView packages = screen.findViewById(R.id.lv_select_num_list);
        // The balance and the package list both come from the server, so both are awaited before
        // the balance is read.
        PayScreens.await(() -> balance.getText().length() > 0 && packages.getAdapter().getCount() > 0);
        assertEquals("0", balance.getText().toString());

        // the first USD package ($1 for 70 points), then PayPal's Pay Now
        UserView.tap(packages.getChildAt(0));
        PayScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_now));
        PayScreens.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payPal = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), payPal.intent.getComponent().getClassName());
        // The first package costs 1, which reaches PayPal as the string "1".
        assertEquals("1", payPal.intent.getStringExtra(PaymentActivity.EXTRA_AMOUNT));

        // PayPal's screen answers for itself (no account can pay here) and the app reads its answer
        PaymentActivity paymentScreen = Robolectric.buildActivity(PaymentActivity.class, payPal.intent).setup().get();
        // Emptying the balance lets the wait below notice when the screen refills it after the
        // result.
        balance.setText("");
        shadowOf(screen).receiveResult(payPal.intent, shadowOf(paymentScreen).getResultCode(), shadowOf(paymentScreen).getResultIntent());
        PayScreens.await(() -> "Payment cancelled".equals(PayScreens.lastToast()) && balance.getText().length() > 0);
        assertEquals("0", balance.getText().toString());

        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class).setup().get();
        View empty = records.findViewById(R.id.ll_default_hint);
        PayScreens.await(() -> empty.getVisibility() == View.VISIBLE);
        // Hiding the hint again means the next wait succeeds only when the recharge tab itself
        // shows it, not the tab that loaded first.
        empty.setVisibility(View.GONE);
        PayScreens.click(records.findViewById(R.id.tv_recharge_record));
        PayScreens.await(() -> empty.getVisibility() == View.VISIBLE);
        // An empty recharge tab leaves its list INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, records.findViewById(R.id.rv_BuyRecord).getVisibility());

        // once paid (as only a test may say), the top-up is recorded as paid with PayPal
        assertTrue(LiveTestRunner.servers().markOrderPaid(payPal.intent.getStringExtra(PaymentActivity.EXTRA_DESCRIPTION)));
        // A new records screen asks the server again, so it sees the order now paid.
        BuyRecordActivity paid = Robolectric.buildActivity(BuyRecordActivity.class).setup().get();
        PayScreens.click(paid.findViewById(R.id.tv_recharge_record));
        RecyclerView rows = paid.findViewById(R.id.rv_BuyRecord);
        // The list loads after the tab click, so the wait lasts until one row is laid out.
        PayScreens.await(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == 1);
        UserView.onScreen(rows);
        assertEquals("PayPal", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_rv_buyType)).getText().toString());
    }
}
