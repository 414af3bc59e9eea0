/*
 * Shows a school's web page inside the fragment's right-hand frame and keeps it in step with the
 * chosen school. On every resume, refreshWebView takes the URL from the logged-in user's school,
 * or from the shared App.schoolList when logged out. It rebuilds the MyWebView only when that URL,
 * or the view's parent, has changed. selectSchool records a new school either locally when logged
 * out or through the changeSchool API when logged in, then reloads the page and posts change
 * events on EventBus. The fragment registers with EventBus in initData2 and unregisters in
 * onDestroy.
 */
package com.beldavex.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.CooperationAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.HomeCloseBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class CooperationFragment extends BaseSimpleFragment {

    private CooperationAdapter mAdapter;
    private UserBean mUser;
    private boolean destroyed;

    /**
     * Set by refreshWebView and selectSchool; onHomeCloseEvent reads it to choose between hiding
     * the frame and posting CLOSE_RIGHT.
     */
    private boolean hasSchool;
    /**
     * The one WebView this fragment holds; before a replacement is made, the old one is removed
     * from the frame and destroyed through UiUtils.
     */
    private MyWebView mWebView;
    private String mPendingUrl;

    @BindView(R.id.web_home_right)
    FrameLayout mWebViewLayout;
    /**
     * URL of the page now loaded; cleared when there is no school, so the next school URL never
     * matches and always causes a rebuild.
     */
    private String mLoadedUrl = "";


    public static CooperationFragment newInstance() {
        CooperationFragment fragment = new CooperationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cooperation;
    }

    @Override
    protected void initData2() {
        // The guard stops a repeated initData2 from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logDebug(getClass().getName() + "==", "数据更新 onResume");
        mUser = App.getInstance().getLoginUser();
        refreshWebView();
    }

    private void hideWebView() {
        if (UiUtils.isViewVisible(mWebViewLayout)) {
            mWebViewLayout.setVisibility(View.GONE);
        }
    }

    private void showWebView() {
        if (!UiUtils.isViewVisible(mWebViewLayout)) {
            mWebViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The WebView is rebuilt when the URL changes or the layout was recreated; the same URL keeps
     * the current page. With no school, the layout's visibility is left as it is.
     */
    private void refreshWebView() {
        // Logged-in users get their own school's page; otherwise the school picked while logged
        // out, stored in App.schoolList, is used.
        if (UiUtils.isLogin()) {
            mUser = App.getInstance().getLoginUser();
            String users_school = mUser.getUsers_school();
            if (TextUtils.isEmpty(users_school)) {
                hasSchool = false;
                mLoadedUrl = "";
            } else {
                showWebView();
                hasSchool = true;
                // The school identifier is appended to App.school1Url, so the URL depends only on
                // the user's users_school.
                String schoolUrl = App.school1Url + users_school;
                // The parent check catches a WebView that is still attached to an earlier frame
                // instance, so a new one is built for the current frame.
                if (!mLoadedUrl.equals(schoolUrl) || mWebView == null
                        || mWebView.getParent() != mWebViewLayout) {
                    mLoadedUrl = schoolUrl;
                    if (mWebView != null) {
                        // The view is taken out of the frame before it is destroyed, so a
                        // destroyed WebView never stays in the hierarchy.
                        mWebViewLayout.removeAllViews();
                        UiUtils.destroyWebView(mWebView);
                        mWebView = null;
                    }
                    mWebView = new MyWebView(activity);
                    mWebView.loadUrl(schoolUrl);
                    mWebViewLayout.addView(mWebView);
                }
            }
        } else {
            // When logged out with nothing picked yet, hasSchool and mLoadedUrl keep their earlier
            // values.
            if (App.schoolList != null) {
                if (TextUtils.isEmpty(App.schoolList.school)) {
                    hasSchool = false;
                    mLoadedUrl = "";
                } else {
                    showWebView();
                    hasSchool = true;
                    final String url = App.schoolList.url;
                    if (!mLoadedUrl.equals(url) || mWebView == null
                            || mWebView.getParent() != mWebViewLayout) {
                        mLoadedUrl = url;
                        if (mWebView != null) {
                            mWebViewLayout.removeAllViews();
                            UiUtils.destroyWebView(mWebView);
                            mWebView = null;
                        }
                        mWebView = new MyWebView(activity);
                        mWebView.loadUrl(url);
                        mWebViewLayout.addView(mWebView);
                    }
                }
            }
            AppLogger.logDebug(getClass().getName() + "显示web==", mLoadedUrl);
        }
    }



    /**
     * Logged out, the choice lives only in App.schoolList and takes effect at once. Logged in, the
     * server must accept changeSchool first: the page, the stored user and the events change only
     * in onSuccess, and failure or error just close the progress dialog, leaving the old school in
     * place.
     */
    private void selectSchool(final String school, final String url, final String logo, final String name, final String nameEn) {
        if (!UiUtils.isLogin()) {
            showWebView();
            App.schoolList = new SchoolListBean();
            App.schoolList.logo = logo;
            App.schoolList.name = name;
            App.schoolList.name_en = nameEn;
            App.schoolList.school = school;
            App.schoolList.url = url;
            hasSchool = true;
            // A plain CHANGE_SCHOOL message goes to subscribers already registered; the sticky
            // ChangeType also reaches subscribers that register later.
            EventBus.getDefault().post(MessageBean.CHANGE_SCHOOL);
            EventBus.getDefault().postSticky(new Event.ChangeType(school));
            if (mWebView != null) {
                mWebViewLayout.removeAllViews();
                UiUtils.destroyWebView(mWebView);
            }
            mWebView = new MyWebView(activity);
            mWebView.loadUrl(url);
            mWebViewLayout.addView(mWebView);
            return;
        }
        showProgressDialog(UiUtils.getStringById(R.string.brvah_loading), false);
        api.ApiClient.getInstance().changeSchool(
                App.getInstance().getUid(),
                App.getInstance().getToken(), school, context,
                new ApiCallback(context) {
                    @Override
                    public void onSuccess(JSONArray response) {
                        super.onSuccess(response);
                        dismissProgressDialog();
                        showWebView();
                        if (mWebView != null) {
                            mWebViewLayout.removeAllViews();
                            UiUtils.destroyWebView(mWebView);
                        }
                        mWebView = new MyWebView(activity);
                        mWebView.loadUrl(url);
                        mWebViewLayout.addView(mWebView);

                        // Saving users_school on the stored user is what lets the next
                        // refreshWebView build the same school's URL.
                        UserBean bean = App.getInstance().getLoginUser();
                        bean.setSchool_logo(logo);
                        bean.setSchool_name(name);
                        bean.setSchool_name_en(nameEn);
                        AppLogger.logDebug(getClass().getName() + "==", "name = " + name);
                        bean.setUsers_school(school);
                        App.getInstance().updateUser(bean);
                        hasSchool = true;
                        EventBus.getDefault().post(MessageBean.CHANGE_SCHOOL);
                        EventBus.getDefault().postSticky(
                                new Event.ChangeType(school));
                        ToastUtils.showShort(UiUtils.getStringById(R.string.welcome_to) + name);
                    }

                    @Override
                    public void onFailure(String errResponse) {
                        super.onFailure(errResponse);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(int errorNo, String strMsg, String rawJson) {
                        super.onError(errorNo, strMsg, rawJson);
                        dismissProgressDialog();
                    }
                });
    }

    private void noOp() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding a reference to this fragment and delivering
        // events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWebView != null) {
            UiUtils.destroyWebView(mWebView);
        }
        // The frame is emptied and its reference cleared, which is why onHomeCloseEvent checks
        // mWebViewLayout for null.
        if (mWebViewLayout != null) {
            mWebViewLayout.removeAllViews();
            mWebViewLayout = null;
        }
        destroyed = false;
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeCloseEvent(HomeCloseBean param) {
        // Only CLOSE_RIGHT_BACK is handled. With no school and the frame showing, the back press
        // just hides the frame; in every other case CLOSE_RIGHT is posted on the bus.
        if (MessageBean.CLOSE_RIGHT_BACK.equals(param.getEventDo())) {
            if (!hasSchool && mWebViewLayout != null && mWebViewLayout.getVisibility() == View.VISIBLE) {
                hideWebView();
            } else {
                EventBus.getDefault().post(MessageBean.CLOSE_RIGHT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenSchoolRightEvent(String param) {
        AppLogger.logDebug("合作院校 event==", param);
        if (MessageBean.OPEN_SCHOOL_RIGHT.equals(param)) {
            AppLogger.logDebug(getClass().getName() + "==", "数据更新 onEvent ");
        }
    }



}
