/*
 * Shows the user's followed classes in a paged, pull-to-refresh list and lets each row be followed
 * or unfollowed. onResume and pull-to-refresh load page 1 and load-more asks for the next page.
 * ClassListCallback merges each reply into classList, which is the list the adapter shows. A tap
 * on the attention control sends a toggle request, and on success its callback flips the bean's
 * emporary and marks the row. A tap on the row opens the class page in a LeftPopupWindow that is
 * built once and torn down in onDestroyView.
 */
package com.beldavex.live.ui.fragment.attention;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.AttentionClassBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import api.ApiClient;

import callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AttentionClassFragment extends BaseSimpleFragment {

  /**
   * getInstance builds one fragment on its first call and returns that same object afterwards,
   * including to AttentionFragment's pager.
   */
  private static AttentionClassFragment instance;
  /**
   * The page sent with each list request counts from 1. It is advanced before a load-more call and
   * stepped back when that page comes back empty or fails.
   */
  private int pageIndex = 1;
  private AttentionClassAdapter adapter;
  private LeftPopupWindow popupWindow;

  public static AttentionClassFragment getInstance() {
    if (instance == null) {
      instance = new AttentionClassFragment();
    }
    return instance;
  }

  @BindView(R.id.rl_attention) RecyclerView mRlAttention;
  @BindView(R.id.srf_attention_class) SmartRefreshLayout mSrfAttentionClass;
  @BindView(R.id.ll_not_attention_class) LinearLayout mLlNotAttentionClass;
  /**
   * The adapter is given this list at construction and again through setNewData, so rows reflect
   * the changes made to it in place.
   */
  private List<AttentionClassBean> classList =new ArrayList<>();

  @Override
  public void onResume() {
    super.onResume();
    pageIndex = 1;
    loadData();
  }

  /**
   * The callback reads pageIndex when the reply arrives, not the value that was sent, and decides
   * from it whether to replace the list or append to it.
   */
  private void loadData() {
    new ApiClient().getAttentionClassList(App.getInstance().getUid(), App.getInstance().getToken(),pageIndex, this,
        new ClassListCallback(context));
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_attention_class;
  }

  @Override protected void initData2() {

    initView();
  }

  private class ClassListCallback extends ApiCallback {
    public ClassListCallback(Context context) {
      super(context);
    }

    @Override public void onSuccess(JSONArray jsonArray) {
      super.onSuccess(jsonArray);
      mSrfAttentionClass.finishRefresh();
      mSrfAttentionClass.finishLoadMore();
      try {
        java.lang.reflect.Type type = new TypeToken<List<AttentionClassBean>>() {}.getType();
        Gson gson = new Gson();
        // Only the first element of the reply array is parsed, as a JSON list of beans. A
        // JSONException is printed and leaves both the list and pageIndex as they were.
        List<AttentionClassBean> datas2 = gson.fromJson(jsonArray.get(0).toString(), type);
        // An empty first page shows the empty state. An empty later page steps pageIndex back, so
        // the next load-more asks for the same page again. A non-empty first page replaces the
        // whole list; a non-empty later page is appended to it.
        if (pageIndex == 1 && datas2.size()<=0) {
          showListState(false);
        }else if(pageIndex !=1 && datas2.size()<=0){
          pageIndex--;
        }else {
          if (pageIndex == 1) {
            classList.clear();
          }
          classList.addAll(datas2);
          showListState(true);
          // Example: page 1 with 10 beans gives 10 rows, and page 2 with 5 beans gives 15. An
          // empty page 3 sets pageIndex back to 2 and keeps all 15 rows.
          adapter.setNewData(classList);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * A failure on page 1 shows the empty state; a failure on a later page steps back by one and
     * keeps the loaded list.
     */
    @Override public void onFail(String errMsg) {
      super.onFail(errMsg);
      showListState(false);
    }

    @Override public void onError(int errId, String errMsg, String errStyle) {
      super.onError(errId, errMsg, errStyle);
      // An error follows the same showListState(false) rule as a failure.
      showListState(false);
    }
  }

  private void initView() {
    mSrfAttentionClass.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex=1;
        loadData();
      }
    });
    mSrfAttentionClass.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The step is taken before the request, so the callbacks can undo it when the page is
        // empty or the call fails.
        pageIndex++;
        loadData();
      }
    });

    mRlAttention.setLayoutManager(new LinearLayoutManager(context));
    adapter = new AttentionClassAdapter(R.layout.adapter_attention_class, classList);
    mRlAttention.setAdapter(adapter);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.av_attention:
            AttentionClassBean bean = classList.get(position);
            // The request value comes from the current state: 0 when emporary is not 1, and 1 when
            // it is.
            if(bean.emporary!=1){
              requestToggleAttention(0, bean.class_id, position);
            }else {
              requestToggleAttention(1, bean.class_id, position);
            }
            break;
        }
      }
    });
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionClassBean bean = classList.get(position);
        // A price_type equal to MessageBean.MONEY_DOLLAR gives a "$ " prefix before android_price,
        // and any other value gives "¥ ".
        String price = MessageBean.MONEY_DOLLAR.equals(bean.price_type) ? "$ "+bean.android_price
            : "¥ "+bean.android_price;
        String url = App.courseHomeUrl + bean.class_id + "&uid=" + App.getInstance().getUid() + "&token=" + App.getInstance().getToken();
        // The popup is created on the first tap and reused afterwards. onDestroyView destroys it
        // and clears the reference, so a new view builds a fresh one.
        if (popupWindow == null) {
          popupWindow = new LeftPopupWindow(hostActivity);
        }
        popupWindow.setPriceAndId(price,bean.class_id);
        popupWindow.loadWebPage("", url, "", true, 200, false);
        popupWindow.showPopupWindow();
      }
    });
  }

  /**
   * 关注和取消关注课程
   */
  public void requestToggleAttention(int temporary, String classId,int position) {
    new ApiClient().setClassAttention(App.getInstance().getUid(), App.getInstance().getToken(), temporary, classId, this,
        new ClassAttentionCallback(context,position));
  }
  private class ClassAttentionCallback extends ApiCallback {
    /**
     * This is the row index captured when the request was sent; onSuccess reads classList at that
     * index when the reply arrives.
     */
    private int position;
    public ClassAttentionCallback(Context context,int position) {
      super(context);
      this.position=position;
    }
    /**
     * emporary is flipped locally only after a successful reply. The row is then marked so the
     * adapter binds it with setAttentionAnimated.
     */
    @Override public void onSuccess(JSONArray jsonArray) {
      super.onSuccess(jsonArray);
      AttentionClassBean bean = classList.get(position);
      if(bean.emporary!=1){
        bean.emporary=1;
      }else {
        bean.emporary=0;
      }
      adapter.setClickedPosition(position);
      adapter.setNewData(classList);
    }
    @Override public void onFail(String errMsg) {
      super.onFail(errMsg);
    }
    @Override public void onError(int errId, String errMsg, String errStyle) {
      super.onError(errId, errMsg, errStyle);
    }
  }

  /**
   * Ends both the refresh and load-more animations, then shows either the list or the empty view.
   * Example: a failed page 3 sets pageIndex back to 2 and keeps the list visible, so the next
   * load-more asks for page 3 again. Only page 1 shows the empty view.
   */
  private void showListState(boolean hasData){
    mSrfAttentionClass.finishRefresh();
    mSrfAttentionClass.finishLoadMore();
    if (hasData){
      mRlAttention.setVisibility(View.VISIBLE);
      mLlNotAttentionClass.setVisibility(View.INVISIBLE);
    }else {
      if(pageIndex>1){
        pageIndex--;
        return;
      }
      mRlAttention.setVisibility(View.INVISIBLE);
      mLlNotAttentionClass.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // A popup that is showing is dismissed before onDestroy runs.
    if(popupWindow!=null){
      if(popupWindow.isShowing()){
        popupWindow.dismiss();
      }
      popupWindow.onDestroy();
      popupWindow=null;
    }
  }
}
