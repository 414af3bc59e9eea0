/*
 * Hosts one fragment chosen by an integer page value from the intent. The value is resolved
 * through SimpleBackPage to a class, which is instantiated reflectively, given the optional
 * argument bundle, and placed in the container. Any failure in that step is rethrown as
 * IllegalArgumentException, and a weak reference to the new fragment is kept.
 */
package com.beldavex.live.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.SimpleBackPage;

import java.lang.ref.WeakReference;

//simple back activity
public class ActionBarSimpleBackActivity extends SimpleActivity {
    public static final String KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String KEY_ARGS = "BUNDLE_KEY_ARGS";
    private static final String FRAGMENT_TAG = "FLAG_TAG";
    /**
     * -1 means not yet chosen; a subclass may set page before initViews to skip the intent lookup.
     */
    protected int page = -1;
    protected WeakReference<Fragment> fragmentRef;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_fragment;
    }

    @Override
    protected void initViews() {
        if (page == -1) {
            // A missing extra gives page 0.
            page = getIntent().getIntExtra(KEY_PAGE, 0);
        }
        showFragment(page, getIntent());
    }

    protected void showFragment(int page, Intent intent) {
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }
        // An unknown page value is rejected before any fragment is built.
        SimpleBackPage simpleBackPage = SimpleBackPage.getPageByValue(page);
        if (simpleBackPage == null) {
            throw new IllegalArgumentException("can not find page by value:" + page);
        }
        try {
            //获得fragment
            final Fragment fragment = (Fragment) simpleBackPage.getClz().newInstance();
            final Bundle args = intent.getBundleExtra(KEY_ARGS);
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, FRAGMENT_TAG);
            // Allows committing after state is saved, at the risk of losing the transaction if the
            // activity is recreated.
            transaction.commitAllowingStateLoss();

            // A weak reference, so this field never keeps a removed fragment alive.
            fragmentRef = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure in the try block, including the cast, surfaces as this exception with
            // the page value.
            throw new IllegalArgumentException("generate fragment error. by value:" +
                    page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
