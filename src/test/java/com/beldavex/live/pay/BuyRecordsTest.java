/*
 * Checks that a class paid for with coins shows up as a spending row in the purchase records
 * opened from the profile's diamonds row. A new user tops up with an order that the test server
 * marks paid, then pays for class 101 with those points. The profile screen is then built and its
 * row clicked. The records screen is built from the intent that click started, and its one row
 * must read a purchase of minus 99.
 */
package com.beldavex.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.main.UserInfoActivity;
import com.beldavex.live.ui.main.userinfo.BuyRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

@RunWith(LiveTestRunner.class)
public class BuyRecordsTest {

    @Test
    public void theDiamondsRowOpensTheRecordsWhereAClassBoughtWithCoinsIsAnExpense() {
        PayScreens.newUser();
        App app = App.getInstance();
        // 310 coins bought (paid as only tests may say), then class 101 (99) paid with them
        String topUp = PayScreens.call(cb -> ApiClient.getInstance().createOrder(app.getUid(), app.getToken(), 2, "2", app, cb)).optString("order_desc");
        // markOrderPaid gives false when the server does not take the order, so the test stops
        // before any coins are spent.
        assertTrue(LiveTestRunner.servers().markOrderPaid(topUp));
        String classOrder = PayScreens.createOrder("101");
        // The reply is not read here, but PayScreens.call still fails unless the server answers
        // with an object.
        PayScreens.call(cb -> ApiClient.getInstance().payWithPoints(app.getUid(), classOrder, app.getToken(), app, cb));

        UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        PayScreens.click(mine.findViewById(R.id.ll_diamonds));
        // getNextStartedActivity takes the intent off the shadow's queue, so the records screen is
        // built from exactly what the click started.
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(BuyRecordActivity.class.getName(), next.getComponent().getClassName());
        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class, next).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_BuyRecord);
        // The list loads from the server after setup, so both its visibility and its count of one
        // are awaited.
        PayScreens.await(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getItemCount() == 1);
        UserView.onScreen(rows);
        List<String> row = new ArrayList<>();
        // Reads the type cell, then the amount cell, of the first row, in the same order as the
        // expected list.
        for (int id : new int[]{R.id.tv_rv_buyType, R.id.tv_rv_buyDiamond}) {
            row.add(((TextView) rows.getChildAt(0).findViewById(id)).getText().toString());
        }
        assertEquals(List.of("Purchase", "-99"), row);
    }
}
