/*
 * Shows followed teachers in a paged, pull-to-refresh list, with the same page, empty-state and
 * popup handling as the class list. onResume and refresh load page 1 and load-more asks for the
 * next page. TeacherListCallback merges each reply into teacherList, the list behind the adapter.
 * Tapping the attention control sends a toggle for that teacher, and on success the callback flips
 * emporary and marks the row. Tapping a row opens the teacher page in a reused LeftPopupWindow.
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
import com.beldavex.live.bean.AttentionTeachBean;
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

public class AttentionTeacherFragment extends BaseSimpleFragment {

  private static AttentionTeacherFragment instance;
  /**
   * The field starts at 0, but onResume sets it to 1 before the first request, so the pages sent
   * count from 1.
   */
  private int pageIndex = 0;
  private AttentionTeacherAdapter adapter;
  private LeftPopupWindow popupWindow;

  public static AttentionTeacherFragment getInstance() {
    if (instance == null) {
      instance = new AttentionTeacherFragment();
    }
    return instance;
  }


  @BindView(R.id.rl_attention) RecyclerView mRlAttention;
  @BindView(R.id.srf_attention_class) SmartRefreshLayout mSrfAttentionClass;
  @BindView(R.id.ll_not_attention_class) LinearLayout mLlNotAttentionClass;
  private List<AttentionTeachBean> teacherList = new ArrayList<>();

  @Override
  public void onResume() {
    super.onResume();
    pageIndex = 1;
    loadData();
  }

  /**
   * The callback reads pageIndex at reply time to choose between replacing the list and appending
   * to it.
   */
  private void loadData() {
    new ApiClient().getAttentionTeacherList(App.getInstance().getUid(), App.getInstance().getToken(),pageIndex, this,
        new TeacherListCallback(context));
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_attention_teacher;
  }

  @Override protected void initData2() {

    initView();
   }

  private class TeacherListCallback extends ApiCallback {
    public TeacherListCallback(Context context) {
      super(context);
    }

    /**
     * Same page rules as the class list. An empty first page shows the empty state, and an empty
     * later page steps pageIndex back. A non-empty first page replaces the whole list, and a
     * non-empty later page is appended to it.
     */
    @Override public void onSuccess(JSONArray jsonArray) {
      super.onSuccess(jsonArray);
      mSrfAttentionClass.finishRefresh();
      mSrfAttentionClass.finishLoadMore();
      try {
        java.lang.reflect.Type type = new TypeToken<List<AttentionTeachBean>>() {}.getType();
        Gson gson = new Gson();
        // Only the reply's first element is parsed. A JSONException is printed and leaves both the
        // list and pageIndex unchanged.
        List<AttentionTeachBean> datas2 = gson.fromJson(jsonArray.get(0).toString(), type);
        if (pageIndex == 1 && datas2.size()<=0) {
          showListState(false);
        }else if(pageIndex !=1 && datas2.size()<=0){
          pageIndex--;
        }else {
          if (pageIndex == 1) {
            teacherList.clear();
          }
          teacherList.addAll(datas2);
          showListState(true);
          adapter.setNewData(teacherList);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override public void onFail(String errMsg) {
      super.onFail(errMsg);
      // Failure and error both go through showListState(false): page 1 shows the empty state, and
      // a later page steps back by one.
      showListState(false);
    }

    @Override public void onError(int errId, String errMsg, String errStyle) {
      super.onError(errId, errMsg, errStyle);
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
        // The step is taken before the request; an empty or failed page undoes it.
        pageIndex++;
        loadData();
      }
    });

    mRlAttention.setLayoutManager(new LinearLayoutManager(context));
    adapter = new AttentionTeacherAdapter(R.layout.adapter_attention_teacher, teacherList);
    mRlAttention.setAdapter(adapter);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.av_attention:
            AttentionTeachBean bean = teacherList.get(position);
            // Only teacher_uid is sent, with no requested state. The row's emporary is flipped
            // only when the reply succeeds.
            requestToggleAttention(bean.teacher_uid,position);
            break;
        }
      }
    });
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionTeachBean bean = teacherList.get(position);
         // The page URL is teacherIndexUrlForUid with teacher_uid appended directly.
         String url = App.teacherIndexUrlForUid +bean.teacher_uid;
        // The popup is built once with activity and reused. onDestroyView destroys it and clears
        // the reference.
        if (popupWindow == null) {
          popupWindow = new LeftPopupWindow(activity);
        }
        popupWindow.loadWebPage("", url, "", true, 200, false);
        popupWindow.showPopupWindow();
      }
    });
  }

  public void requestToggleAttention(String id,int position) {
    // The anonymous callback captures position and flips the bean at that index in teacherList
    // when the reply arrives. Failure and error get only the base ApiCallback handling.
    ApiClient.getInstance()
        .toggleTeacherAttention(App.getInstance().getUid(), id,App.getInstance().getToken(),this,new ApiCallback(getActivity()){
          @Override public void onSuccess(JSONArray jsonArray) {
            super.onSuccess(jsonArray);
            AttentionTeachBean bean = teacherList.get(position);
            if(bean.emporary!=1){
              bean.emporary=1;
            }else {
              bean.emporary=0;
            }
            adapter.setClickedPosition(position);
            adapter.setNewData(teacherList);
          }
        });
  }

  /**
   * Example: a failed page 3 load sets pageIndex back to 2 and keeps the list visible. Only page 1
   * switches to ll_not_attention_class.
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
    // A showing popup is dismissed before onDestroy, and the reference is then dropped.
    if(popupWindow!=null){
      if(popupWindow.isShowing()){
        popupWindow.dismiss();
      }
      popupWindow.onDestroy();
      popupWindow=null;
    }
  }
}
