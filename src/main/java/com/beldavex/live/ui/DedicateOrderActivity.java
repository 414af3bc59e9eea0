/*
 * A list screen for order rankings titled with a fixed string. A tap on a row opens the page of
 * the user at that position in the orders list. The adapter is created only when the list holds
 * orders, and initData adds none.
 */
package com.beldavex.live.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.beldavex.live.R;
import com.beldavex.live.adapter.OrderRankAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.OrderBean;
import com.beldavex.live.utils.Navigator;

import java.util.ArrayList;

public class DedicateOrderActivity extends SimpleActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.lv_order)
    ListView mLvOrder;
    private ArrayList<OrderBean> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, "贡献版", true);
        mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes orders directly, so the adapter rows must stay in the same
                // order as the list.
                Navigator.openUserPage(DedicateOrderActivity.this, orders.get(i).getUid(), 400);
            }
        });
        initData();
    }

    private void initAdapter() {
        // With no orders no adapter is set, so the list stays blank.
        if (orders.size() > 0) {

            mLvOrder.setAdapter(new OrderRankAdapter(orders, getLayoutInflater(), this, getLayoutInflater()));
        }

    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
