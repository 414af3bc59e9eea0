/*
 * Wires the console screen's views into the fields of a ConsoleActivity and sends clicks on
 * sixteen of them to its single onViewClicked handler. The constructor looks up each id under a
 * root view and casts it to the field's declared type. For clickable views it also keeps the view
 * in a private field and attaches a debounced listener. The other ten fields are bound with no
 * listener. unbind undoes all of this once: it nulls the twenty-six target fields, detaches the
 * sixteen listeners and forgets the target, so a second call fails.
 */
package com.beldavex.live.ui.console;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.ui.follow.FollowView;

public class ConsoleActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone and this binder is spent.
     */
    private ConsoleActivity target;

    /**
     * Each of these sixteen fields holds a view that was given a click listener, so unbind can
     * detach it later; views bound without a listener are not kept here.
     */
    private View viewIvTop;
    private View viewIvBottem;
    private View viewIvRight;
    private View viewIvLeft;
    private View viewRlContent;
    private View viewIvTopLeft;
    private View viewIvTopRight;
    private View viewIvConsoleSee;
    private View viewIvConsoleEdit;
    private View viewIvOk;
    private View viewIvConsoleExit;
    private View viewIvTopCenter;
    private View viewIvOpenLive;
    private View viewBtCardVpD;
    private View viewBtCardVpS;
    private View viewBtCardVpP;

    @UiThread
    public ConsoleActivity_ViewBinding(ConsoleActivity target) {
        // Uses the window's decor view as the lookup root, so ids are found anywhere in the
        // activity's window; the content view must already be set, because findRequiredView throws
        // when an id is not under the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsoleActivity_ViewBinding(final ConsoleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns the raw View so that it can both be cast for the field and kept
        // for listener removal; castView then checks that it really is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_top, "field 'mIvTop' and method 'onViewClicked'");
        target.mIvTop = Utils.castView(view, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        viewIvTop = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once; all sixteen listeners call that same method and pass it the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottem, "field 'mIvBottem' and method 'onViewClicked'");
        target.mIvBottem = Utils.castView(view, R.id.iv_bottem, "field 'mIvBottem'", ImageView.class);
        viewIvBottem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onViewClicked'");
        target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The content container is clickable too and goes to the same handler, bound as a
        // RelativeLayout rather than an ImageView.
        view = Utils.findRequiredView(source, R.id.rl_content, "field 'mRlContent' and method 'onViewClicked'");
        target.mRlContent = Utils.castView(view, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        viewRlContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_left, "field 'mIvTopLeft' and method 'onViewClicked'");
        target.mIvTopLeft = Utils.castView(view, R.id.iv_top_left, "field 'mIvTopLeft'", ImageView.class);
        viewIvTopLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_right, "field 'mIvTopRight' and method 'onViewClicked'");
        target.mIvTopRight = Utils.castView(view, R.id.iv_top_right, "field 'mIvTopRight'", ImageView.class);
        viewIvTopRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_console_see, "field 'mIvConsoleSee' and method 'onViewClicked'");
        target.mIvConsoleSee = Utils.castView(view, R.id.iv_console_see, "field 'mIvConsoleSee'", ImageView.class);
        viewIvConsoleSee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only fields use findRequiredViewAsType, which finds and casts in one step and
        // registers no listener; the FollowView type is a project class.
        target.mFvFollowSound = Utils.findRequiredViewAsType(source, R.id.fv_follow_sound, "field 'mFvFollowSound'", FollowView.class);
        view = Utils.findRequiredView(source, R.id.iv_console_edit, "field 'mIvConsoleEdit' and method 'onViewClicked'");
        target.mIvConsoleEdit = Utils.castView(view, R.id.iv_console_edit, "field 'mIvConsoleEdit'", ImageView.class);
        viewIvConsoleEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'mLlFollow'", RelativeLayout.class);
        target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_ok, "field 'mIvOk' and method 'onViewClicked'");
        target.mIvOk = Utils.castView(view, R.id.iv_ok, "field 'mIvOk'", ImageView.class);
        viewIvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlConsole = Utils.findRequiredViewAsType(source, R.id.rl_console, "field 'mRlConsole'", RelativeLayout.class);
        target.mTvConsoleExit = Utils.findRequiredViewAsType(source, R.id.tv_console_exit, "field 'mTvConsoleExit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_console_exit, "field 'mIvConsoleExit' and method 'onViewClicked'");
        target.mIvConsoleExit = Utils.castView(view, R.id.iv_console_exit, "field 'mIvConsoleExit'", ImageView.class);
        viewIvConsoleExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlConsoleExit = Utils.findRequiredViewAsType(source, R.id.rl_console_exit, "field 'mRlConsoleExit'", RelativeLayout.class);
        // Bound as a plain View with no cast, since the field accepts any view type.
        target.mViewConsoleExit = Utils.findRequiredView(source, R.id.v_console_exit, "field 'mViewConsoleExit'");
        target.mLlTopMsg = Utils.findRequiredViewAsType(source, R.id.ll_top_msg, "field 'mLlTopMsg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_top_center, "field 'mIvTopCenter' and method 'onViewClicked'");
        target.mIvTopCenter = Utils.castView(view, R.id.iv_top_center, "field 'mIvTopCenter'", ImageView.class);
        viewIvTopCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_live, "field 'mIvOpenLive' and method 'onViewClicked'");
        // Cast to TextView, not ImageView like the other iv_ ids; the view under iv_open_live in
        // the layout must be a TextView or castView throws.
        target.mIvOpenLive = Utils.castView(view, R.id.iv_open_live, "field 'mIvOpenLive'", TextView.class);
        viewIvOpenLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvMovReady = Utils.findRequiredViewAsType(source, R.id.iv_mov_ready, "field 'mIvMovReady'", ImageView.class);
        target.mLlCardVP = Utils.findRequiredViewAsType(source, R.id.ll_cardvp, "field 'mLlCardVP'", LinearLayout.class);
        // The three card buttons are cast to Button and feed the same click handler as the images
        // above.
        view = Utils.findRequiredView(source, R.id.bt_cardvp_D, "field 'mBtCardVpD' and method 'onViewClicked'");
        target.mBtCardVpD = Utils.castView(view, R.id.bt_cardvp_D, "field 'mBtCardVpD'", Button.class);
        viewBtCardVpD = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_cardvp_S, "field 'mBtCardVpS' and method 'onViewClicked'");
        target.mBtCardVpS = Utils.castView(view, R.id.bt_cardvp_S, "field 'mBtCardVpS'", Button.class);
        viewBtCardVpS = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_cardvp_P, "field 'mBtCardVpP' and method 'onViewClicked'");
        target.mBtCardVpP = Utils.castView(view, R.id.bt_cardvp_P, "field 'mBtCardVpP'", Button.class);
        viewBtCardVpP = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConsoleActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is held in a local before the field is cleared, so the nulling below still
        // reaches the activity.
        this.target = null;

        // Dropping every view reference lets the window's views be collected; any later use of
        // these fields from the activity meets a null instead of a detached view.
        target.mIvTop = null;
        target.mIvBottem = null;
        target.mIvRight = null;
        target.mIvLeft = null;
        target.mRlContent = null;
        target.mIvTopLeft = null;
        target.mIvTopRight = null;
        target.mIvConsoleSee = null;
        target.mFvFollowSound = null;
        target.mIvConsoleEdit = null;
        target.mLlFollow = null;
        target.mIvContent = null;
        target.mIvOk = null;
        target.mRlConsole = null;
        target.mTvConsoleExit = null;
        target.mIvConsoleExit = null;
        target.mRlConsoleExit = null;
        target.mViewConsoleExit = null;
        target.mLlTopMsg = null;
        target.mIvTopCenter = null;
        target.mIvOpenLive = null;
        target.mIvMovReady = null;
        target.mLlCardVP = null;
        target.mBtCardVpD = null;
        target.mBtCardVpS = null;
        target.mBtCardVpP = null;

        // Each listener is an anonymous class that holds the target activity, so it is detached
        // from its view before the private view field is cleared, breaking the link from the view
        // back to the activity.
        viewIvTop.setOnClickListener(null);
        viewIvTop = null;
        viewIvBottem.setOnClickListener(null);
        viewIvBottem = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewRlContent.setOnClickListener(null);
        viewRlContent = null;
        viewIvTopLeft.setOnClickListener(null);
        viewIvTopLeft = null;
        viewIvTopRight.setOnClickListener(null);
        viewIvTopRight = null;
        viewIvConsoleSee.setOnClickListener(null);
        viewIvConsoleSee = null;
        viewIvConsoleEdit.setOnClickListener(null);
        viewIvConsoleEdit = null;
        viewIvOk.setOnClickListener(null);
        viewIvOk = null;
        viewIvConsoleExit.setOnClickListener(null);
        viewIvConsoleExit = null;
        viewIvTopCenter.setOnClickListener(null);
        viewIvTopCenter = null;
        viewIvOpenLive.setOnClickListener(null);
        viewIvOpenLive = null;
        viewBtCardVpD.setOnClickListener(null);
        viewBtCardVpD = null;
        viewBtCardVpS.setOnClickListener(null);
        viewBtCardVpS = null;
        viewBtCardVpP.setOnClickListener(null);
        viewBtCardVpP = null;
    }
}
