package com.beldavex.live.fragment;

import android.widget.ListView;

import com.beldavex.live.R;
import com.beldavex.live.adapter.BlackListAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the current user has blocked, in a list. The server offers no blocked-user list, so
 * the list starts empty.
 */
public class BlackListFragment extends BaseSimpleFragment {

    ListView mLvBlackList;

    private final List<UserBean> users = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_black_list;
    }

    @Override
    protected void initData2() {
        mLvBlackList.setAdapter(new BlackListAdapter(users, getLayoutInflater()));
    }
}
