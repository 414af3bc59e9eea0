/*
 * Drives the order screen through its three tabs (all, unpaid and paid), each a fragment holding a
 * ListView with the same id. Helpers find a tab's list by fragment type, switch tabs by tapping a
 * label and stepping the pager's scroll, read a row's order number, and confirm row actions in the
 * dialog that follows. One test pays for, cleans and deletes orders made on the server beforehand.
 * The other pulls the paid list up for a page the server lacks, then leaves and returns to check
 * the list is not doubled.
 */
package com.beldavex.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.ui.main.payClass.GoPayDetailClassActivity;
import com.beldavex.live.ui.main.payClass.MyOrderActivity;
import com.beldavex.live.ui.main.payClass.PayedFragment;
import com.beldavex.live.ui.main.payClass.TotalOrderFragment;
import com.beldavex.live.ui.main.payClass.WaitPayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(LiveTestRunner.class)
public class MyOrderTest {

    /**
     * Returns the list in the first attached fragment of the given type, whose view must already
     * exist. If no such fragment is attached, it fails with the tab's name.
     */
    private static ListView list(MyOrderActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.total_lv);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Taps the tab's label in the tab row, as a user switches tabs. */
    private static void showTab(MyOrderActivity screen, int index) {
        // The tab row is the tab layout's first child, and its children are the labels in page
        // order, so index 1 is the unpaid tab and 2 the paid one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.mytabLayout)).getChildAt(0);
        PayScreens.click(tabs.getChildAt(index));
        ViewPager pager = screen.findViewById(R.id.mviewpager);
        // frames drawn for a second while the page slides in
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // The pager must end exactly on a page boundary: tab 2 on a 480-pixel-wide pager sits at
        // scrollX 960.
        assertEquals(index * pager.getWidth(), pager.getScrollX());
    }

    /** The row as the list shows it on the screen. */
    private static View row(ListView list, int row) {
        UserView.onScreen(list);
        // getChildAt counts only the rows on screen, so the adapter position is offset by the
        // first visible one: row 3, with rows from 2 onward shown, is child 1.
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    private static String orderNumber(ListView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.tv_order_id)).getText().toString();
    }

    /** Taps a button of a row, then OK in the dialog that asks. */
    private static void tapAndConfirm(ListView list, int row, int button) {
        PayScreens.click(row(list, row).findViewById(button));
        // The row button's tap must leave an AlertDialog as the latest dialog; its positive button
        // confirms.
        PayScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** What the user sees of an empty tab: the no-order hint instead of the list. */
    private static boolean emptyHintShown(ListView list) {
        View tab = list;
        // Climbs from the list through its parents until one contains the hint view.
        while (tab.findViewById(R.id.ll_default_hint) == null) {
            tab = (View) tab.getParent();
        }
        // A tab counts as empty only when the hint is visible and the list is not.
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
        // Class 101 stays unpaid and 103 is paid, so the all list holds two orders and the unpaid
        // and paid lists one each. The three load independently and are awaited together.
        PayScreens.await(() -> all.getCount() == 2 && waiting.getCount() == 1 && done.getCount() == 1);
        showTab(screen, 1);
        // The row's order number must end with the order_desc the server returned for the unpaid
        // order.
        assertTrue(orderNumber(waiting, 0).endsWith(unpaid));

        // pay now: the class's pay screen for this very order
        PayScreens.click(row(waiting, 0).findViewById(R.id.iv_is_pay_choose));
        PayScreens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoPayDetailClassActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the existing order's order_desc, not a new order, together with
        // the bean of class 101.
        assertEquals(unpaid, pay.getStringExtra(GoPayDetailClassActivity.EXTRA_ORDER_DESC));
        assertEquals("101", ((ClassBean) pay.getSerializableExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN)).id);

        tapAndConfirm(waiting, 0, R.id.iv_clean_order);
        // Cleaning removes the only unpaid order, so the tab falls back to its empty hint.
        PayScreens.await(() -> emptyHintShown(waiting));
        assertEquals("Deleted", PayScreens.lastToast());

        showTab(screen, 2);
        assertTrue(orderNumber(done, 0).endsWith(paid));
        View paidRow = row(done, 0);
        assertEquals("$29", ((TextView) paidRow.findViewById(R.id.pay_num)).getText().toString());
        // A paid row hides its pay button but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, paidRow.findViewById(R.id.iv_is_pay_choose).getVisibility());
        tapAndConfirm(done, 0, R.id.im_pay_delete);
        PayScreens.await(() -> emptyHintShown(done));
        // Status 0 lists every order, so an empty reply means both orders are gone from the
        // server.
        assertTrue(PayScreens.orders("0").isEmpty());
    }

    @Test
    public void paidOrdersShowOnceOnComingBackAfterPullingUpForMoreThatWereNotThere() {
        PayScreens.newUser();
        String paid = PayScreens.createOrder("103");
        assertTrue(LiveTestRunner.servers().markOrderPaid(paid));
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderActivity screen = controller.get();
        ListView done = list(screen, PayedFragment.class);
        PayScreens.await(() -> done.getCount() == 1);
        showTab(screen, 2);

        // a finger pulls the list up for more: the server has no second page
        View pull = (View) done.getParent();
        UserView.onScreen(pull);
        long down = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float[] ys = {pull.getHeight() * 0.8f, pull.getHeight() * 0.6f, pull.getHeight() * 0.4f, pull.getHeight() * 0.2f};
        for (int i = 0; i <= ys.length; i++) {
            // i runs one past the array: i 0 is DOWN at 80% of the height, i 1 to 3 are MOVE
            // events, and i 4 is UP, reusing the 20% point through Math.min.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the down time and comes 10 ms after the previous one, so the
            // whole gesture lasts 40 ms.
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x, ys[Math.min(i, ys.length - 1)], 0));
        }
        // Time passes on both sides of the server's reply, so the load-more request is sent and
        // its answer handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UserView.repliesIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // another screen opens over the orders, then the user comes back
        controller.pause().stop();
        controller.restart().start().resume();
        UserView.repliesIn();
        // Exactly one row must remain: the empty extra page added nothing, and the reload on
        // return did not append to the old rows.
        assertEquals(1, done.getCount());
        assertTrue(orderNumber(done, 0).endsWith(paid));
    }
}
