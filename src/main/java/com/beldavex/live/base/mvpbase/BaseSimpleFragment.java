/*
 * Abstract base for the app's simple fragments. It keeps the host activity on attach, inflates the
 * subclass layout from getLayoutId, binds views with ButterKnife, and then calls initView2
 * followed by initData2. The toolbar helpers put the title in a separate TextView and add a back
 * arrow that hands off to the host SupportActivity's back handling. A Handler delays fragment
 * starts, and teardown clears its pending posts, cancels OkGo requests tagged with this fragment
 * and unregisters from EventBus. One ProgressDialog is created lazily, reused across calls and
 * dropped after dismissal, while onHiddenChanged forwards visibility changes to two overridable
 * hooks.
 */
package com.beldavex.live.base.mvpbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.beldavex.live.R;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseSimpleFragment extends SupportFragment {
    /**
     * Writes the title into the supplied TextView and blanks the Toolbar's own title so the text
     * appears only once. The back arrow casts the host to SupportActivity, so a host of any other
     * type throws ClassCastException on tap.
     */
    protected void initToolbar(Toolbar toolbar, TextView tv_title, String title) {
        tv_title.setText(title);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SupportActivity) getActivity()).onBackPressedSupport();
            }
        });
    }

    /**
     * Does the same setup as initToolbar, then inflates the menu resource menuId into the toolbar.
     */
    protected void initToolbarWithMenu(Toolbar toolbar, TextView tv_title, String title, int menuId) {
        initToolbar(toolbar, tv_title, title);
        toolbar.inflateMenu(menuId);
    }

    /**
     * Works like initToolbar but first passes true to UiUtils.setBoldText for the title, then
     * picks the arrow by theme: true gives the white arrow, false the black one.
     */
    protected void initToolbarWithIconTheme(Toolbar toolbar, TextView tv_title, String title, boolean theme) {
        UiUtils.setBoldText(tv_title, true);
        tv_title.setText(title);
        toolbar.setTitle("");
        if (theme) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SupportActivity) getActivity()).onBackPressedSupport();
            }
        });
    }

    /**
     * Static, so one value is shared by every instance of every subclass; it starts at -1.
     */
    public static int currentIndex = -1;
    private static final String TAG = "SimpleFragment";
    /**
     * 当前Fragment绑定的视图布局
     */
    protected View rootView;
    /**
     * Created anew in each onCreateView call, so it is null until the view has been built.
     */
    public Gson gson;

    protected abstract int getLayoutId();

    /**
     * Stores the activity in all four context fields before super runs; onCreateView depends on
     * activity being set here.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.mContext = activity;
        this.hostActivity = activity;
        super.onAttach(activity);
    }

    protected Activity activity;
    protected Context context;
    protected Context mContext;
    protected Activity hostActivity;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the host activity's inflater with no parent, ignoring the inflater and
        // container passed in.
        rootView = activity.getLayoutInflater().inflate(getLayoutId(), null);
        gson = new Gson();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that fields bound in subclasses are ready when initView2 and then
        // initData2 run.
        unbinder = ButterKnife.bind(this, view);
        initView2(view);
        initData2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so a start queued by startFragmentDelayed
        // cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);

        // Cancels network requests tagged with this fragment and unregisters it from EventBus; any
        // exception is printed and ignored.
        try {
            OkGo.getInstance().cancelTag(this);
            EventBusUtils.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created along with the fragment and bound to the Looper of the thread that constructed it.
     */
    Handler handler = new Handler();

    /**
     * Queues start(view) to run 200 ms later on handler; onDestroy drops the post if the fragment
     * dies first.
     */
    public void startFragmentDelayed(final SupportFragment view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start(view);
            }
        }, 200);
    }


    protected abstract void initData2();

    /**
     * Called after view binding and before initData2; empty by default.
     */
    public void initView2(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onViewCreated never ran for this fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Requests tagged with this fragment are cancelled here when the view goes, and again in
        // onDestroy.
        OkGo.getInstance().cancelTag(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentHidden();
        } else {
            onFragmentShown();
        }
    }

    /** The fragment was hidden behind another one. */
    public void onFragmentHidden() {
    }

    /** The fragment is shown again. */
    public void onFragmentShown() {
    }

    /**
     * Created lazily by showProgressDialog and set back to null by dismissProgressDialog.
     */
    private ProgressDialog progressDialog;

    public void showProgressDialog(String s, boolean cancelable) {
        try {

            // Reuses the existing dialog; only a null field triggers creation through DialogUtils.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(context, s);
            }
            if (progressDialog != null) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                // The message is set on every call, so a reused dialog shows the latest text.
                progressDialog.setMessage(s);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // A dialog that is not showing is kept and reused by the next showProgressDialog call; a
        // dismissed one is discarded, so the next call builds a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
