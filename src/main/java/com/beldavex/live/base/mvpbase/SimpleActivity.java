package com.beldavex.live.base.mvpbase;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.UiUtils;

import me.yokeyword.fragmentation.SupportActivity;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of most screens: sets getLayoutId() as the content, binds ButterKnife views, then runs
 * initViews(). The activity is registered with App while it lives.
 */
public abstract class SimpleActivity extends SupportActivity {

    public static Gson gson = new Gson();

    protected Activity activity;
    protected Context mContext;
    /** Page counter of the paged lists; the first page is 1. */
    protected int startPage = 1;
    /** A page shorter than this is the last one. */
    protected int defaultPageSize = 10;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private View errorView;
    private View emptyView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LanguageUtils.updateLanguage(newBase)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        App.getInstance().addActivity(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
        onAfterInit();
    }

    /** Runs once initViews() has set the screen up. */
    protected void onAfterInit() {
    }

    /** The screen's requests are left to finish: a sign-in sent as the screen closes still completes. */
    @Override
    protected void onDestroy() {
        hideLoading();
        App.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * The title goes into textView and the toolbar's own title is cleared. true picks the white
     * back arrow and false the black one; the arrow leaves the screen.
     */
    protected void setupToolbar(Toolbar toolbar, TextView textView, String title, boolean whiteBack) {
        UiUtils.setBoldText(textView, true);
        textView.setText(title);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(whiteBack ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    protected void setSupportToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void goBack() {
        finish();
    }

    protected void finishPage() {
        finish();
    }

    /** Back goes through handleBack(), which screens override to ask or clean up first. */
    @Override
    public void onBackPressedSupport() {
        handleBack();
    }

    public void handleBack() {
        onBackPressedExit();
    }

    /** The last step of back: the screen is left. */
    protected void onBackPressedExit() {
        finishWithResult();
    }

    public void finishWithResult() {
        super.onBackPressedSupport();
    }

    /** Adds fragment to the container containerId. */
    protected void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /** Shows fragment in the container containerId in place of what was there. */
    protected void loadFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Puts the city of the last known network location into App.location, when allowed. */
    protected void startLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                return;
            }
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                App.location = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One dialog is kept; message and cancel flags are applied again on every call. */
    public void showLoading(String message, boolean cancelable) {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(this, message);
            }
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setMessage(message);
            if (!isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPleaseWait() {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startRefresh(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void stopRefresh(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Dims the window behind a popup: 1 is fully lit. */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Inflated once and cached; the parent only gives the layout params. */
    public View getErrorView(RecyclerView recyclerView) {
        if (errorView == null) {
            errorView = getLayoutInflater().inflate(R.layout.load_error_view, (ViewGroup) recyclerView.getParent(), false);
        }
        return errorView;
    }

    /** A fresh view of layoutId with its text view textId shown. */
    public View getErrorViewWithText(int layoutId, int textId, RecyclerView recyclerView) {
        View view = getLayoutInflater().inflate(layoutId, (ViewGroup) recyclerView.getParent(), false);
        View text = view.findViewById(textId);
        if (text != null) {
            text.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /** The shared empty view (empty_view layout), inflated once. */
    public View getEmptyView(RecyclerView recyclerView) {
        return getEmptyViewWithLayout(R.layout.empty_view, recyclerView);
    }

    public View getEmptyViewWithLayout(int layoutId, RecyclerView recyclerView) {
        if (layoutId != R.layout.empty_view) {
            return getLayoutInflater().inflate(layoutId, (ViewGroup) recyclerView.getParent(), false);
        }
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(layoutId, (ViewGroup) recyclerView.getParent(), false);
        }
        return emptyView;
    }

    /**
     * The logged-in user's id; a guest sends an empty one. (Not getUserId(): Context has an
     * int getUserId() of its own.)
     */
    public String getLoginUid() {
        return App.getInstance().isLoggedIn() ? App.getInstance().getUid() : "";
    }

    /** The logged-in user's token; a guest has none. */
    public String getToken() {
        return App.getInstance().isLoggedIn() ? App.getInstance().getToken() : "";
    }
}
