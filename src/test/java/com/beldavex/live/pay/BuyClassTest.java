/*
 * Tests buying a class as a new user through the payment screens. openPay starts the class
 * detail's payment screen the way its buy button does and waits for the price. confirm presses a
 * button on the latest dialog. applyPromo types a code into the coupon dialog. Orders and the
 * class's is_pay flag are read back through PayScreens after each step. Only marking an order paid
 * through the test runner's servers turns is_pay to "1", and a second purchase of that class is
 * then refused.
 */
package com.beldavex.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.ui.main.payClass.GoPayClassPaymentActivity;
import com.beldavex.live.ui.main.payClass.GoPayDetailClassActivity;
import com.beldavex.live.ui.main.payClass.MyOrderActivity;
import com.beldavex.live.ui.main.payClass.PaySuccessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(LiveTestRunner.class)
public class BuyClassTest {

    /** The class detail's buy button: Navigator.toClassPay(context, classBean, 100). */
    private static GoPayDetailClassActivity openPay(ClassBean classBean) {
        // Entrance 100 matches the detail screen's buy button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoPayDetailClassActivity.class)
                .putExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN, classBean)
                .putExtra(GoPayDetailClassActivity.EXTRA_PAY_ENTRANCE, 100);
        GoPayDetailClassActivity screen = Robolectric.buildActivity(GoPayDetailClassActivity.class, intent).setup().get();
        TextView total = screen.findViewById(R.id.tv_total_price);
        // The total is empty until the server's reply is shown, so this waits for any text.
        PayScreens.await(() -> total.getText().length() > 0);
        UserView.repliesIn(); // the page's payment config is in and its "Please wait" gone
        return screen;
    }

    private static void confirm(int button) {
        // The latest dialog is the one opened by the pay tap just before this is called.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        PayScreens.click(dialog.getButton(button));
    }

    @Test
    public void aNewUserCannotPayWithPointsAndAnUnpaidOrderLeavesTheClassUnbought() {
        PayScreens.newUser();
        GoPayDetailClassActivity screen = openPay(PayScreens.classBean("101"));
        assertEquals("¥99", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());

        PayScreens.click(screen.findViewById(R.id.rl_less_pay));
        // A new user's points balance cannot cover the class, so the points row only shows a
        // toast.
        assertEquals("Not enough points", PayScreens.lastToast());

        PayScreens.click(screen.findViewById(R.id.tv_pay));
        confirm(DialogInterface.BUTTON_NEGATIVE);
        PayScreens.await(() -> "Payment failed".equals(PayScreens.lastToast()));

        // Exactly one order is listed under "1" (named unpaid here), and it carries the full 99.
        List<JSONObject> unpaid = PayScreens.orders("1");
        assertEquals(1, unpaid.size());
        assertEquals("99", unpaid.get(0).optString("money"));
        assertTrue(PayScreens.orders("2").isEmpty());
        // The class is fetched again, so "0" reflects the server's state after the failed payment.
        assertEquals("0", PayScreens.classBean("101").is_pay);
        // A failed payment opens no further screen and leaves this one open.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPromoCodeLowersThePriceButTheOrderStillHasToBePaid() {
        PayScreens.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoPayClassPaymentActivity.class)
                .putExtra(GoPayClassPaymentActivity.EXTRA_PAY_CLASS_ID, "101")
                .putExtra(GoPayClassPaymentActivity.EXTRA_PAY_ENTRANCE, 100);
        GoPayClassPaymentActivity screen = Robolectric.buildActivity(GoPayClassPaymentActivity.class, intent).setup().get();
        TextView shouldPay = screen.findViewById(R.id.tv_should_pay);
        PayScreens.await(() -> shouldPay.getText().length() > 0);
        assertEquals("¥99", shouldPay.getText().toString());

        applyPromo(screen, "WINTER50");
        // A rejected code leaves the price at ¥99.
        assertEquals("Wrong code", PayScreens.lastToast());
        assertEquals("¥99", shouldPay.getText().toString());
        // This code is accepted: 99 with 10% off is 99 × 0.9 = 89.1, which the checks below
        // expect.
        applyPromo(screen, "spring10");

        PayScreens.click(screen.findViewById(R.id.tv_pay));
        confirm(DialogInterface.BUTTON_POSITIVE);
        PayScreens.await(() -> "Payment failed".equals(PayScreens.lastToast()));

        assertEquals("¥89.1", shouldPay.getText().toString());
        List<JSONObject> unpaid = PayScreens.orders("1");
        // The saved order carries the discounted amount, not the list price.
        assertEquals("89.1", unpaid.get(0).optString("money"));
        assertEquals("0", PayScreens.classBean("101").is_pay);
        assertFalse(screen.isFinishing());
    }

    private static void applyPromo(GoPayClassPaymentActivity screen, String code) {
        PayScreens.click(screen.findViewById(R.id.rl_coupons));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_promo_code)).setText(code);
        PayScreens.click(dialog.findViewById(R.id.tv_use_promo));
    }

    @Test
    public void onlyAnOrderThatTheTestMarksPaidUnlocksTheClass() {
        PayScreens.newUser();
        ClassBean classBean = PayScreens.classBean("102");
        // createOrder returns the new order's desc, which identifies it when it is marked paid
        // below.
        String orderDesc = PayScreens.createOrder("102");
        assertEquals("0", PayScreens.classBean("102").is_pay);

        // Returns true only when the server found and marked this order.
        assertTrue(LiveTestRunner.servers().markOrderPaid(orderDesc));
        // the success screen as GoPayDetailClassActivity opens it after a payment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN, classBean)
                .putExtra(GoPayDetailClassActivity.EXTRA_PAY_ENTRANCE, 100)
                .putExtra(GoPayDetailClassActivity.EXTRA_ORDER_DESC, orderDesc)
                .putExtra(GoPayDetailClassActivity.EXTRA_CURR_ENTRANCE, 0);
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        PayScreens.click(success.findViewById(R.id.bt_go_back_order));
        // The success screen's back-to-orders button opens MyOrderActivity.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        assertEquals(orderDesc, PayScreens.orders("2").get(0).optString("order_desc"));
        // Only after the order is marked paid does the class read as bought.
        assertEquals("1", PayScreens.classBean("102").is_pay);

        // a bought class is not sold twice
        GoPayDetailClassActivity again = openPay(PayScreens.classBean("102"));
        PayScreens.click(again.findViewById(R.id.tv_pay));
        confirm(DialogInterface.BUTTON_NEGATIVE);
        PayScreens.await(() -> "You already have this class".equals(PayScreens.lastToast()));
        // The refused second purchase leaves exactly one order listed under "0".
        assertEquals(1, PayScreens.orders("0").size());
    }
}
