/*
 * Shows the logged-in user's joined courses in a paged RecyclerView with pull-to-refresh and
 * load-more. Both gestures call loadClasses, which reads the shared page and mode fields when the
 * reply arrives. A refresh replaces the list when courses arrive, while load-more merges the shown
 * course items with the new page. Items are ordered in-progress first and expired last, with
 * section titles written into the titles map that SectionTitleDecoration reads. loadLanguageTags
 * then fetches user info per course to set each show flag and trigger the redraw.
 */
package app.ui.learn;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.now.base.BaseFragment;
import com.beldavex.live.now.ui.entity.LearnJoinEntity;
import com.beldavex.live.now.ui.learn.adapter.LearnCoursesStudyAdapter;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.now.widget.StateLayout;
import com.beldavex.live.utils.IndexOfLinearLayoutManager;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.decoration.SectionTitleDecoration;
import api.ApiClient;
import callback.ApiCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnCoursesFragment extends BaseFragment {
    /**
     * Values for mode; the load callback compares mode with them to decide whether to replace the
     * list or merge into it.
     */
    public static int REFRESH_MODE=1;
    public static int LOAD_MORE_MODE=2;
    private LearnCoursesStudyAdapter adapter;

    /**
     * Set by the listeners just before loadClasses and read when the reply arrives, not captured
     * per request.
     */
    private int mode = REFRESH_MODE;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a reply with at
     * least one course, so after an empty page the next load-more asks for the same page again.
     */
    private int page=1;
    private RecyclerView recyclerView;
    /**
     * Adapter position to section title. The decoration gets this map object in initEvents;
     * entries are rebuilt after each successful load.
     */
    private LinkedHashMap<Integer, String> titles=new LinkedHashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    protected void initView(View view) {
        recyclerView=(RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout=(SmartRefreshLayout) view.findViewById(R.id.swipe_refresh);
        stateLayout=view.findViewById(R.id.state_layout);
        initRefreshLayout();

        // The retry goes through autoRefresh, so it takes the same path as a pull: page reset to 1
        // and the list replaced.
        stateLayout.setOnClickRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        recyclerView.setLayoutManager(new IndexOfLinearLayoutManager(getActivity(),OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new SectionTitleDecoration(getActivity(),titles,true));

        adapter=new LearnCoursesStudyAdapter();
        recyclerView.setAdapter(adapter);

        adapter.openLoadAnimation(4);
        adapter.setListener(new LearnCoursesStudyAdapter.OnCourseItemClickListener() {

            @Override
            public void onCourseClick(int position, LearnJoinEntity.JoinClass itemData) {
                // Passes 2 when loadLanguageTags has set the course's show flag, otherwise -1.
                // Before those replies arrive, the flag is whatever the parsed course carries.
                int id = itemData.isShowDaiYu() ? 2 : -1;
                Navigator.toStudyClass(getActivity(), itemData.getId(),MessageBean.STUDY_CLASS, itemData.getAvatar(), itemData.getClassThumb(), id);
            }

            @Override
            public void onBuyClick(int position, String cid) {
                // The buy action goes through enterClass, which checks login and fetches the class
                // before navigating.
                enterClass(cid);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a login nothing is loaded and the user is sent to the login screen.
        if (!App.getInstance().isLoggedIn()) {
            Navigator.toLogin(getActivity());
            return;
        }
        // autoRefresh fires the refresh listener, which resets page and mode before the first
        // load.
        refreshLayout.autoRefresh();
    }

    private void initRefreshLayout() {
        // Load-more starts on its own when the list is scrolled to the end, without a pull-up
        // gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page=1;
                mode=REFRESH_MODE;
                loadClasses();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is left as is, so load-more asks for the page after the last one that
                // returned courses.
                mode=LOAD_MORE_MODE;
                loadClasses();
            }
        });
    }

    private void enterClass(final String classUniqueId) {

        if (!App.getInstance().isLoggedIn()) {
            Navigator.toLogin(getActivity());
            return;
        }

        // The progress dialog is dismissed by finishRefreshing in every callback path below,
        // including success.
        showProgressCancelable(UiUtils.getStringById(R.string.please_wait), false);

        ApiClient.getInstance().getClassInfo(App.getInstance().getUid(), classUniqueId, "", this, new ApiCallback(getActivity()) {
            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                finishRefreshing();
            }

            @Override
            public void onError(int errCode, String errMsg, String errModule) {
                super.onError(errCode, errMsg, errModule);
                finishRefreshing();
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                try {
                    finishRefreshing();
                    // Expects info.class to hold the class as a JSON string, which Gson maps to
                    // ClassBean. A missing key throws JSONException, which is only printed, so no
                    // navigation happens.
                    JSONObject infoObj = response.getJSONObject("info");

                    String classDetail = infoObj.getString("class");
                    Gson gson = new Gson();

                    ClassBean bean = gson.fromJson(classDetail, ClassBean.class);
                    Navigator.toClassDetail(getActivity(), bean, 202);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadClasses(){
        // Joined classes with info[0].myjoinclass, as on MyCoursesStudyActivity; getMyJoinedClasses is
        // the school-class list of MySchoolClassActivity.
        ApiClient.getInstance().getMyStudyCourses(App.getInstance().getUid(),App.getInstance().getToken(),page,getActivity(),new ApiCallback(getActivity()) {
            @Override
            public void onFailure(String errMsg) {
                // Any request failure stops the indicators and shows the network-error view in
                // place of the list, whatever was shown before.
                super.onFailure(errMsg);
                finishRefreshing();
                setEmptyState(View.VISIBLE);
                Logger.d("onDataError111111111");
            }

            @Override
            public void onError(int errCode, String errMsg, String errModule) {
                super.onError(errCode, errMsg, errModule);
                finishRefreshing();
                setEmptyState(View.VISIBLE);
                Logger.d("onDataError111111111");
            }

            @Override
            public void onArraySuccess(JSONArray response) {
                super.onArraySuccess(response);
                try {

                    // A reply clears the network-error and empty views before parsing; if parsing
                    // then throws, the catch shows the error view again.
                    setEmptyState(View.GONE);

                    stateLayout.showEmpty(View.GONE);
                    // The course list sits as a JSON string under myjoinclass in the first array
                    // element.
                    JSONObject object = response.getJSONObject(0);
                    Gson gson = new Gson();

                    Type type = new TypeToken<List<LearnJoinEntity.JoinClass>>() {
                    }.getType();
                    List<LearnJoinEntity.JoinClass> joinClasses = gson.fromJson(object.getString("myjoinclass"), type);

                    // nNum counts only this page's courses. It, not the merged size, decides
                    // whether page advances and the adapter is updated.
                    int nNum = joinClasses.size();

                    ArrayList<LearnJoinEntity.JoinClass> temps=new ArrayList<>();

                    ArrayList<LearnJoinEntity.JoinClass> endJoins=new ArrayList<>();

                    ArrayList<LearnJoinEntity.JoinClass> learningJoins=new ArrayList<>();
                    if (mode==LOAD_MORE_MODE){
                        // keep the course items already shown before appending the new page
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            int itemType = adapter.getData().get(i).getItemType();
                                if (itemType == 1) {
                                    LearnJoinEntity.JoinClass data = adapter.getData().get(i);
                                    temps.add(data);
                                }
                        }
                    }
                    // New courses go after the kept ones, so later pages extend the earlier order
                    // before regrouping.
                    temps.addAll(joinClasses);

                   // Splits by isExpire while setting each course's section title, e.g. kept [C
                   // active] plus page [A expired, B active] gives learningJoins [C, B] and
                   // endJoins [A].
                   for (int i=0;i<temps.size();i++){
                       if (temps.get(i).isExpire()) {
                           temps.get(i).setClassTitle(getString(R.string.learn_time_end_layout));
                           if (ListUtil.isListEmpty(endJoins)){
                               LearnJoinEntity.JoinClass bean=new LearnJoinEntity.JoinClass();
                               bean.setClassTitle(getString(R.string.learn_time_end_layout));
                               endJoins.add(temps.get(i));
                           }else {
                               endJoins.add(temps.get(i));
                           }
                       }else{
                           temps.get(i).setClassTitle(getString(R.string.learn_in));
                           if (ListUtil.isListEmpty(learningJoins)){
                               LearnJoinEntity.JoinClass bean=new LearnJoinEntity.JoinClass();
                               bean.setClassTitle(getString(R.string.learn_in));
                               learningJoins.add(temps.get(i));
                           }else{
                               learningJoins.add(temps.get(i));
                           }
                       }
                   }
                    // temps is reused for the final order: in-progress courses first and expired
                    // ones last, each group keeping its merged order. For the example above this
                    // gives [C, B, A].
                    temps.clear();
                    temps.addAll(learningJoins);
                    temps.addAll(endJoins);


                        // A refresh also resets the no-more-data flag, so load-more can run again
                        // after a new first page.
                        if (mode==REFRESH_MODE){
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (nNum>0){
                                page++;
                                // Adapter data is replaced without a notify call; the redraw comes
                                // from loadLanguageTags once a callback for the last position
                                // runs.
                                adapter.getData().clear();
                                adapter.getData().addAll(temps);
                            }else{
                                stateLayout.showEmpty(View.VISIBLE);
                            }
                        }else if (mode==LOAD_MORE_MODE){
                            refreshLayout.finishLoadMore();

                            // An empty page leaves the shown list and page unchanged, and only the
                            // load-more indicator is stopped.
                            if (nNum>0){
                                page++;
                                adapter.getData().clear();
                                adapter.getData().addAll(temps);

                                LogUtils.log("----school 2----",2);
                            }
                        }


                        // titles is rebuilt only when there is at least one item, so an empty
                        // result keeps the previous headers.
                        int entityPosition=temps.size();

                    // record a section title wherever the title changes
                    if (entityPosition>0){
                        titles.clear();
                        titles.put(0,temps.get(0).getClassTitle());
                        for (int i=1;i<entityPosition;i++){
                            String titleName =temps.get(i-1).getClassTitle();
                            String title =temps.get(i).getClassTitle();
                            // Titles are compared ignoring case. For [C, B, A] above this records
                            // the learn_in string at 0 and the learn_time_end_layout string at 2.
                            if (!titleName.equalsIgnoreCase(title)){
                                titles.put(i,temps.get(i).getClassTitle());
                            }
                        }

                    }

                    // User info is fetched for the merged list; those replies set each show flag
                    // and trigger the redraw.
                    loadLanguageTags(temps);


                    finishRefreshing();


                } catch (Exception e) {
                    // Any exception, including a missing key or a Gson failure, ends the
                    // indicators and shows the network-error view.
                    e.printStackTrace();
                    finishRefreshing();
                    setEmptyState(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Sends one user-info request per course uid and skips uids that are empty or "0". Each reply
     * updates the course it was sent for. The list is redrawn only when the callback for the last
     * position runs.
     */
    private void loadLanguageTags(List<LearnJoinEntity.JoinClass> courseList) {
        // A null list does nothing, and an empty list makes no request and no notify call.
        if (courseList == null) return;
        int size =courseList.size();
        for (int i=0;i<size;i++){
            final String classId =courseList.get(i).getUid();
            // position and course are captured per iteration so each reply updates its own course.
            // course is the same object held in the adapter data, since the lists hold references.
            final int position=i;
            final LearnJoinEntity.JoinClass course =courseList.get(i);
            if (!TextUtils.isEmpty(classId) && !"0".equals(classId)) {
                ApiClient.getInstance().getUserInfo(classId, getActivity(), new ApiCallback(getActivity()) {
                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        finishRefreshing();
                        // The last-position check uses the adapter size at reply time, so the
                        // redraw follows that one reply, not the completion of all of them.
                        if (position == adapter.getData().size() - 1){
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, String errModule) {
                        super.onError(errCode, errMsg, errModule);
                        finishRefreshing();
                        if (position == adapter.getData().size() - 1) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String language = "";
                        try {
                            // A missing info or language key leaves language empty, which clears
                            // the flag below.
                            language = response.getJSONObject("info").getString("language");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(language)) {
                            // Only the exact string 2 sets the flag; any other non-empty value
                            // clears it.
                            if (language.equals("2")) {
                                course.setShowDaiYu(true);
                            } else {
                                course.setShowDaiYu(false);
                            }
                        } else {
                            course.setShowDaiYu(false);
                        }

                        if (position == adapter.getData().size() - 1) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }else{
                // A skipped last course triggers the redraw here, since no callback exists to do
                // it.
                if (i==courseList.size()-1){
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }
    /**
     * Stops both the refresh and load-more animations and dismisses progress, so callers need not
     * know which one is active.
     */
    private void finishRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        dismissProgress();
    }

    /**
     * Drives the network-error view. VISIBLE shows it and hides the list; any other value is
     * passed to the error view and the list is shown.
     */
    private void setEmptyState(int state) {
        stateLayout.showNetworkError(state);
        if (state == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
