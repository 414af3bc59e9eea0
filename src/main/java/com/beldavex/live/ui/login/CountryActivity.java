/*
 * Shows a fixed list of two country entries, each with a dialing code, and hands the tapped entry
 * to the rest of the app through the event bus. initViews registers the activity on the bus, sets
 * up the toolbar and then builds the list. A tap posts an AreaCodeEvent carrying the chosen name
 * and code, then closes the screen.
 */
package com.beldavex.live.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldavex.live.R;
import com.beldavex.live.adapter.CountryAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.CountryBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountryActivity extends SimpleActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_country)
    RecyclerView mRvCountry;

    private List<CountryBean> countryList;
    private CountryAdapter adapter;

    @Override
    protected void initViews() {
        EventBusUtils.register(this);//订阅事件总线
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.country_region), true);
        setupAdapter();
    }

    /**
     * Builds the backing list and the adapter together; the click handler indexes this same list,
     * so a tapped position maps straight to its entry.
     */
    private void setupAdapter() {
        mRvCountry.setLayoutManager(new LinearLayoutManager(activity));
        countryList = new ArrayList<>();
        countryList.add(new CountryBean(UiUtils.getStringById(R.string.America), "001"));
        countryList.add(new CountryBean(UiUtils.getStringById(R.string.China), "086"));
        adapter = new CountryAdapter(R.layout.item_country, countryList);
        mRvCountry.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CountryBean country = countryList.get(position);
                Event.AreaCodeEvent event = new Event.AreaCodeEvent();
                event.country = country.country;
                event.areacode = country.areaCode;
                // Posting comes before finish(), so the choice is sent while this screen is still
                // alive.
                EventBusUtils.post(event);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_country;
    }

    /**
     * Receives AreaCodeEvent on the main thread, including the one this activity posts itself, but
     * its body does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaCodeEvent(Event.AreaCodeEvent event) {
        //接受事件
    }
}
