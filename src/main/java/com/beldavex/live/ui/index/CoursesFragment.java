/*
 * Shows a logged-in user's courses in a pull-to-refresh list with a header holding three filter
 * selectors. Setup runs only when UiUtils.isLogin() is true, at initData2 and again on a
 * visitor-login close event. initView builds the adapter and inflates the header before
 * setupTypeFilter reads the selectors from that header. fetchCourses runs on each filter change,
 * pull and resume. It reads the current filter positions from TypeFilterPrefs, and buildCourseList
 * turns the joined and other classes into section-headed rows in coursesList. Hint and error
 * panels cover empty and failed loads.
 */
package com.beldavex.live.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;
import butterknife.BindView;
import callback.ApiCallback;

import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.CoursesAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.CoursesBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.TypeFilterPrefs;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CoursesFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = "CourseFragment";
    @BindView(R.id.rv_list_courses)
    RecyclerView mRvListCourses;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;

    /**
     * Inflated in setupAdapter and added as the adapter's header; setupTypeFilter finds every
     * filter view inside it, so it stays null until setupAdapter has run.
     */
    private View headerView;


    //头部分控件
    private LinearLayout headTypeLayout;           //头部父布局

    private LinearLayout courseTypeLayout;       //分类控件（课程）
    private TextView courseTypeCnText;              //分类控件（课程）中文
    private TextView courseTypeEnText;              //分类控件（课程）英文
    private LinearLayout groupTypeLayout;            //分类控件（班组）
    private TextView groupTypeCnText;               //分类控件（班组）中文
    private TextView groupTypeEnText;               //分类控件（班组）英文
    private LinearLayout levelTypeLayout;            //分类控件（等级）
    private TextView levelTypeCnText;               //分类控件（等级）中文
    private TextView levelTypeEnText;               //分类控件（等级）英文

    /**
     * Starts from TypeFilterPrefs.hasAllType() in setupTypeFilter and turns true once
     * fetchTypeList succeeds; while false, a selector click fetches types instead of opening the
     * popup.
     */
    private boolean typeLoaded;     //类别是否加载成功
    /**
     * Cached by checkLoginAndLoad; onResume reads this value rather than asking again, so it
     * changes only at initData2 or on a visitor-login close event.
     */
    private boolean isLogin;

    private CoursesAdapter coursesAdapter;
    private TypePopup typePopup;


    /**
     * The list passed to the adapter constructor and to setNewData; buildCourseList clears and
     * refills this same instance rather than creating a new one.
     */
    private List<CoursesBean> coursesList = new ArrayList<>();

    /**
     * Only events whose fragment field equals 2 are acted on; the keyboard is hidden before the
     * search screen opens with the event's keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexSearchEvent(Event.IndexSearchEvent indexSearchEvent) {
        AppLogger.logDebug(TAG, "onIndexSearchEvent:" + indexSearchEvent.fragment);
        if (indexSearchEvent.fragment == 2) {
            UiUtils.hideSoftInput(getActivity());
            Navigator.openSearch(getActivity(), indexSearchEvent.keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLogin(Event.closeVisitorLogin closeVisitorLogin) {
        checkLoginAndLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_courses;
    }

    @Override
    protected void initData2() {
        EventBusUtils.register(this);
        checkLoginAndLoad();
    }

    /**
     * Does nothing when logged out. initView must come before setupTypeFilter, because
     * setupTypeFilter reads views from the header that initView inflates.
     */
    private void checkLoginAndLoad() {
        isLogin = UiUtils.isLogin();
        if (isLogin) {
            initView();
            setupTypeFilter();
        }
    }

    /**
     * 初始化
     */
    public void initView() {
        mIvNocontent.setVisibility(View.VISIBLE);
        mIvNocontent.setImageResource(R.drawable.main_hint_nocourses);
        mTvNocontent.setText(UiUtils.getStringById(R.string.no_course));

        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        mRefresh.setOnRefreshListener(this);

        setupAdapter();
    }

    private void setupAdapter() {
        coursesAdapter = new CoursesAdapter(R.layout.item_index_hot, R.layout.item_courses_head, coursesList);
        mRvListCourses.setLayoutManager(new LinearLayoutManager(context));
        mRvListCourses.setAdapter(coursesAdapter);

        headerView = getActivity().getLayoutInflater().inflate(R.layout.view_hot_head, null);
        coursesAdapter.addHeaderView(headerView);
    }

    /**
     * 设置课程分类选择
     */
    private void setupTypeFilter() {
        // Created with code 1024; each selector click below calls updateType with its own code,
        // 1024, 1025 or 1026, before showing the popup.
        typePopup = new TypePopup(getActivity(), 1024, "hot_frag");

        typeLoaded = TypeFilterPrefs.hasAllType();
        //初始化数据
        headTypeLayout = (LinearLayout) headerView.findViewById(R.id.ll_headView_type);
        courseTypeLayout = (LinearLayout) headerView.findViewById(R.id.ll_type_course);           //分类控件（课程）
        courseTypeCnText = (TextView) headerView.findViewById(R.id.tv_type_course_cn);              //分类控件（课程）中文
        courseTypeEnText = (TextView) headerView.findViewById(R.id.tv_type_course_en);              //分类控件（课程）英文

        groupTypeLayout = (LinearLayout) headerView.findViewById(R.id.ll_type_group);            //分类控件（班组）
        groupTypeCnText = (TextView) headerView.findViewById(R.id.tv_type_group_cn);               //分类控件（班组）中文
        groupTypeEnText = (TextView) headerView.findViewById(R.id.tv_type_group_en);               //分类控件（班组）英文

        levelTypeLayout = (LinearLayout) headerView.findViewById(R.id.ll_type_level);            //分类控件（等级）
        levelTypeCnText = (TextView) headerView.findViewById(R.id.tv_type_level_cn);               //分类控件（等级）中文
        levelTypeEnText = (TextView) headerView.findViewById(R.id.tv_type_level_en);               //分类控件（等级）英文
        //显示已保存的分类
        showCourseType();
        showGroupType();
        showLevelType();

        //点击事件传值

        courseTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeLoaded) {
                    typePopup.updateType(1024, "course_frag");
                    typePopup.showPopupWindow(headTypeLayout);
                } else {
                    fetchTypeList();
                }
            }
        });

        groupTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeLoaded) {
                    typePopup.updateType(1025, "course_frag");
                    typePopup.showPopupWindow(headTypeLayout);
                } else {
                    fetchTypeList();
                }
            }
        });

        levelTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeLoaded) {
                    typePopup.updateType(1026, "course_frag");
                    typePopup.showPopupWindow(headTypeLayout);
                } else {
                    fetchTypeList();
                }
            }
        });


        // The code of the changed filter picks which labels are reloaded, so 1025 refreshes only
        // the group labels. An unknown code refreshes no label, but the popup is still dismissed
        // and the courses are refetched.
        typePopup.setOnTypeSelectListener(new TypePopup.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int type) {


                switch (type) {
                    case 1024:

                        showCourseType();
                        break;
                    case 1025:

                        showGroupType();
                        break;
                    case 1026:

                        showLevelType();
                        break;
                    default:
                }


                typePopup.dismiss();

                fetchCourses();
            }

        });

    }

    /**
     * 显示课程的主题
     */
    private void showCourseType() {
        // Each show method copies one filter's current Chinese and English labels from
        // TypeFilterPrefs into its two text views; setupTypeFilter must have found those views
        // first.
        courseTypeCnText.setText(TypeFilterPrefs.getCourseTypeCurrCnCourse());
        courseTypeEnText.setText(TypeFilterPrefs.getCourseTypeCurrEnCourse());

    }

    /**
     * 显示课程的班组
     */
    private void showGroupType() {
        groupTypeCnText.setText(TypeFilterPrefs.getGroupTypeCurrCnCourse());
        groupTypeEnText.setText(TypeFilterPrefs.getGroupTypeCurrEnCourse());
    }

    /**
     * 显示课程的等级
     */
    private void showLevelType() {
        levelTypeCnText.setText(TypeFilterPrefs.getLevelTypeCurrCnCourse());
        levelTypeEnText.setText(TypeFilterPrefs.getLevelTypeCurrEnCourse());
    }

    /**
     * 获取类型的列表数据的
     */
    private void fetchTypeList() {
        // Saves the raw type JSON under the key all_type and sets typeLoaded. On failure only the
        // base ApiCallback handling runs, so typeLoaded stays false and the next selector click
        // tries again.
        ApiClient.getInstance().fetchAllTypes(this, new ApiCallback(context) {
            @Override
            public void onObjectResponse(JSONObject allType) {
                super.onObjectResponse(allType);
                AppLogger.logDebug(TAG, "getAllLiveType:" + allType);
                typeLoaded = true;
                PrefsUtils.putString("all_type", allType.toString());
            }
        });
    }

    /**
     * 获取课程列表数据
     */
    private void fetchCourses() {
        // The uid and the three filter positions are read at call time, so a fetch made right
        // after a selection uses the new values.
        ApiClient.getInstance().fetchCourses(App.getInstance().getUid(), TypeFilterPrefs.getCourseTypePositionCourse(), TypeFilterPrefs.getGroupTypePositionCourse(), TypeFilterPrefs.getLevelTypePositionCourse(), this, new ApiCallback(getActivity()) {

            @Override
            public void onError(String e) {
                // Both failure paths stop the spinner and replace the list with the error panel
                // through showLoadError.
                super.onError(e);
                showLoadError();
            }

            @Override
            public void onFailure(int returnCode, String msg, String detail) {
                super.onFailure(returnCode, msg, detail);
                showLoadError();
            }

            @Override
            public void onArrayResponse(JSONArray response) {
                super.onArrayResponse(response);
                AppLogger.logDebug(TAG, "getCoursesList:" + response);
                // The spinner stops before parsing. A malformed reply, such as an empty array or a
                // missing myjoin or other key, only prints the exception and leaves the panels as
                // they were.
                try {
                    //停止刷新
                    mRefresh.setRefreshing(false);
                    //开始解析
                    JSONObject object = response.getJSONObject(0);
                    // The first array element carries two JSON strings, myjoin and other, and Gson
                    // parses each into a list of ClassBean.
                    List<ClassBean> classJoin = gson.fromJson(object.getString("myjoin"), new TypeToken<List<ClassBean>>() {
                    }.getType());
                    List<ClassBean> coursesFreeList = gson.fromJson(object.getString("other"), new TypeToken<List<ClassBean>>() {
                    }.getType());
                    //创建列表数据
                    buildCourseList(classJoin,coursesFreeList);

                    // An empty result skips setNewData and shows the default hint in place of the
                    // list.
                    if (coursesList.size() == 0) {
                        mLlDefaultHint.setVisibility(View.VISIBLE);
                        mLlLoadError.setVisibility(View.INVISIBLE);
                        mRvListCourses.setVisibility(View.INVISIBLE);
                    } else {
                        coursesAdapter.setNewData(coursesList);
                        mLlDefaultHint.setVisibility(View.INVISIBLE);
                        mLlLoadError.setVisibility(View.INVISIBLE);
                        mRvListCourses.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 创建列表数据
     */
    private void buildCourseList(List<ClassBean> coursesJoinList, List<ClassBean> coursesFreeList) {
        // A section is added only when its source list is non-empty, as a header row followed by
        // one row per class. For example, 2 joined and 0 free classes give 3 rows: the enrolled
        // header and two class rows. Both empty give 0 rows, which fetchCourses shows as the
        // default hint.
        coursesList.clear();
        //加入的班级
        if(coursesJoinList.size() != 0){
            CoursesBean coursesJoin = new CoursesBean(true,UiUtils.getStringById(R.string.my_enrolled_courses), true);
            coursesList.add(coursesJoin);
            for(ClassBean bean : coursesJoinList){
                coursesList.add(new CoursesBean(bean));
            }
        }
        //自由报名班级
        if(coursesFreeList.size() != 0){
            CoursesBean coursesFree = new CoursesBean(true, UiUtils.getStringById(R.string.free_courses), false);
            coursesList.add(coursesFree);
            for(ClassBean bean : coursesFreeList){
                coursesList.add(new CoursesBean(bean));
            }
        }
    }

    private void showLoadError() {
        // Skipped when mRefresh is null, which is the state after the view binding's unbind has
        // cleared the fields.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLlDefaultHint.setVisibility(View.INVISIBLE);
            mLlLoadError.setVisibility(View.VISIBLE);
            mRvListCourses.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, but only while the cached login flag is true.
        if (isLogin){
            fetchCourses();
        }
    }

    @Override
    public void onRefresh() {

        fetchCourses();
    }
}
