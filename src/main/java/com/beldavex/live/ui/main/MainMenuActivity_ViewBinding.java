/*
 * Connects MainMenuActivity's annotated view fields to views found by id, and routes clicks on
 * seven views to its onViewClicked switch. The single-argument constructor uses the activity
 * window's decor view as the search root. Four views are both fields and click targets: each is
 * looked up once, cast into the field, and given a listener. Three views are click targets only.
 * unbind reverses all of this and may run only once.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyRecyclerView;

public class MainMenuActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there stops a second unbind.
     */
    private MainMenuActivity target;

    /**
     * Each clickable view is kept here so that unbind can remove its listener later.
     */
    private View menuSchoolView;
    private View menuOutView;
    private View menuLoginView;
    private View menuMeView;
    private View userBackView;
    private View userBackQView;
    private View menuHelpView;

    @UiThread
    public MainMenuActivity_ViewBinding(MainMenuActivity target) {
        // Delegates to the two-argument constructor, using the whole window content as the view
        // source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainMenuActivity_ViewBinding(final MainMenuActivity target, View source) {
        this.target = target;

        target.menu = Utils.findRequiredViewAsType(source, R.id.tv_menu_me, "field 'menu'", TextView.class);
        target.mRvMainScroll = Utils.findRequiredViewAsType(source, R.id.rv_main_scroll, "field 'mRvMainScroll'", MyRecyclerView.class);
        // A single required lookup serves both the mRlMenSchool field and its click handler; the
        // description string names both uses for the error message when the id is absent.
        menuSchoolView = Utils.findRequiredView(source, R.id.rl_menu_school, "field 'mRlMenSchool' and method 'onViewClicked'");
        target.mRlMenSchool = Utils.castView(menuSchoolView, R.id.rl_menu_school, "field 'mRlMenSchool'", RelativeLayout.class);
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a
        // double tap does not trigger onViewClicked twice.
        menuSchoolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        menuOutView = Utils.findRequiredView(source, R.id.rl_menu_out, "field 'mRlMenOut' and method 'onViewClicked'");
        target.mRlMenOut = Utils.castView(menuOutView, R.id.rl_menu_out, "field 'mRlMenOut'", RelativeLayout.class);
        menuOutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLoginImage = Utils.findRequiredViewAsType(source, R.id.iv_menu_login, "field 'mLoginImage'", ImageView.class);
        target.mLogin = Utils.findRequiredViewAsType(source, R.id.tv_menu_login, "field 'mLogin'", TextView.class);
        menuLoginView = Utils.findRequiredView(source, R.id.rl_menu_login, "field 'mLoginLayout' and method 'onViewClicked'");
        target.mLoginLayout = Utils.castView(menuLoginView, R.id.rl_menu_login, "field 'mLoginLayout'", RelativeLayout.class);
        menuLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        menuMeView = Utils.findRequiredView(source, R.id.rl_menu_me, "field 'mUserLayout' and method 'onViewClicked'");
        target.mUserLayout = Utils.castView(menuMeView, R.id.rl_menu_me, "field 'mUserLayout'", RelativeLayout.class);
        menuMeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Back and help views are looked up only to attach listeners; the activity keeps no field
        // for them.
        userBackView = Utils.findRequiredView(source, R.id.iv_user_back, "method 'onViewClicked'");
        userBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        userBackQView = Utils.findRequiredView(source, R.id.iv_user_back_q, "method 'onViewClicked'");
        userBackQView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        menuHelpView = Utils.findRequiredView(source, R.id.rl_menu_help, "method 'onViewClicked'");
        menuHelpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMenuActivity target = this.target;
        // A second call to unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field on the activity so that it no longer references its views after
        // unbinding.
        target.menu = null;
        target.mRvMainScroll = null;
        target.mRlMenSchool = null;
        target.mRlMenOut = null;
        target.mLoginImage = null;
        target.mLogin = null;
        target.mLoginLayout = null;
        target.mUserLayout = null;

        // Each listener is removed before its view reference is dropped, so a later click cannot
        // reach onViewClicked.
        menuSchoolView.setOnClickListener(null);
        menuSchoolView = null;
        menuOutView.setOnClickListener(null);
        menuOutView = null;
        menuLoginView.setOnClickListener(null);
        menuLoginView = null;
        menuMeView.setOnClickListener(null);
        menuMeView = null;
        userBackView.setOnClickListener(null);
        userBackView = null;
        userBackQView.setOnClickListener(null);
        userBackQView = null;
        menuHelpView.setOnClickListener(null);
        menuHelpView = null;
    }
}
