package com.beldavex.live.now.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MyOpenCoursesBean;
import com.beldavex.live.now.base.BaseActivity;
import com.beldavex.live.now.ui.mine.adapter.MyCreateCoursesAdapter;
import com.beldavex.live.now.util.NavigationUtil;
import com.beldavex.live.now.widget.StateLayout;
import com.beldavex.live.utils.Navigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;

import callback.ApiCallback;

import if_.j_2;

import ih.d_2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the courses the user opened, one page per request; refresh restarts at page 1 and
 * load-more asks for the current page.
 */
public class TeachingCentreActivity extends BaseActivity {
    private ImageView backButton;
    private TextView audioUpdateText;
    private TextView videoListText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private MyCreateCoursesAdapter coursesAdapter;
    public static int MODE_REFRESH = 1;
    public static int MODE_LOAD_MORE = 2;
    private int loadMode = MODE_REFRESH;
    /**
     * Next page to request. It only advances after a non-empty page arrives, so an empty or failed
     * load-more asks for the same page again.
     */
    private int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaching_centre;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        audioUpdateText = findViewById(R.id.tv_audio_update);
        videoListText = findViewById(R.id.tv_video_list);
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.swipe_refresh);
        stateLayout = findViewById(R.id.state_layout);
        backButton.setOnClickListener(this);
        audioUpdateText.setOnClickListener(this);
        videoListText.setOnClickListener(this);
        stateLayout.setOnClickRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.h();
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        coursesAdapter = new MyCreateCoursesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(coursesAdapter);
        coursesAdapter.openLoadAnimation(4);
        coursesAdapter.setCourseClickListener(new MyCreateCoursesAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int position, MyOpenCoursesBean.ListCourses courses) {
                Navigator.openCourseDetail(TeachingCentreActivity.this, courses.getId(), MessageBean.OPEN_CLASS, courses.getAvatar(), courses.getClassThumb());
            }
        });
        refreshLayout.a(new d_2() {
            @Override
            public void a_(@NonNull j_2 refreshlayout) {
                // Reset before the request so a refresh always starts from the first page,
                // whatever load-more reached.
                page = 1;
                loadMode = MODE_REFRESH;
                showDefaultProgress();
            }
        });
        refreshLayout.a(new ih.b_2() {
            @Override
            public void a(@NonNull j_2 refreshlayout) {
                // page is left as is here; the success handler advances it.
                loadMode = MODE_LOAD_MORE;
                showDefaultProgress();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_audio_update) {
            NavigationUtil.gotoAudio(this);
        } else if (id == R.id.tv_video_list) {
            NavigationUtil.gotoLiveRecordWithUid(this, App.getInstance().getUidOrDefault());
        }
    }

    @Override
    public void initData() {
        super.initData();
        refreshLayout.h();
    }

    private void showDefaultProgress() {
        ApiClient.getInstance().getMyOpenCourses(App.getInstance().getUid(), App.getInstance().getToken(), page, this, new ApiCallback(this) {

            @Override
            public void onNetFailing(String strErrMsg) {
                super.onNetFailing(strErrMsg);
                finishLoading();
                setListState(0);
            }

            @Override
            public void onDataError(int errorNo, String strMsg, String strDetail) {
                super.onDataError(errorNo, strMsg, strDetail);
                finishLoading();
                setListState(0);
            }

            @Override
            public void onArraySuccess(JSONArray array) {
                super.onArraySuccess(array);

                try {
                    // The list is made visible before parsing, so a parse failure leaves it
                    // visible with its old rows.
                    setListState(8);
                    stateLayout.showEmpty(8);

                    Gson gson = new Gson();
                    // Only the first element is read; an empty array throws and is caught below,
                    // which just ends loading.
                    JSONObject jsonObj = array.getJSONObject(0);
                    List<MyOpenCoursesBean.ListCourses> list = gson.fromJson(jsonObj.getString("list"), new TypeToken<List<MyOpenCoursesBean.ListCourses>>(){}.getType());
                    int listsize = list.size();
                    if (loadMode == MODE_REFRESH) {
                        if (listsize > 0) {
                            page++;
                            coursesAdapter.setNewData(list);
                            // index_type is read only when the list is non-empty; an empty
                            // index_type keeps the adapter's previous types.
                            List<MyOpenCoursesBean.IndexType> mIndexType = gson.fromJson(jsonObj.getString("index_type"), new TypeToken<List<MyOpenCoursesBean.IndexType>>(){}.getType());
                            if (!mIndexType.isEmpty()) {
                                coursesAdapter.setIndexTypes(mIndexType);
                            }
                        } else {
                            // An empty first page shows the empty view, and page stays at 1.
                            stateLayout.showEmpty(0);
                        }
                        refreshLayout.c();
                        refreshLayout.b();
                    } else if (loadMode == MODE_LOAD_MORE) {
                        if (listsize > 0) {
                            page++;
                            coursesAdapter.addData(list);
                            List<MyOpenCoursesBean.IndexType> mIndexType = gson.fromJson(jsonObj.getString("index_type"), new TypeToken<List<MyOpenCoursesBean.IndexType>>(){}.getType());
                            if (!mIndexType.isEmpty()) {
                                coursesAdapter.setIndexTypes(mIndexType);
                            }
                        }
                    }
                    finishLoading();
                } catch (Exception e) {
                    finishLoading();
                }
            }
        });
    }

    private void finishLoading() {
        dismissProgress();
        refreshLayout.c();
        refreshLayout.d();
    }

    /**
     * 0 hides the list and any other value shows it. The same value goes to showNetworkError, so
     * errors pass 0 and success passes 8.
     */
    private void setListState(int tag) {
        stateLayout.showNetworkError(tag);
            if (tag == 0) {
                recyclerView.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.VISIBLE);
            }
    }
}
