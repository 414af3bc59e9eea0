/*
 * Shows a paged list of classes for one style id, with up to three search keywords as removable
 * chips. reloadClasses resets both page counters and otherSchoolEnd, then loads page 1 of the
 * user's own school through loadSchoolClassList. onLoadMoreRequested uses otherSchoolEnd to choose
 * the next source. While it is false it pages the own-school list; once it is true, and
 * isChangePlatform allows it, it pages other schools through loadOtherSchoolClasses behind a
 * header item. Item clicks lead to login, a class-detail screen, a price popup, or a detail fetch
 * and playback, and EventBus events trigger reloads, a pop or a deferred menu reload.
 */
package com.beldavex.live.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.ClassListAdapter;
import com.beldavex.live.adapter.SearchTipAdapter;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MultipleClassListItem;
import com.beldavex.live.bean.MyBean.CloseFragmentBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindow;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyLoadMoreView;
import com.beldavex.live.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListFragment extends BaseHomeFragment implements SwipeRefreshLayout.OnRefreshListener, 
        BaseQuickAdapter.RequestLoadMoreListener {

  private static final String TAG = "ClassListFragment";
  /**
   * Default for the styleId field. It is public, static and mutable, and initView overwrites
   * styleId from the fragment arguments.
   */
  public static String defaultStyleId = "3";
  /**
   * Static, so all instances share it. onChangeMenu sets it, and the next onSupportVisible that is
   * not skipped consumes it: it reloads the home class list instead of the current style, then
   * clears the flag.
   */
  private static boolean menuChanged;
  @BindView(R.id.iv_class)
  ImageView backMenu;
  @BindView(R.id.tv_title)
  TextView cnTitle;
  @BindView(R.id.tv_sub_title)
  TextView subTitle;
  @BindView(R.id.iv_search)
  ImageView mSearch;
  @BindView(R.id.refresh_home)
  SwipeRefreshLayout mRefresh;
  @BindView(R.id.iv_top_close)
  ImageView mIvTopClose;
  @BindView(R.id.rl_top_close)
  RelativeLayout mRlTopClose;
  @BindView(R.id.et_edit_text)
  EditText mSearchText;
  @BindView(R.id.rl_search)
  RelativeLayout mRlSearchLayout;
  @BindView(R.id.rl_class)
  RelativeLayout mRlClass;
  @BindView(R.id.rv_seach_tip)
  RecyclerView mLvSearchTip;
  /**
   * Keyword JSON of the last reload, or an empty string when not searching. onLoadMoreRequested
   * reuses it so later pages keep the same filter.
   */
  private String searchJson;
  private ClassListAdapter adapter;
  private String classTitle;
  private String classSubTitle;
  /**
   * Style id taken from the arguments or from the first home class. It is passed to SchoolFragment
   * and posted in HomeFragInfo, while onFragmentResult changes only styleId.
   */
  private String classStyleId;
  private LeftPopupWindow popupWindow;
  /**
   * Set from onVisibilityChanged. When it is true, the next onSupportVisible skips one load and
   * sets it back to false.
   */
  private boolean skipLoad;
  private String schoolId;
  private String schoolName;
  private String schoolNameEn;
  private String schoolLogo;
  private MyRecyclerView recyclerView;
  /**
   * One-based page of the own-school list. onLoadMoreRequested increments it before the request,
   * and showLoadError steps it back on failure.
   */
  private int page = 1;
  /**
   * One-based page of the other-school list. It only advances after a successful response.
   */
  private int otherPage = 1;
  /**
   * Becomes true once an own-school page comes back empty while schoolId is set. From then on,
   * load-more goes to other schools; reloadClasses resets it.
   */
  private boolean otherSchoolEnd;

  /**
   * Holds UiUtils.isLogin() and is refreshed on closeVisitorLogin. playLesson picks its launch
   * variants by this value.
   */
  private boolean isVisitor;
  /**
   * A page of other-school classes with fewer items than this is treated as the last one.
   */
  private static final int PAGE_SIZE = 20;
  /**
   * Passed to searchTipAdapter. Each change here is followed by notifyDataSetChanged, and the
   * search handlers refuse to add beyond three entries.
   */
  private List<String> searchKeywords = new ArrayList<>();
  private SearchTipAdapter searchTipAdapter;
  private String styleId = defaultStyleId;
  /**
   * Inflated once by getEmptySchoolView and reused, with its logo refreshed on each call.
   */
  private View emptyView;

  /**
   * Puts the title, subtitle and style id into the arguments bundle that initView reads back. The
   * reserved value is not put in the bundle.
   */
  public static ClassListFragment newInstance(String classTitle, String classSubTitle, String reserved,
      String classStyleId) {
    ClassListFragment fragment = new ClassListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(MessageBean.CLASS_TITLE, classTitle);
    bundle.putString(MessageBean.SUB_TITLE, classSubTitle);
    bundle.putString(MessageBean.CLASS_STYLE_ID, classStyleId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Detaches the adapter from the list and drops the view references. It also unregisters from
   * EventBus, pairing with initData2, and releases the popup.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (recyclerView != null) {
      recyclerView.setAdapter(null);
      recyclerView = null;
    }
    if (mSearchText != null) {
      mSearchText = null;
    }
    if (adapter != null) {
      adapter = null;
    }
    EventBusUtils.unregister(this);
    if (popupWindow != null) {
      popupWindow.onDestroy();
      popupWindow = null;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_class_list;
  }

  /**
   * initView must run before initData, because setupRecyclerView creates the adapter that initData
   * attaches listeners to. isVisitor is read before any click can reach playLesson.
   */
  @Override
  protected void initData2() {
    super.initData2();
    EventBusUtils.register(this);
    isVisitor = UiUtils.isLogin();
    initView();
    initData();
    updateTopCloseVisibility();
  }

  /**
   * The close button is shown when the stored user school is empty or "0". Otherwise it is
   * INVISIBLE, which keeps its layout space.
   */
  private void updateTopCloseVisibility() {
    String users_school = App.getInstance().getUsersSchool();
    if (!TextUtils.isEmpty(users_school)) {
      if (users_school.equals("0")) {
        mRlTopClose.setVisibility(View.VISIBLE);
      } else {
        mRlTopClose.setVisibility(View.INVISIBLE);
      }
    } else {
      mRlTopClose.setVisibility(View.VISIBLE);
    }
  }

  private void initData() {
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });

    // Dispatches on the id of the clicked child view; the position indexes the adapter data
    // through getLiveJson.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

          case R.id.iv_live_user_pic:

            // Uses topic_id, falling back to topicid when topic_id is empty.
            String topic_id = TextUtils.isEmpty(
                getLiveJson(position).topic_id) ? getLiveJson(
                position).topicid : getLiveJson(position).topic_id;
            fetchClassDetails(topic_id, position);
            break;

          case R.id.iv_hot_live:
          case R.id.iv_hot_live2:
            LiveJson livej_son = getLiveJson(position);
            // The URL is built by plain concatenation: classUrl, then classid, then the uid and
            // token query values.
            String webUrl = App.classUrl + livej_son.classid + "&uid=" + App.getInstance()
                .getUid() + "&token=" + App.getInstance().getToken();
            // A price_type equal to MONEY_DOLLAR gives a "$ " prefix and anything else gives the
            // yen sign. For example, android_price "9.9" becomes "$ 9.9" or "¥ 9.9".
            String price = MessageBean.MONEY_DOLLAR.equals(livej_son.price_type) ? "$ "
                + livej_son.android_price : "\u00a5 " + livej_son.android_price;

            showPricePopup(webUrl, getString(R.string.message_class), price, livej_son.classid);
            break;

            case R.id.ll_layout:
              LiveJson liveJson = getLiveJson(position);
              String uid = App.getInstance().getUid();

              // An empty uid or "0" counts as not logged in. The login screen's flag is true only
              // for is_live "0". A logged-in user opens the class detail only when is_pay is not
              // "1"; otherwise the click does nothing.
              if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                if ("0".equals(liveJson.is_live)) {
                  Navigator.startLogin(
                      context, true);
                } else {
                  Navigator.startLogin(
                      context, false);
                }
              } else {
                if (!"1".equals(liveJson.is_pay)) {
                  showClassDetail(position);
                }
              }
              break;
        }
      }
    });

    // With three keywords already present, it shows a toast and returns without searching.
    // Otherwise non-empty trimmed text becomes a new chip, and the search runs even with an empty
    // box, filtering by the existing keywords.
    mSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (searchKeywords != null && searchKeywords.size() >= 3) {
          ToastUtils.showShort(UiUtils.getStringById(R.string.tip_samell_three));
          return;
        }
        String trim = mSearchText.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
          searchKeywords.add(trim);
          searchTipAdapter.notifyDataSetChanged();
          updateSearchTipVisibility();
        }
        searchClasses();
      }
    });


    // Gaining focus posts TAG_OPEN_MENU; losing focus only logs.
    mSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        AppLogger.logDebug(getClass().getName() + "==", "搜索框 = " + b);
        if (b) {
          EventBusUtils.post(MessageBean.TAG_OPEN_MENU);
        }
      }
    });
    // For back or enter the listener returns true on every action, so those keys are consumed
    // here. Only ACTION_UP runs the search, so one press searches once.
    mSearchText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean b = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (event != null && (event.getKeyCode()
            == KeyEvent.KEYCODE_ENTER))) {
          switch (event.getAction()) {
            default:
              b = true;
              break;
            case KeyEvent.ACTION_UP:
              b = true;

              if (searchKeywords != null && searchKeywords.size() >= 3) {
                ToastUtils.showShort(UiUtils.getStringById(R.string.tip_samell_three));
                break;
              }
              String trim = mSearchText.getText().toString().trim();
              if (!TextUtils.isEmpty(trim)) {
                searchKeywords.add(trim);
                searchTipAdapter.notifyDataSetChanged();
                updateSearchTipVisibility();
              }
              searchClasses();

              break;
          }
        }
        return b;
      }
    });
  }

  /**
   * Fetches topic details with a progress dialog. On success the parsed bookid goes to
   * checkThenPlay, which closes the dialog and plays. A data error closes the dialog and plays
   * anyway, while a network failure only closes it.
   */
  private void fetchClassDetails(String topic_id, int position) {
    showProgressDialog("正在加载", false);
    ApiClient.getInstance().requestTopicDetails(topic_id, "1", this, new ApiCallback(context) {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);

        AppLogger.logDebug(TAG, "getDetails:公有课程全部资料：" + jsonObject);

        try {

          DetailsBean detailsBean = gson.fromJson(jsonObject.getString("info"), DetailsBean.class);

          checkThenPlay(detailsBean.bookid, position);

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onNetFailure(String errorMsg) {
        super.onNetFailure(errorMsg);
        dismissProgressDialog();
      }

      @Override
      public void onDataError(int code, String msg, String data) {
        super.onDataError(code, msg, data);
        dismissProgressDialog();
        playLesson(position);
      }
    });
  }

  /**
   * Plays the lesson once LanguageRequester answers, whatever isDefault is; this callback is where
   * the dialog from fetchClassDetails is closed.
   */
  private void checkThenPlay(String bookid, int position) {
    LanguageRequester.request(getActivity(), bookid, new LanguageRequester.LanguageCallback() {
      @Override
      public void onResult(boolean isDefault) {
        dismissProgressDialog();
        playLesson(position);
      }
    });
  }

  /**
   * Creates the popup and calls setupViews only on first use, then reuses it for later prices. The
   * 200 and flags are passed through to loadWebPage unchanged.
   */
  private void showPricePopup(String webUrl, String string, String price, String classid) {
    if (popupWindow == null) {
      popupWindow = new LeftPopupWindow(hostActivity);
      popupWindow.setupViews();
    }
    popupWindow.loadWebPage(App.getInstance().getUid(), webUrl, string, false, 200, true);
    popupWindow.setPriceAndId(price, classid);
    popupWindow.showPopupWindow();
  }

  /**
   * A free item is shown by title and URL; otherwise the page is loaded with the current uid.
   */
  private void showPopup(String webUrl, String string, boolean isFree) {
    if (popupWindow == null) {
      popupWindow = new LeftPopupWindow(hostActivity);
    }
    if (isFree) {
      popupWindow.showUrlWithTitle(string, webUrl, 200);
    } else {
      popupWindow.loadWebPage(App.getInstance().getUid(), webUrl, string, false, 200, true);
    }
    popupWindow.showPopupWindow();
  }

  /**
   * Casts the adapter item at this position. The type 2 and 3 items built in this class carry no
   * LiveJson, so only class rows should reach here.
   */
  public LiveJson getLiveJson(int position) {
    return ((MultipleClassListItem) adapter.getData().get(position)).getLiveJson();
  }

  /**
   * Requests class info for the row's classid and topic_id. On success it parses info.class into a
   * ClassBean and opens the class screen with request code 202; parse failures are only printed.
   */
  private void showClassDetail(final int position) {
    showProgressDialog(UiUtils.getStringById(R.string.please_wait), false);
    ApiClient.getInstance().requestClassInfo(App.getInstance().getUid(), getLiveJson(position).classid,
        getLiveJson(position).topic_id, context, new ApiCallback(context) {
          @Override
          public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            dismissProgressDialog();
            try {

              AppLogger.logObject(TAG, "showDetailClass: " + jsonObject);

              ClassBean classInfo = gson.fromJson(jsonObject.getJSONObject("info").getString("class"),
                  ClassBean.class);
              Navigator.startClassInfo(ClassListFragment.this.context, classInfo, 202);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onDataError(int code, String msg, String data) {
            super.onDataError(code, msg, data);
            dismissProgressDialog();
          }
        });
  }

  /**
   * Does nothing unless UiUtils.isClickAllowed() passes. A recorded lesson (is_live "0") needs
   * sample_lesson to be non-empty and not "0", else a toast is shown. Live lessons pick the
   * launchLiveRoom variant by whether classid is set.
   */
  private void playLesson(int position) {
    LiveJson liveJson = getLiveJson(position);
    if (UiUtils.isClickAllowed()) {

      // When isVisitor is false, the lesson is saved through LoginUtils and true is passed to
      // fetchVideoAndPlay; when it is true, nothing is saved and false is passed.
      if (!isVisitor) {
        LoginUtils.saveLiveJson(liveJson);
        if ("0".equals(liveJson.is_live)) {

          if (TextUtils.isEmpty(liveJson.sample_lesson)
              || "0".equals(liveJson.sample_lesson)) {
            UiUtils.showToast(UiUtils.getStringById(
                R.string.can_open));
            return;
          }
          fetchVideoAndPlay(liveJson, true);
        } else {
          if (!TextUtils.isEmpty(liveJson.classid)) {
            VideoPlayerActivity.launchLiveRoom(context, liveJson);
          } else {
            VideoPlayerActivity.launchLiveRoom(context, liveJson,
                true, true);
          }
        }
      } else {
        if ("0".equals(liveJson.is_live)) {
          if (TextUtils.isEmpty(liveJson.sample_lesson) || "0".equals(liveJson.sample_lesson)) {
            UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
            return;
          }
          fetchVideoAndPlay(liveJson, false);
        } else {
          if (!TextUtils.isEmpty(liveJson.classid)) {
            VideoPlayerActivity.launchLiveRoom(context, liveJson, false);
          } else {
            VideoPlayerActivity.launchLiveRoom(context, liveJson, false, false);
          }

        }
      }
    }
  }

  /**
   * Needs a record_id, else it shows the same toast as playLesson.
   */
  private void fetchVideoAndPlay(LiveJson item, boolean isVisitor) {

    if (item == null || item.record_id == null) {
      UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
      return;
    }
    showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);
    ApiClient.getInstance().requestRecordVideo(item.record_id, this,
        new ApiCallback(this.getActivity()) {
          @Override
          public void onNetFailure(String errorMsg) {
            super.onNetFailure(errorMsg);
            dismissProgressDialog();
          }

          @Override
          public void onSuccessArray(org.json.JSONArray response) {
            super.onSuccessArray(response);
            dismissProgressDialog();
            try {
              // Takes the url of the first array element and writes it into the list item itself
              // before opening the record room.
              item.video_url = response
                  .getJSONObject(0).getString("url");
              VideoPlayerActivity.openRecordRoom(getContext(), item, isVisitor);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onDataError(int code, String msg, String data) {
            super.onDataError(code, msg, data);
            dismissProgressDialog();
          }
        });
  }

  /**
   * Finds the list view by id. setupRecyclerView and the load callbacks rely on this field being
   * set.
   */
  @Override
  public void initView2(android.view.View view) {
    recyclerView = (MyRecyclerView) view.findViewById(R.id.recycler_recycler);
  }

  /**
   * Requires arguments from newInstance. styleId and classStyleId both start from the same
   * argument key, and styleId later follows fragment results and home-class loads.
   */
  private void initView() {

    mRefresh.setColorSchemeColors(ContextCompat.getColor(hostActivity, R.color.maincolor));
    mRefresh.setOnRefreshListener(this);

    Bundle bundle = getArguments();
    classTitle = bundle.getString(MessageBean.CLASS_TITLE);
    classSubTitle = bundle.getString(MessageBean.SUB_TITLE);
    styleId = bundle.getString(MessageBean.CLASS_STYLE_ID);
    classStyleId = bundle.getString(MessageBean.CLASS_STYLE_ID);

    cnTitle.setText(classTitle);
    UiUtils.setBoldText(cnTitle, true);
    subTitle.setText(classSubTitle);
    backMenu.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.read_sel));

    mRlClass.setVisibility(View.VISIBLE);

    // The keyword chips scroll horizontally.
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mLvSearchTip.setLayoutManager(layoutManager);
    searchTipAdapter = new SearchTipAdapter(searchKeywords);
    mLvSearchTip.setAdapter(searchTipAdapter);

    // Tapping a chip removes that keyword and reruns the search with the remaining ones.
    searchTipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        searchKeywords.remove(position);
        adapter.notifyDataSetChanged();
        updateSearchTipVisibility();

        searchClasses();
      }
    });
    // Either the close icon or the value area removes the keyword, as a tap on the whole chip
    // does.
    searchTipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.iv_tip_close:
          case R.id.ll_tip_value:
            searchKeywords.remove(position);
            adapter.notifyDataSetChanged();
            updateSearchTipVisibility();

            searchClasses();
            break;
        }
      }
    });

    updateSearchTipVisibility();
    setupRecyclerView();

  }

  /**
   * The chip row is GONE when there are no keywords, so it takes no space.
   */
  private void updateSearchTipVisibility() {
    if (searchKeywords != null && searchKeywords.size() > 0) {
      mLvSearchTip.setVisibility(View.VISIBLE);
    } else {
      mLvSearchTip.setVisibility(View.GONE);
    }
  }

  /**
   * Serialises the keyword list with Gson; for example ["math","art"] becomes the JSON text of
   * that array, and an empty list gives "[]". The dialog shown here is closed by the load
   * callbacks.
   */
  private void searchClasses() {
    UiUtils.hideSoftInput(getActivity());
    AppLogger.logDebug(getClass().getName() + "==", "查询数据 seachDate搜索数据");
    showProgressDialog(UiUtils.getStringById(R.string.please_wait), false);
    String json = gson.toJson(searchKeywords);
    reloadClasses(styleId, json, true);
  }

  /**
   * Load-more is turned off when the first page does not fill the screen, so short lists do not
   * page needlessly.
   */
  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new ClassListAdapter();
    adapter.setLoadMoreView(new MyLoadMoreView());
    adapter.setOnLoadMoreListener(this, recyclerView);
    adapter.disableLoadMoreIfNotFullPage();
    recyclerView.setAdapter(adapter);
  }

  /**
   * Unless skipped once, it reloads on every return to view, using the home class list when the
   * menu has changed. Keywords are cleared afterwards; that reload was started with an empty
   * searchJson, so they do not affect it.
   */
  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    if (!skipLoad) {
      AppLogger.logDebug(getClass().getName() + "==", "查询数据 onSupportVisible");
      if (menuChanged) {
        loadHomeClassList();
        menuChanged = false;
      } else {
        reloadClasses(styleId, "", false);
      }
    } else {
      skipLoad = false;
    }
    if (!searchKeywords.isEmpty()) {
      searchKeywords.clear();
      searchTipAdapter.notifyDataSetChanged();
    }
    updateSearchTipVisibility();
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    skipLoad = visible;
  }

  /**
   * Load-more is allowed only while isChangePlatform() returns true.
   */
  @Override
  public void onResume() {
    super.onResume();

    if (isChangePlatform()) {
      if (adapter != null) {
        adapter.setEnableLoadMore(true);
      }
    } else {
      if (adapter != null) {
        adapter.setEnableLoadMore(false);
      }
    }

  }

  /**
   * Pull-to-refresh drops all keywords and reloads page 1 unfiltered; the spinner is stopped in
   * the load callbacks.
   */
  @Override
  public void onRefresh() {
    if (!searchKeywords.isEmpty()) {
      searchKeywords.clear();
    }
    searchTipAdapter.notifyDataSetChanged();
    updateSearchTipVisibility();
    AppLogger.logDebug(getClass().getName() + "==", "查询数据 onRefresh");
    reloadClasses(styleId, "", false);
  }

  /**
   * Resets both page counters and otherSchoolEnd so paging restarts on the own-school list.
   * Load-more is disabled so it cannot fire while page 1 is loading.
   */
  private void reloadClasses(String classStyleId, String seachJson, boolean seach) {
    this.searchJson = seachJson;
    page = 1;
    otherPage = 1;
    this.styleId = classStyleId;
    adapter.setEnableLoadMore(false);
    otherSchoolEnd = false;
    loadSchoolClassList(classStyleId, seachJson, page, seach);

  }

  /**
   * Inside the callback, page is this parameter, not the field, so each branch follows the page
   * that was requested. The school sent is the logged-in user's school, or App.schoolList's for a
   * visitor. If reading the user fails, an empty school is sent and the school fields are cleared.
   */
  public void loadSchoolClassList(String classStyleId, String searchJson, long page, boolean seach) {
    String school = "";
    final String uid;
    if (App.getInstance().isLoggedIn()) {
      uid = App.getInstance().getUid();
      try {
        UserBean userBean = App.getInstance().getUserBean();
        school = userBean.getUsers_school();
        schoolId = school;
        schoolName = userBean.getSchool_name();
        schoolNameEn = userBean.getSchool_name_en();
        schoolLogo = userBean.getSchool_logo();
      } catch (Exception e) {

        AppLogger.logDebug(getClass().getName() + "==", "已经登录，搜索数据异常 e=" + e.toString());
        school = "";
        resetSchoolInfo();
      }
    } else {
      uid = "";
      // A visitor uses App.schoolList when one is set. Otherwise all school fields are reset to
      // empty strings.
      if (App.schoolList != null) {
        schoolId = App.schoolList.school;
        school = App.schoolList.school;
        schoolName = App.schoolList.name;
        schoolNameEn = App.schoolList.name_en;
        schoolLogo = App.schoolList.logo;
      } else {
        resetSchoolInfo();
      }
    }
    AppLogger.logObject("----school----", school);
    ApiClient.getInstance().requestSchoolClasses(classStyleId,
        String.valueOf(page), school, searchJson, uid,
        ClassListFragment.this,
        new ApiCallback(this.getActivity()) {
          @Override
          public void onNetFailure(String errorMsg) {
            super.onNetFailure(errorMsg);
            AppLogger.logDebug(getClass().getName() + "==", "搜索数据 onNetFailing =" + errorMsg);
            showLoadError();
          }

          @Override
          public void onDataError(int code, String msg, String data) {
            super.onDataError(code, msg, data);
            AppLogger.logDebug(getClass().getName() + "==", "搜索数据 onDataError =" + code);
            showLoadError();

          }

          @Override
          public void onSuccessArray(JSONArray response) {
            super.onSuccessArray(response);
            AppLogger.logDebug(getClass().getName() + "==", "第一次 requestHotData:" + response);
            try {
              // Classes are read from the list array of the first response element.
              JSONArray list = response.getJSONObject(0).getJSONArray("list");
              List<LiveJson> liveJsons = gson.fromJson(list.toString(),
                  new TypeToken<List<LiveJson>>() {
                  }.getType());
              int size = liveJsons.size();
              if (size > 0) {

                // Page 1 replaces the data and scrolls to the top, while later pages append. This
                // list only ends on an empty page, not on a short one.
                if (page == 1) {
                  recyclerView.scrollToPosition(0);
                  adapter.setNewData(toClassItems(liveJsons, false));
                  AppLogger.logObject("----school 1----", 1);
                } else {
                  adapter.addData(toClassItems(liveJsons, false));
                  AppLogger.logObject("----school 2----", 2);
                  adapter.loadMoreComplete();

                }
              } else {

                // An empty page with a school id set shows a single type-3 logo item on page 1. It
                // then sets otherSchoolEnd so the next load-more goes to other schools, or ends
                // when isChangePlatform is false.
                if (!TextUtils.isEmpty(schoolId)) {
                  if (page == 1) {

                    MultipleClassListItem item = new MultipleClassListItem();
                    item.setItemType(3);
                    item.setSchoolLogoUrl(schoolLogo);
                    List<MultipleClassListItem> list1 = new ArrayList<>();
                    list1.add(item);
                    adapter.setNewData(list1);
                  }
                  otherSchoolEnd = true;
                  adapter.loadMoreComplete();

                } else {
                  // With no school id, an empty page 1 clears the list and shows the empty-school
                  // view, and an empty later page ends load-more.
                  otherSchoolEnd = false;
                  if (page == 1) {  // 设置空布局
                    adapter.setEnableLoadMore(false);
                    if (adapter.getItemCount() > 0) {
                      adapter.setNewData(null);
                    }
                    adapter.setEmptyView(getEmptySchoolView());
                  } else {
                    adapter.loadMoreEnd(true);
                  }
                }
              }

              // The hint class_seach_hit2 appears only when keywords exist and this page had
              // results; the typed text is cleared in both cases.
              if (searchKeywords.size() > 0 && size > 0) {
                mSearchText.setText("");
                mSearchText
                    .setHint(UiUtils.getStringById(R.string.class_seach_hit2));
              } else {
                mSearchText.setText("");
                mSearchText
                    .setHint(UiUtils.getStringById(R.string.class_seach_hit));
              }
              if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
              }

              dismissProgressDialog();

            } catch (JSONException e) {
              dismissProgressDialog();
              AppLogger.logDebug(getClass().getName() + "==", "搜索数据 解析异常 e =" + e.toString());
            }
          }

        });
  }

  /**
   * Pages the other-school list at otherPage and excludes nothing itself; schoolId is sent as the
   * user's own school.
   */
  private void loadOtherSchoolClasses(String classStyleId, String searchJson, long page) {
    ApiClient.getInstance().requestOtherSchoolClasses(classStyleId,
        String.valueOf(page), schoolId, searchJson, App.getInstance().getUid(), ClassListFragment.this,
        new ApiCallback(this.getActivity()) {
          @Override
          public void onNetFailure(String errorMsg) {
            super.onNetFailure(errorMsg);
            AppLogger.logDebug(getClass().getName() + "==", "其他学校的数据 onNetFailing =" + errorMsg);
            showLoadError();

          }

          @Override
          public void onDataError(int code, String msg, String data) {
            super.onDataError(code, msg, data);
            AppLogger.logDebug(getClass().getName() + "==", "其他学校的数据 onDataError =" + code);
            showLoadError();
          }

          @Override
          public void onSuccessArray(JSONArray response) {
            super.onSuccessArray(response);
            AppLogger.logDebug(getClass().getName() + "==", page + "=其他学校的数据 requestHotData:" + response);

            try {
              JSONArray list = response.getJSONObject(0).getJSONArray("list");
              List<LiveJson> liveJsons = gson.fromJson(list.toString(),
                  new TypeToken<List<LiveJson>>() {
                  }.getType());
              int size = liveJsons.size();
              if (size > 0) {

                // Only the first other-school page gets a type-2 header item before its rows.
                if (page == 1) {
                  adapter.addData(toClassItems(liveJsons, true));
                } else {
                  adapter.addData(toClassItems(liveJsons, false));
                }
                // For example, 20 items complete the load and allow another request, while 7 items
                // end paging. otherPage advances in both cases.
                if (size < PAGE_SIZE) {
                  adapter.loadMoreEnd(true);
                } else {
                  adapter.loadMoreComplete();
                }
              } else {
                adapter.loadMoreEnd(true);
              }
              otherPage++;

            } catch (JSONException e) {
              AppLogger
                  .logDebug(getClass().getName() + "==", "其他学校的数据 解析异常 e =" + e.toString());
            }


          }

        });
  }

  /**
   * Wraps each class as a type-1 item. For example, three classes with isMoreSchool true give four
   * items: a type-2 header, then three rows.
   */
  private List<MultipleClassListItem> toClassItems(List<LiveJson> liveJsons, boolean isMoreSchool) {
    List<MultipleClassListItem> items = new ArrayList<>();

    if (isMoreSchool) {
      MultipleClassListItem item = new MultipleClassListItem();
      item.setItemType(2);
      items.add(item);
    }
    for (int i = 0, size = liveJsons.size(); i < size; i++) {
      MultipleClassListItem item = new MultipleClassListItem();
      LiveJson liveJson = liveJsons.get(i);
      item.setItemType(1);
      item.setLiveJson(liveJson);
      items.add(item);
    }
    return items;
  }

  /**
   * The menu, home-area and class icons all open SchoolFragment with the displayed titles;
   * Integer.parseInt needs styleId to be numeric. The close icon posts the stored field titles and
   * classStyleId, not the displayed text, then pops.
   */
  @OnClick({R.id.iv_class, R.id.iv_menu, R.id.iv_top_close, R.id.ll_home_fragment})
  public void onViewClicked(View view) {
    String classTitle = cnTitle.getText().toString().trim();
    String classSubTitle = subTitle.getText().toString().trim();
    switch (view.getId()) {
      case R.id.iv_menu:
      case R.id.ll_home_fragment:
        start(SchoolFragment.newInstance(classTitle, classSubTitle,
            Integer.parseInt(styleId), MessageBean.FRAGMENT_CLASS,
            classStyleId, isChangePlatform()));
        break;
      case R.id.iv_class:
        start(SchoolFragment.newInstance(classTitle, classSubTitle,
            Integer.parseInt(styleId), MessageBean.FRAGMENT_CLASS,
            classStyleId, isChangePlatform()));
        break;
      case R.id.iv_top_close:
        Event.HomeFragInfo info = new Event.HomeFragInfo(this.classTitle, this.classSubTitle,
            this.classStyleId);
        EventBusUtils.post(info);
        pop();
        break;
    }
  }

  private void resetSchoolInfo() {
    schoolId = "";
    schoolName = "";
    schoolNameEn = "";
    schoolLogo = "";
  }

  /**
   * Acts only on LIST_RQC with LIST_RESULT_CODE. It changes the displayed titles and styleId,
   * leaves classStyleId as it was, clears the keywords and reloads page 1.
   */
  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    if (requestCode == MessageBean.LIST_RQC && resultCode == MessageBean.LIST_RESULT_CODE) {

      String classTitle = data.getString(MessageBean.CLASS_TITLE);
      String classSubTitle = data.getString(MessageBean.SUB_TITLE);
      styleId = data.getString(MessageBean.CLASS_STYLE_ID);
      cnTitle.setText(classTitle);
      subTitle.setText(classSubTitle);
      searchKeywords.clear();
      searchTipAdapter.notifyDataSetChanged();
      updateSearchTipVisibility();
      AppLogger.logDebug(getClass().getName() + "==", "查询数据 onFragmentResult");
      reloadClasses(styleId, "", false);
    }

  }

  /**
   * Inflates against the list's parent without attaching it, so the layout params fit. It shows
   * the school logo URL when set, else a bundled drawable.
   */
  private View getEmptySchoolView() {
    if (emptyView == null) {
      emptyView = getLayoutInflater()
          .inflate(R.layout.item_empty_class, (ViewGroup) recyclerView.getParent(), false);
    }
    LoadUrlImageView lv = emptyView.findViewById(R.id.lv_empty_school_logo_item);
    if (!TextUtils.isEmpty(schoolLogo)) {
      lv.setImageLoadUrl(schoolLogo);
    } else {
      lv.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.home_p_abc));
    }
    return emptyView;
  }

  private void showLoadError() {
    if (mSearchText != null) {
      mSearchText.setText("");
      mSearchText.setHint(UiUtils.getStringById(R.string.class_seach_hit));
    }
    if (mRefresh != null) {
      if (mRefresh.isRefreshing()) {
        mRefresh.setRefreshing(false);
      }
      mRefresh.setEnabled(true);
      dismissProgressDialog();
    }
    // Both counters at 1 means the first page failed, so the list is cleared and the error view
    // becomes the empty view. For example, when a request for page 2 fails, page - 1 is 1, so this
    // branch is skipped and page is stepped back to 1.
    if (page - 1 == 0 && otherPage - 1 == 0) {
      if (adapter != null) {
        adapter.setEnableLoadMore(false);
        if (adapter.getItemCount() > 0) {
          adapter.setNewData(null);
        }
        View errorView = getLayoutInflater()
            .inflate(R.layout.load_error_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(errorView);
      }
    } else {
      // While the own-school list is still active, page was already advanced by
      // onLoadMoreRequested. Decrementing it keeps the next retry on the page that failed.
      // otherPage only advances on success, so it already points at the page that failed.
      if (!otherSchoolEnd) {
        if (page > 1) {
          page--;
        }
      }
      if (adapter != null) {
        adapter.loadMoreFail();
      }
    }
  }

  /**
   * Fetches the home class list, whose callback sets the style and titles and then reloads.
   */
  private void loadHomeClassList() {
    // A visitor with a non-empty App.schoolList.school uses that school instead of the stored
    // user school.
    String schoolId = App.getInstance().getUsersSchool();
    if (!App.getInstance().isLoggedIn()) {
      if (App.schoolList != null) {
        String schoolIdT = App.schoolList.school;
        if (!TextUtils.isEmpty(schoolIdT)) {
          schoolId = schoolIdT;
        }
      }
    }

    ApiClient.getInstance().requestHomeClassList(schoolId, context, new ClassListFragment.HomeClassCallback(context));
  }

  /**
   * While otherSchoolEnd is false, page is incremented before requesting it. Afterwards,
   * other-school paging depends on isChangePlatform, and otherwise the list is marked ended.
   */
  @Override
  public void onLoadMoreRequested() {
    AppLogger.logDebug(getClass().getName() + "==", "查询数据 onLoadMoreRequested");
    if (!otherSchoolEnd) {
      page++;
      loadSchoolClassList(styleId, searchJson, page, false);
    } else {
      AppLogger.logDebug(getClass().getName() + "==", "谁调用的 2");
      if (isChangePlatform()) {
        loadOtherSchoolClasses(styleId, searchJson, otherPage);
      } else {
        adapter.loadMoreEnd(true);
      }

    }
  }

  /**
   * Refreshes isVisitor when the visitor login screen closes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVisitorLoginClosed(Event.closeVisitorLogin visitorLogin) {
    isVisitor = UiUtils.isLogin();
  }

  /**
   * Any ChangeType event reloads page 1 of the current style without keywords.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeType(Event.ChangeType bean) {
    AppLogger.logObject("----school----", bean.type);
    reloadDefaultData();

  }

  /**
   * The reload is requested with an empty searchJson before the keywords are cleared, so the
   * clearing only resets the chips.
   */
  public void reloadDefaultData() {
    AppLogger.logDebug(getClass().getName() + "==", "查询数据 reSetDefaultData恢复默认数据");
    reloadClasses(styleId, "", false);
    if (!searchKeywords.isEmpty()) {
      searchKeywords.clear();
      searchTipAdapter.notifyDataSetChanged();
    }
    updateSearchTipVisibility();
  }

  /**
   * Pops this fragment only when the event is addressed to CLOSE_FRAGMENT_TAG.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCloseFragment(CloseFragmentBean bean) {
    String string = bean.getBusTo();
    AppLogger.logDebug(getClass().getName() + "==", "11111111111 string=" + string);
    if (MessageBean.CLOSE_FRAGMENT_TAG.equals(string)) {
      pop();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHomeFragInfo(Event.HomeFragInfo info) {
  }

  /**
   * Every String posted on the bus reaches this method, but only CHANGE_MENU sets the flag; the
   * reload is deferred to the next onSupportVisible.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeMenu(String menuType) {
    if (MessageBean.CHANGE_MENU.equals(menuType)) {
      menuChanged = true;
    }
  }

  /**
   * Reads the stored flag under the key as spelled. An empty value or "1" returns true, while "0"
   * or any other value returns false.
   */
  private boolean isChangePlatform() {
    String user_id = PrefsUtils2.getString(getContext(), "isChangePlatfrom");
    if (TextUtils.isEmpty(user_id)) {
      return true;
    } else {
      if (user_id.equals("0")) {
        return false;
      } else if (user_id.equals("1")) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Handles the home class list for loadHomeClassList and takes the first entry as the new style.
   */
  private class HomeClassCallback extends ApiCallback {

    public HomeClassCallback(Context context) {
      super(context);
    }

    @Override
    public void onSuccessArray(JSONArray jsonArray) {
      super.onSuccessArray(jsonArray);
      dismissProgressDialog();
      try {
        ArrayList<Object> fragments = new ArrayList<>();
        fragments.clear();
        List<HomeClassBean> listClassBean;
        // Uses element 1 when the array has more than one element, else element 0. For example, a
        // length-2 array uses index 1.
        int i = jsonArray.length() > 1 ? 1 : 0;
        listClassBean = gson.fromJson(jsonArray.get(i).toString(),
            new TypeToken<List<HomeClassBean>>() {
            }.getType());
        // The first entry's id becomes both styleId and classStyleId, and its names become the
        // titles, before page 1 is reloaded.
        styleId = listClassBean.get(0).id;
        classStyleId = listClassBean.get(0).id;
        cnTitle.setText(listClassBean.get(0).name_ch);
        subTitle.setText(listClassBean.get(0).name_en);
        reloadClasses(styleId, "", false);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * Failures only close the dialog, leaving the current list and style unchanged.
     */
    @Override
    public void onNetFailure(String errMsg) {
      dismissProgressDialog();
    }

    @Override
    public void onDataError(int code, String msg, String data) {
      dismissProgressDialog();
    }
  }

}
