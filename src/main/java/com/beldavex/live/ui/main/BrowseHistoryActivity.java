/*
 * Shows the browsing history screen: initViews titles the toolbar and places the fragment returned
 * by RecentlyBrowseFragment.onPermissionGranted in the content container.
 */
package com.beldavex.live.ui.main;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.ui.fragment.RecentlyBrowseFragment;

public class BrowseHistoryActivity extends SimpleActivity {
    Toolbar toolbar;
    TextView toolbarTitle;

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setupToolbar(toolbar, toolbarTitle, "浏览记录", false);
        FragmentManager fm = getSupportFragmentManager();
        // The empty-container check keeps a fragment restored after recreation from being joined
        // by a duplicate.
        if (fm.findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            RecentlyBrowseFragment discover = RecentlyBrowseFragment.onPermissionGranted();
            ft.add(R.id.fl_content, discover);
            ft.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_history;
    }
}
