/*
 * Hosts a tabbed pager that is set up only for logged-in users, plus an ignore button that posts
 * message events. initData builds the pager on the first init and again after closeVisitorLogin;
 * when UiUtils.isLogin() is false, nothing is configured. The pager adapter reads its page count
 * and pages from the fragments list and its titles by the same position.
 */
package com.beldavex.live.ui.index;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseSimpleFragment {

    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.tv_ignore)
    TextView mTvIgnore;
    @BindView(R.id.vp_message)
    ViewPager mVpMessage;

    private String[] titles;
    private MessagePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public static final String TAG = "MessageFragment";
    private boolean isLogin;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(Event.NewMessage message) {
        boolean isHaveNewMessage = message.isHaveNewMessage;
    }

    @Override
    protected void initData2() {
        EventBusUtils.register(this);
        initData();
    }

    /**
     * Each run clears fragments and installs a new adapter, so the tab count equals
     * fragments.size(). titles must have at least that many entries, or getPageTitle throws.
     */
    private void initData() {
        isLogin = UiUtils.isLogin();
        if (isLogin) {
            titles = new String[]{UiUtils.getStringById(R.string.alreadyfollow), UiUtils.getStringById(R.string.nofollow)};
            fragments.clear();
            pagerAdapter = new MessagePagerAdapter(getChildFragmentManager());
            mVpMessage.setAdapter(pagerAdapter);
            mStl.setViewPager(mVpMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titles = null;
        AppLogger.logDebug(TAG, "onDestroy");
    }

    /**
     * Posts a PrivateChatEvent with action 1, shows a toast, and then posts a NewMessage with
     * isHaveNewMessage set to false.
     */
    @OnClick(R.id.tv_ignore)
    public void onViewClicked() {
        Event.PrivateChatEvent event = new Event.PrivateChatEvent();
        event.action = 1;
        EventBusUtils.post(event);
        UiUtils.showToastById(R.string.ignore_msg);
        Event.NewMessage message = new Event.NewMessage();
        message.isHaveNewMessage = false;
        EventBusUtils.post(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_message;
    }

    /**
     * Rebuilds the tabs so a change in login state takes effect without recreating the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLogin(Event.closeVisitorLogin event) {
        initData();
    }

    private class MessagePagerAdapter extends FragmentPagerAdapter {
        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
