/*
 * Shows a paged, pull-to-refresh list of classes for one category and, once the category's own
 * results run short, appends classes from other schools. A refresh resets both page counters and
 * calls loadHotData, whose callback turns the response's "list" array into adapter rows via
 * toEntities, advances page and decides whether the last page was reached; in school mode that can
 * chain into loadOtherSchoolData, which keeps its own schoolPage counter. Row clicks from the
 * adapter record currentLive and selectedPosition, which the event-bus handlers, the popup, share
 * and playLive read later. Playback runs loadDetails, then loadBookData, then playLive, which
 * either fetches a recorded video through loadVideoAndPlay or opens a live room.
 */
package app.classtype;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.base.BaseFragment;
import com.beldavex.live.bean.MultipleClassListItem;
import com.beldavex.live.now.ui.home.adapter.CategorizeListAdapter;
import com.beldavex.live.now.util.ShareUtils;
import com.beldavex.live.now.widget.StateLayout;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindowNow;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import api.ApiClient;
import callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public class ClassTypeListFragment extends BaseFragment {
     public static final String TAG = "ClassTypeListFragment";
     /**
      * A response with fewer rows than this is treated as the last page of the category's own
      * results: for example, 12 rows sets isLastPage to true, while exactly 20 leaves it false.
      */
     private static final int PAGE_SIZE = 20;
     public static String KEY_INDEX = "index";
     public static String KEY_TYPE = "type";
     public static String KEY_ALL_PLATFORM = "all_platfrom";
     public static String KEY_IS_SCHOOL = "is_school";
     //判断是刷新还是加载更多
     public static int STATE_REFRESH = 1;
     public static int STATE_LOAD_MORE = 2;
     /**
      * The refresh listener sets this to STATE_REFRESH and the load-more listener sets it to
      * STATE_LOAD_MORE. loadHotData's callback also switches it to STATE_LOAD_MORE after a short
      * or empty first page, and reads it to choose between replacing and appending rows.
      */
     private int loadState = STATE_REFRESH;
     /**
      * Compared with mIndex on event-bus events, so only the fragment whose index matches reacts
      * to a GotoLive or OpenShare event.
      */
     private int index;
     private String type;
     private boolean allPlatform = false;
     private boolean isSchool;
     private String schoolName;
     private RecyclerView allPlatformList, categorizeList;
     private CategorizeListAdapter adapter;
     private SmartRefreshLayout refreshLayout;
     private LeftPopupWindowNow popupWindow;
     /**
      * One-based page for the category request. It is reset to 1 on refresh and incremented after
      * every non-empty response, so it always names the next page to fetch.
      */
     private int page = 1;
     /**
      * Page counter for the other-school request, kept apart from page. It is reset to 1 whenever
      * the category results run short or come back empty, and while it is 1 the appended batch
      * starts with a type-2 row.
      */
     private int schoolPage = 1;
     /**
      * The class last acted on from the list. It is read by playLive, share, showPopup and
      * onOpenShare, and stays null until a row callback or openSelected has set it.
      */
     private LiveJson currentLive;
     /**
      * 是否已加载到最后一页
      */
     boolean isLastPage;
     boolean isLoading;
     private boolean isEmptyResult = false;
     private StateLayout stateLayout;
     /**
      * School name captured by loadHotData, from the cached school list for guests or from the
      * user's profile when logged in. It is later sent by loadOtherSchoolData and stays empty
      * until loadHotData has run.
      */
     String school = "";
     private View spaceView, emptyView;
     /**
      * Adapter position of the last clicked row; openSelected reads the row back at this position.
      */
     private int selectedPosition;

     /**
      * The four values travel in the arguments Bundle, and readArguments copies them into fields
      * both in initView and on every onVisible.
      */
     public static Fragment newInstance(int index, String type, boolean allPlatform, boolean isSchool) {
         ClassTypeListFragment fragment = new ClassTypeListFragment();
         Bundle bundle = new Bundle();
         bundle.putString(KEY_TYPE, type);
         bundle.putInt(KEY_INDEX, index);
         bundle.putBoolean(KEY_ALL_PLATFORM, allPlatform);
         bundle.putBoolean(KEY_IS_SCHOOL, isSchool);
         fragment.setArguments(bundle);
         return fragment;
     }

     /**
      * Sets the four fields directly and leaves getArguments untouched, so whenever an arguments
      * Bundle exists, the next readArguments call (from onVisible or initView) overwrites these
      * values with the Bundle's.
      */
     public void setArgs(int index, String type, boolean allPlatform, boolean isSchool) {
         Bundle bundle = new Bundle();
         bundle.putString(KEY_TYPE, type);
         bundle.putInt(KEY_INDEX, index);
         bundle.putBoolean(KEY_ALL_PLATFORM, allPlatform);
         bundle.putBoolean(KEY_IS_SCHOOL, isSchool);
         this.type = type;
         this.index = index;
         this.allPlatform = allPlatform;
         this.isSchool = isSchool;
         Logger.d(this.type + "-" + this.index + "-" + this.allPlatform + "-" + this.isSchool);
     }

     @Override
     public void onVisible() {
         super.onVisible();
         readArguments();
     }

     @Override
     protected int getLayoutId() {
         return R.layout.fragment_class_type;
     }

     @Override
     protected void initView(View rootView) {
         Logger.d("clss_type" + type + "-" + index + "-" + allPlatform + "-" + isSchool);
         allPlatformList = rootView.findViewById(R.id.rv_all_platform);
         categorizeList = rootView.findViewById(R.id.recyclerView_categorize);
         refreshLayout = rootView.findViewById(R.id.swipe_refresh);
         stateLayout = rootView.findViewById(R.id.state_layout);
         spaceView = rootView.findViewById(R.id.view_space);
         readArguments();
         initRefreshListeners();
         EventBusUtils.register(this);
         // Retry from the error state goes through autoRefresh, so it takes the same path as a
         // pull-down, including resetting page and schoolPage.
         stateLayout.setOnClickRefreshListener(new StateLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 refreshLayout.autoRefresh();
             }
         });
     }

     @Override
     protected void initEvents() {
         // The adapter shows MultipleClassListItem rows, and its listener forwards three row
         // actions: info opens the popup, test-live starts the playback chain, and sign-up opens
         // the payment flow.
         adapter = new CategorizeListAdapter();
         categorizeList.setLayoutManager(new LinearLayoutManager(getActivity()));
         categorizeList.setAdapter(adapter);
         adapter.openLoadAnimation(4);
         adapter.setListener(new CategorizeListAdapter.ClassActionListener() {
             @Override
             public void onInfoClick(LiveJson liveJson, int position) {
                 // The course URL is built from the class id plus uid and token query parameters.
                 // The price prefix is a dollar sign only when price_type equals
                 // MessageBean.MONEY_DOLLAR and a yuan sign otherwise; for example, android_price
                 // "99" with the dollar type becomes "$ 99".
                 currentLive = liveJson;
                 selectedPosition = position;
                 String url = App.courseHomeUrl + liveJson.classid + "&uid=" + App.getInstance().getUid() + "&token=" + App.getInstance().getToken();
                 String price;
                 if (MessageBean.MONEY_DOLLAR.equals(liveJson.price_type)) {
                     price = "$ ";
                     price += liveJson.android_price;
                 } else {
                     price = "¥ ";
                     price += liveJson.android_price;
                 }
                 showPopup(url, liveJson.title, price, liveJson.classid);
             }

             @Override
             public void onTestLiveClick(LiveJson liveJson, int position) {
                 Logger.d("json" + liveJson.toString());
                 // Shows the progress dialog before the network chain starts. topic_id is
                 // preferred, and topicid is used only when topic_id is empty.
                 searchByKeyword("");
                 selectedPosition = position;
                 currentLive = liveJson;
                 String topic_id = TextUtils.isEmpty(liveJson.topic_id) ? liveJson.topicid : liveJson.topic_id;
                 loadDetails(topic_id);
             }

             @Override
             public void onSignUpClick(LiveJson liveJson, int position) {
                 // Goes through showClassDetail, which sends guests to login instead of loading
                 // the class.
                 showClassDetail(liveJson.classid);
             }
         });
     }

     @Override
     protected void initData() {
         // autoRefresh invokes the refresh listener, which performs the first loadHotData call
         // with page 1.
         super.initData();
         refreshLayout.autoRefresh();
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onGotoLive(Event.GotoLive event) {
         if (event.mEventMsg == Event.GotoLive.GOTO_LIVE && index == event.mIndex) {
             searchByKeyword("");
             openSelected();
             AnalyticsUtils.onEvent("event_test_listening_class_by_home_list");
         }
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onOpenShare(Event.OpenShare event) {
         // Appends "&share=true" to the URL carried by the event and shares currentLive, anchoring
         // the share popup to spaceView.
         if (event.mEventMsg == Event.OpenShare.OPEN_SHARE_CLASS_TYPE && index == event.mIndex) {
             Logger.d("shareurl11" + event.mLoadUrl);
             ShareUtils.showLiveSharePopup(getActivity(), spaceView, currentLive, event.mLoadUrl + "&share=true");
         }
     }

     private void openSelected() {
         // Reads the row back from the adapter at selectedPosition and casts it to
         // MultipleClassListItem, then uses the same topic_id to topicid fallback as the row
         // click.
         LiveJson liveJson = ((MultipleClassListItem) adapter.getData().get(selectedPosition)).getLiveJson();
         searchByKeyword("");
         String topic_id = TextUtils.isEmpty(liveJson.topic_id) ? liveJson.topicid : liveJson.topic_id;
         loadDetails(topic_id);
     }

     /**
      * Chooses the school and uid before requesting a page of classes. Guests send an empty uid
      * and the school from App.schoolList (or "" when that is null). Logged-in users send their
      * own uid and profile school, falling back to "" if reading the profile throws. The change
      * parameter is not read.
      */
     public void loadHotData(String type, String keyword, long pageIndex, boolean change) {
         final String school;
         final String uid;
         if (!App.getInstance().isLoggedIn()) {
             school = App.schoolList == null ? "" : App.schoolList.school;
             uid = "";
             if (App.schoolList != null) {
                 this.school = App.schoolList.school;
             }
         } else {
             uid = App.getInstance().getUid();
             String school1;
             try {
                 school1 = App.getInstance().getLoginUser().getUsers_school();
                 this.school = school1;
             } catch (Exception e) {
                 school1 = "";
                 AppLogger.logDebug(getClass().getName() + "==", "已经登录，搜索数据异常 e=" + e.toString());
             }
             school = school1;
         }
         // The school name is sent only in school mode; otherwise the request goes out with an
         // empty school, even though this.school was still updated above.
         String currentSchoolName = school;
         if (!isSchool) {
             currentSchoolName = "";
         }
         AppLogger.logObject("----school----", currentSchoolName);
         ApiClient.getInstance().searchHotClasses(type, String.valueOf(pageIndex), currentSchoolName, keyword, uid, this, new ApiCallback(getActivity()) {
             @Override
             public void onNetFailing(String data) {
                 // On a network or data error, progress and both refresh indicators are stopped,
                 // and setLoadingState(0) hides both lists behind the state layout.
                 super.onNetFailing(data);
                 AppLogger.logDebug(getClass().getName() + "==", "搜索数据 onNetFailing =" + data);
                 finishLoading();
                 setLoadingState(0);
             }

             @Override
             public void onDataError(int code, String msg, String data) {
                 super.onDataError(code, msg, data);
                 AppLogger.logDebug(getClass().getName() + "==", "搜索数据 onDataError =" + code);
                 finishLoading();
                 setLoadingState(0);
             }

             @Override
             public void onArraySuccess(JSONArray data) {
                 // Expects the first array element to be an object holding a "list" array, which
                 // Gson parses into LiveJson items. A JSONException skips every row update and
                 // only stops the indicators.
                 super.onArraySuccess(data);
                 finishLoading();
                 setLoadingState(8);
                 AppLogger.logDebug(getClass().getName() + "==", "第一次 requestHotData:" + data);
                 try {
                     JSONObject js = data.getJSONObject(0);
                     JSONArray ar = js.getJSONArray("list");
                     List<LiveJson> liveJsons = new Gson().fromJson(ar.toString(), new TypeToken<List<LiveJson>>() {
                     }.getType());
                     int size = liveJsons.size();
                     /**
                      * 下拉刷新
                      */
                     if (loadState == STATE_REFRESH) {
                         refreshLayout.finishRefresh();
                         if (size > 0) {
                             page++;
                             if (size < PAGE_SIZE) {
                                 schoolPage = 1;
                                 loadState = STATE_LOAD_MORE;
                                 isLastPage = true;
                                 if (isSchool) {
                                     String isChange = PrefsUtils2.getString(ClassTypeListFragment.this.getActivity(), "isChangePlatfrom", "1");
                                     if (isChange.equals("0")) {
                                     } else if (isChange.equals("1")) {
                                         loadOtherSchoolData(type);
                                     }
                                 }
                             } else {
                                 isLastPage = false;
                             }
                             // Replaces all rows with the new page, with no leading type-2 row.
                             adapter.setNewData(toEntities(liveJsons, false));
                             isEmptyResult = false;
                         } else {
                             // An empty first page replaces the list with a single type-3 row. In
                             // school mode the other-school request then runs whatever the
                             // preference holds.
                             isLastPage = false;
                             MultipleClassListItem entity = new MultipleClassListItem();
                             entity.setItemType(3);
                             List<MultipleClassListItem> multipleCategorizeEntities = new ArrayList<>();
                             multipleCategorizeEntities.add(entity);
                             adapter.setNewData(multipleCategorizeEntities);
                             isEmptyResult = true;
                             schoolPage = 1;
                             loadState = STATE_LOAD_MORE;
                             if (isSchool) {
                                 loadOtherSchoolData(type);
                             }
                         }
                     }
                     /**
                      * 加载更多
                      */
                     else if (loadState == STATE_LOAD_MORE) {
                         // Load-more trace: a short page appends its rows, sets isLastPage and
                         // requests other-school data from schoolPage 1 without checking isSchool.
                         // An empty page sets isLastPage and ends the adapter's load-more state
                         // without adding rows.
                         refreshLayout.finishLoadMore();
                         if (size > 0) {
                             page++;
                             if (size < PAGE_SIZE) {
                                 schoolPage = 1;
                                 loadOtherSchoolData(type);
                                 isLastPage = true;
                             } else {
                                 isLastPage = false;
                             }
                             adapter.addData(toEntities(liveJsons, false));
                             AppLogger.logObject("----school 2----", 2);
                         } else {
                             isLastPage = true;
                             adapter.loadMoreComplete();
                         }
                     }
                     // Called again after the branches, so the indicators are stopped even on
                     // paths that did not call finishRefresh or finishLoadMore.
                     finishLoading();
                 } catch (JSONException e) {
                     finishLoading();
                     AppLogger.logDebug(getClass().getName() + "==", "搜索数据 解析异常 e =" + e.toString());
                 }
             }
         });
     }

     /**
      * Fetches the topic's details with a fixed "1" argument. Success passes the book id on to
      * loadBookData. A data error still calls playLive, so playback is attempted without the book
      * step, while a network failure stops the chain.
      */
     private void loadDetails(String id) {
         ApiClient.getInstance().getTopicDetails(id, "1", this, new ApiCallback(getActivity()) {
             @Override
             public void onNetFailing(String data) {
                 super.onNetFailing(data);
                 finishLoading();
             }

             @Override
             public void onDataError(int code, String msg, String data) {
                 super.onDataError(code, msg, data);
                 finishLoading();
                 playLive();
             }

             @Override
             public void onObjectSuccess(JSONObject data) {
                 super.onObjectSuccess(data);
                 finishLoading();
                 AppLogger.logDebug(ClassTypeListFragment.this.getTag(), "getDetails:" + "公有课程全部资料：" + data);
                 try {
                     // "info" holds a JSON string, which Gson parses into DetailsBean.
                     DetailsBean mDetailsBean = new Gson().fromJson(data.getString("info"), DetailsBean.class);
                     loadBookData(mDetailsBean.bookid);
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
         });
     }

     private void loadBookData(String liveBookId) {
         // playLive runs once the language request reports back, whether success is true or false.
         LanguageRequester.request(getActivity(), liveBookId, new LanguageRequester.LanguageCallback() {
             @Override
             public void onResult(boolean success) {
                 finishLoading();
                 playLive();
             }
         });
     }

     /**
      * UiUtils.isClickAllowed throttles repeated taps. is_live "0" means a recording, which plays
      * only when sample_lesson is non-empty and not "0"; otherwise the can_open toast is shown.
      * Guests first have the class saved through LoginUtils.saveLiveJson and get the trial flag
      * true, while logged-in users get false. Live classes pick a launchLiveRoom overload
      * depending on whether classid is empty.
      */
     private void playLive() {
         LiveJson liveJson = currentLive;
         if (!UiUtils.isClickAllowed()) {
             return;
         }
         /**
          * 是否已经登录
          */
         if (!UiUtils.isLogin()) {
             LoginUtils.saveLiveJson(liveJson);
             if ("0".equals(liveJson.is_live)) {
                 /**是否可以观看录播*/
                 if (TextUtils.isEmpty(liveJson.sample_lesson) || "0".equals(liveJson.sample_lesson)) {
                     UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                 } else {
                     loadVideoAndPlay(liveJson, true);
                 }
             } else {
                 if (!TextUtils.isEmpty(liveJson.classid)) {
                     VideoPlayerActivity.launchLiveRoom(getActivity(), liveJson);
                 } else {
                     VideoPlayerActivity.launchLiveRoom(getActivity(), liveJson, true, true);
                 }
             }
         } else {
             if ("0".equals(liveJson.is_live)) {
                 /**是否可以观看录播*/
                 if (TextUtils.isEmpty(liveJson.sample_lesson) || "0".equals(liveJson.sample_lesson)) {
                     UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                 } else {
                     loadVideoAndPlay(liveJson, false);
                 }
             } else {
                 if (!TextUtils.isEmpty(liveJson.classid)) {
                     VideoPlayerActivity.launchLiveRoom(getActivity(), liveJson, false);
                 } else {
                     VideoPlayerActivity.launchLiveRoom(getActivity(), liveJson, false, false);
                 }
             }
         }
     }

     private void loadVideoAndPlay(LiveJson liveJson, boolean trialListening) {
         // A missing record_id cannot be resolved to a URL, so the can_open toast is shown instead
         // of a request being sent.
         if (liveJson == null || liveJson.record_id == null) {
             UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
             return;
         }
         showProgressCancelable(UiUtils.getStringById(R.string.hot_getvideo), false);
         ApiClient.getInstance().getVideoUrl(liveJson.record_id, this, new ApiCallback(getActivity()) {
             @Override
             public void onDataError(int code, String msg, String data) {
                 super.onDataError(code, msg, data);
                 finishLoading();
             }

             @Override
             public void onNetFailing(String data) {
                 super.onNetFailing(data);
                 finishLoading();
             }

             @Override
             public void onArraySuccess(JSONArray data) {
                 super.onArraySuccess(data);
                 try {
                     finishLoading();
                     // The first element's "url" is written into the passed LiveJson (currentLive
                     // when called from playLive) before the record room opens with the trial
                     // flag.
                     JSONObject json = data.getJSONObject(0);
                     String playUrl = json.getString("url");
                     liveJson.video_url = playUrl;
                     VideoPlayerActivity.openRecordRoom(ClassTypeListFragment.this.getContext(), liveJson, trialListening);
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
         });
     }


     /**
      * Only shows the progress dialog with the given text. The playback paths pass "" to show
      * progress before their requests run.
      */
     public void searchByKeyword(String strKeyword) {
         showProgress(strKeyword);
     }

     /**
      * Called from every request callback, sometimes twice on the same path; each call dismisses
      * the dialog and stops both the refresh and load-more indicators.
      */
     public void finishLoading() {
         dismissProgress();
         refreshLayout.finishRefresh();
         refreshLayout.finishLoadMore();
     }

     private void readArguments() {
         // With no arguments Bundle, the method returns without changes and keeps whatever the
         // fields already hold, such as values from setArgs.
         if (getArguments() == null) {
             return;
         }
         index = getArguments().getInt(KEY_INDEX, 0);
         type = getArguments().getString(KEY_TYPE);
         allPlatform = getArguments().getBoolean(KEY_ALL_PLATFORM);
         isSchool = getArguments().getBoolean(KEY_IS_SCHOOL);
         // schoolName is refreshed from App.schoolList on every call, and becomes "" when that
         // list is null.
         schoolName = App.schoolList == null ? "" : App.schoolList.school;
     }

     private void initRefreshListeners() {
         // Refresh resets both counters to page 1. Load-more in all-platform mode, once isLastPage
         // is set, asks other schools with the literal type "1" rather than this fragment's type.
         // In every other case it requests the next category page. type + "" turns a null type
         // into the text "null".
         refreshLayout.setEnableAutoLoadMore(true);
         refreshLayout.setOnRefreshListener(new OnRefreshListener() {
             @Override
             public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                 page = 1;
                 schoolPage = 1;
                 loadState = STATE_REFRESH;
                 loadHotData(type + "", "", page, false);
                 Logger.d(type + "-" + index + "-" + allPlatform + "-" + isSchool);
             }
         });
         refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
             @Override
             public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                 loadState = STATE_LOAD_MORE;
                 if (allPlatform) {
                     if (isLastPage) {
                         loadOtherSchoolData("1");
                     } else {
                         loadHotData(type + "", "", page, false);
                     }
                 } else {
                     loadHotData(type + "", "", page, false);
                 }
                 Logger.d(type + "-" + index + "-" + allPlatform + "-" + isSchool);
             }
         });

     }


     private void showPopup(String url, String title, String price, String id) {
         // The popup is created and laid out once, then reused. Each call reloads the page and
         // passes currentLive, index and the price banner before showing it.
         if (popupWindow == null) {
             popupWindow = new LeftPopupWindowNow(getActivity());
             popupWindow.setupLayout();
         }
         popupWindow.loadWebPage(App.getInstance().getUid(), url, title, false, 200, true);
         popupWindow.setLiveInfo(currentLive, index);
         popupWindow.setBannerInfo(price, id);
         popupWindow.showPopupWindow();
     }




     /**
      * Wraps each LiveJson in a type-1 row, optionally preceded by one type-2 row. Example: 3
      * items with showSwitch true give 4 rows. An empty list gives either no rows or just the
      * type-2 row.
      */
     private List<MultipleClassListItem> toEntities(List<LiveJson> data, boolean showSwitch) {
         List<MultipleClassListItem> entities = new ArrayList<>();
         if (showSwitch) {
             MultipleClassListItem switchEntity = new MultipleClassListItem();
             switchEntity.setItemType(2);
             entities.add(switchEntity);
         }
         int size = data.size();
         for (int i = 0; i < size; i++) {
             MultipleClassListItem entity = new MultipleClassListItem();
             LiveJson item = data.get(i);
             entity.setItemType(1);
             entity.setLiveJson(item);
             entities.add(entity);
         }
         return entities;
     }

     private View getEmptyView() {
         // The view is inflated once and cached, while the logo drawable is set again on every
         // call.
         if (emptyView == null) {
             emptyView = getLayoutInflater().inflate(R.layout.item_empty_class, (ViewGroup) categorizeList.getParent(), false);
         }
         LoadUrlImageView imLogo = emptyView.findViewById(R.id.lv_empty_school_logo_item);
         imLogo.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_p_abc));
         return emptyView;
     }

     private void setLoadingState(int state) {
         // The value goes straight to stateLayout.showNetworkError. 0 hides both lists, and any
         // other value (the callers pass 8) shows them.
         stateLayout.showNetworkError(state);
         if (state == 0) {
             allPlatformList.setVisibility(View.GONE);
             categorizeList.setVisibility(View.GONE);
         } else {
             allPlatformList.setVisibility(View.VISIBLE);
             categorizeList.setVisibility(View.VISIBLE);
         }
     }

     private void loadOtherSchoolData(final String type) {
         // Returns at once for guests, so other-school rows are only ever added for logged-in
         // users. The request sends this.school and the current schoolPage.
         if (!App.getInstance().isLoggedIn()) {
             return;
         }

         ApiClient.getInstance().getOtherSchoolClasses(type, String.valueOf(schoolPage), school, "", App.getInstance().getUid(), this, new ApiCallback(getActivity()) {
             @Override
             public void onNetFailing(String data) {
                 super.onNetFailing(data);
                 AppLogger.logDebug(getClass().getName() + "==", "其他学校的数据 onNetFailing =" + data);
                 // A failure here hides both lists through setLoadingState(0), including any
                 // category rows already shown.
                 finishLoading();
                 setLoadingState(0);
             }

             @Override
             public void onDataError(int code, String msg, String data) {
                 super.onDataError(code, msg, data);
                 AppLogger.logDebug(getClass().getName() + "==", "其他学校的数据 onDataError =" + code);
                 finishLoading();
                 setLoadingState(0);
             }

             @Override
             public void onArraySuccess(JSONArray data) {
                 super.onArraySuccess(data);
                 try {
                     // Success shows the lists again before parsing the same "list" layout as
                     // loadHotData.
                     setLoadingState(8);
                     JSONObject js = data.getJSONObject(0);
                     JSONArray ar = js.getJSONArray("list");
                     List<LiveJson> liveJsons = new Gson().fromJson(ar.toString(), new TypeToken<List<LiveJson>>() {
                     }.getType());
                     int size = liveJsons.size();
                     refreshLayout.finishLoadMore();
                     if (size > 0) {
                         // Rows are added on every non-empty response, with a type-2 row placed in
                         // front of them only while schoolPage is 1. Every non-empty response
                         // advances schoolPage.
                         adapter.addData(toEntities(liveJsons, schoolPage == 1));
                         AppLogger.logObject("----school 2----", 2);
                         schoolPage++;
                     } else {
                         // An empty response leaves schoolPage unchanged, so the next other-school
                         // load-more asks for the same page again.
                         adapter.loadMoreComplete();
                     }
                     finishLoading();
                 } catch (JSONException e) {
                     AppLogger.logDebug(getClass().getName() + "==", "其他学校的数据 解析异常 e =" + e.toString());
                 }
             }
         });
     }

     public void share(View view) {
         UserBean mUserBean = App.getInstance().getLoginUser();
         // A class counts as live only when is_live is "1". Non-live classes are shared with the
         // flag true whenever currentLive is set, while live ones also need a logged-in user and
         // are shared with false.
         boolean isLive = currentLive != null && currentLive.is_live.equals("1");
         Logger.d("view_getid" + view.getId());
         if (!isLive && currentLive != null) {
             com.beldavex.live.utils.ShareUtils.share(getActivity(), view.getId(), LiveUtils.toUserBean(currentLive), currentLive.subject, true);
         } else if (isLive && mUserBean != null && currentLive != null) {
             com.beldavex.live.utils.ShareUtils.share(getActivity(), view.getId(), LiveUtils.toUserBean(currentLive), currentLive.subject, false);
         }
     }

     private void showClassDetail(final String classId) {
         // An empty uid or "0" is treated as not logged in, which opens the login screen without
         // sending a request.
         String mUid = App.getInstance().getUid();
         if (TextUtils.isEmpty(mUid) || "0".equals(mUid)) {
             Navigator.navigateToLogin(getActivity());
             return;
         }
         showProgressCancelable(UiUtils.getStringById(R.string.please_wait), false);
         ApiClient.getInstance().getClassInfo(mUid, classId, "", this, new ApiCallback(getActivity()) {
             @Override
             public void onDataError(int code, String msg, String data) {
                 super.onDataError(code, msg, data);
                 finishLoading();
             }

             @Override
             public void onNetFailing(String data) {
                 super.onNetFailing(data);
                 finishLoading();
             }

             @Override
             public void onObjectSuccess(JSONObject data) {
                 super.onObjectSuccess(data);
                 AppLogger.logDebug("ClassTypeListFragment", "showDetailClass:" + data);
                 try {
                     finishLoading();
                     // "info.class" holds a JSON string parsed into ClassBean. Its id is logged
                     // with the analytics event before the payment screen opens with request code
                     // 201.
                     JSONObject json = data.getJSONObject("info");
                     ClassBean mClassBean = new Gson().fromJson(json.getString("class"), ClassBean.class);
                     HashMap<String, String> map = new HashMap<>();
                     map.put("classId", mClassBean.id);
                     AnalyticsUtils.onEventWithMap("event_home_to_pay", map);
                     Navigator.navigateToPay(ClassTypeListFragment.this.getActivity(), mClassBean, 201);
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
         });
     }

     @Override
     public void onDestroy() {
         super.onDestroy();
         try {
             if (popupWindow != null && popupWindow.isShowing()) {
                 popupWindow.dismiss();
                 popupWindow = null;
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

 }
