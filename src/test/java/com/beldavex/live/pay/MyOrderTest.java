package com.beldavex.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.ui.main.payClass.GoPayDetailClassActivity;
import com.beldavex.live.ui.main.payClass.MyOrderActivity;
import com.beldavex.live.ui.main.payClass.PayedFragment;
import com.beldavex.live.ui.main.payClass.TotalOrderFragment;
import com.beldavex.live.ui.main.payClass.WaitPayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(LiveTestRunner.class)
public class MyOrderTest {

    private static ListView list(MyOrderActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.total_lv);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static String orderNumber(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.tv_order_id)).getText().toString();
    }

    /** Taps a button of a row, then OK in the dialog that asks. */
    private static void tapAndConfirm(ListView list, int row, int button) {
        PayScreens.click(list.getAdapter().getView(row, null, list).findViewById(button));
        PayScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** What the user sees of an empty tab: the no-order hint instead of the list. */
    private static boolean emptyHintShown(ListView list) {
        View tab = list;
        while (tab.findViewById(R.id.ll_default_hint) == null) {
            tab = (View) tab.getParent();
        }
        return tab.findViewById(R.id.ll_default_hint).getVisibility() == View.VISIBLE && list.getVisibility() != View.VISIBLE;
    }

    @Test
    public void ordersAreListedByTabAnUnpaidOneIsPaidForOrCleanedAndAPaidOneDeleted() {
        PayScreens.newUser();
        String unpaid = PayScreens.createOrder("101");
        String paid = PayScreens.createOrder("103");
        assertTrue(LiveTestRunner.servers().markOrderPaid(paid));

        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView all = list(screen, TotalOrderFragment.class);
        ListView waiting = list(screen, WaitPayFragment.class);
        ListView done = list(screen, PayedFragment.class);
        PayScreens.await(() -> all.getCount() == 2 && waiting.getCount() == 1 && done.getCount() == 1);
        assertTrue(orderNumber(waiting, 0).endsWith(unpaid));
        assertTrue(orderNumber(done, 0).endsWith(paid));
        View paidRow = done.getAdapter().getView(0, null, done);
        assertEquals("$29", ((TextView) paidRow.findViewById(R.id.pay_num)).getText().toString());
        assertEquals(View.INVISIBLE, paidRow.findViewById(R.id.iv_is_pay_choose).getVisibility());

        // pay now: the class's pay screen for this very order
        PayScreens.click(waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.iv_is_pay_choose));
        PayScreens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoPayDetailClassActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra(GoPayDetailClassActivity.EXTRA_ORDER_DESC));
        assertEquals("101", ((ClassBean) pay.getSerializableExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN)).id);

        tapAndConfirm(waiting, 0, R.id.iv_clean_order);
        PayScreens.await(() -> emptyHintShown(waiting));
        assertEquals("Deleted", PayScreens.lastToast());
        tapAndConfirm(done, 0, R.id.im_pay_delete);
        PayScreens.await(() -> emptyHintShown(done));
        assertTrue(PayScreens.orders("0").isEmpty());
    }
}
