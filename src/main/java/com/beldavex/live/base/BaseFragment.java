/*
 * Base fragment that inflates its page from a layout id given by subclasses and provides empty
 * hooks for clicks, view setup and data loading. Loading dialogs are handed to the host activity
 * when it implements ProgressHost. Otherwise the dialog helpers return null and hiding does
 * nothing. On destroy it cancels every OkGo request tagged with this fragment, so requests started
 * with the fragment as tag stop with it.
 */
package com.beldavex.live.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.OkGo;
import com.beldavex.live.App;
import com.beldavex.live.R;

import contract.Initializer;
import contract.ProgressHost;

public class BaseFragment extends Fragment implements View.OnClickListener, Initializer {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static int counter = 0;
    protected LayoutInflater layoutInflater;

    public App getApp() {
        // Casts the host's Application to App. This is only valid while the fragment is attached,
        // because getActivity() returns null otherwise.
        return (App) getActivity().getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater instead of the one passed in, and stores it so inflateView
        // can reuse it. Inflating with a null parent means the root's layout params from the XML
        // are not resolved against the container.
        layoutInflater = getActivity().getLayoutInflater();
        return layoutInflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    protected View inflateView(int resource_id) {
        return layoutInflater.inflate(resource_id, null);
    }

    protected void onUserVisible(boolean isVisibleToUser) {

    }

    /**
     * Subclasses override this. The default 0 goes straight to inflate in onCreateView, so a
     * subclass must supply a real layout id.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View page) {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isDataLoaded() {
        return false;
    }

    @Override
    public void initData() {

    }

    protected void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ProgressHost) {
            ((ProgressHost) activity).hideWaitDialog();
        }
    }

    protected ProgressDialog createWaitDialog() {
        return createProgressDialog(R.string.please_wait);
    }

    /**
     * Returns the dialog the host activity shows, or null when the host is not a ProgressHost, so
     * callers must handle null.
     */
    protected ProgressDialog createProgressDialog(int messageId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ProgressHost) {
            return ((ProgressHost) activity).showWaitDialog(messageId);
        } else {
            return null;
        }
    }

    protected ProgressDialog createProgressDialogWithMessage(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ProgressHost) {
            return ((ProgressHost) activity).showWaitDialog(message, false);
        } else {
            return null;
        }
    }


}
