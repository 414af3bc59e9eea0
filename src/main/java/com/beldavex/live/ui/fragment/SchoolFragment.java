/*
 * Shows a school's classes in one or two two-column grids and opens ClassListFragment for the
 * class tapped. initData2 sets fixed views, decides from a preference and the user's school
 * whether the platform section and close row show, then calls loadSchoolList. That method asks
 * ApiClient for the classes, and SchoolListCallback parses the reply into classes and
 * platformClasses, chooses the title layout with updateTitleViews, then calls setupRecyclerViews
 * to build the grids. A CHANGE_MENU event sets the static menuChanged flag and reloads, and a
 * CloseFragmentBean with CLOSE_FRAGMENT_TAG pops the page.
 */
package com.beldavex.live.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.SchoolClassAdapter;
import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.MyBean.CloseFragmentBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class SchoolFragment extends BaseHomeFragment {

    public static String showClose = "show_close";

    @BindView(R.id.iv_class)
    ImageView backMenu;
    @BindView(R.id.tv_title)
    TextView cnTitle;
    @BindView(R.id.tv_sub_title)
    TextView subTitle;
    @BindView(R.id.recycler_school)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.recycler_school2)
    MyRecyclerView recyclerSchool2;
    @BindView(R.id.rl_class)
    RelativeLayout mRlClass;
    @BindView(R.id.iv_top_close)
    ImageView mIvTopClose;
    @BindView(R.id.rl_top_close)
    RelativeLayout mRlTopClose;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.iv_title1)
    LoadUrlImageView ivTitle1;
    @BindView(R.id.ll_q_title)
    LinearLayout llQTitle;
    @BindView(R.id.iv_title2)
    ImageView ivTitle2;
    @BindView(R.id.ll_q_title2)
    LinearLayout llQTitle2;
    @BindView(R.id.rl_all_platfrom)
    RelativeLayout mRlAllPlatfrom;
    @BindView(R.id.ll_home_fragment)
    LinearLayout mLLHomeLayout;

    /**
     * Holds the argument value after setup and is overwritten with the tapped position, which is
     * passed on as position + 1.
     */
    private int classType;
    private String title;
    private String subtitleText;
    /**
     * Id of the class highlighted in both grids, taken from the arguments or, after CHANGE_MENU,
     * from the first class.
     */
    private String styleId;
    /**
     * Static, so the flag is shared by every SchoolFragment: any instance's onChangeMenu sets it,
     * and the first setupRecyclerViews to run afterwards clears it.
     */
    private static boolean menuChanged;
    /**
     * Reassigned to a new list by each successful reply: the second array when the reply has two
     * or more, otherwise the only one.
     */
    private List<HomeClassBean> classes = new ArrayList<>();
    private List<HomeClassBean> platformClasses = new ArrayList<>();
    /**
     * True when the last parsed reply had at least two arrays; it decides whether
     * setupRecyclerViews builds the second grid.
     */
    private boolean hasPlatformList;

    public static SchoolFragment newInstance(String title, String subtitle, int classType, String which, String styleId, boolean isHome) {
        SchoolFragment fragment = new SchoolFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MessageBean.CLASS_TITLE, title);
        bundle.putString(MessageBean.SUB_TITLE, subtitle);
        bundle.putInt(MessageBean.CLASS_TYPE, classType);
        bundle.putString(MessageBean.CLASS_WHICH, which);
        bundle.putString(MessageBean.CLASS_STYLE_ID, styleId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData2() {
        // The super call registers this page with the bus and posts TAG_OPEN_MENU before the view
        // setup below.
        super.initData2();
        EventBusUtils.register(this);
        backMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.new_home_back));
        mRlClass.setVisibility(View.INVISIBLE);
        mLLHomeLayout.setEnabled(false);


        // The close icon, the platform header and the second grid show only when the
        // isChangePlatfrom preference is "1".
        if (isPlatformChangeEnabled()) {
            mIvTopClose.setVisibility(View.VISIBLE);
            mRlAllPlatfrom.setVisibility(View.VISIBLE);
            recyclerSchool2.setVisibility(View.VISIBLE);
        } else {
            mIvTopClose.setVisibility(View.INVISIBLE);
            mRlAllPlatfrom.setVisibility(View.GONE);
            recyclerSchool2.setVisibility(View.GONE);
        }

        // With an empty school id the close row keeps the visibility it was inflated with.
        if (!TextUtils.isEmpty(App.getInstance().getUsersSchool())) {
            if (App.getInstance().getUsersSchool().equals("0")) {//学校为"0"时显示关闭按钮
                mRlTopClose.setVisibility(View.VISIBLE);
            } else {
                mRlTopClose.setVisibility((View.INVISIBLE));
            }
        }
        loadSchoolList();
    }

    /**
     * Starts from the user's school id; a logged-out user with a non-empty App.schoolList.school
     * gets that school instead, so that value, for example "12", becomes the id requested. The
     * reply arrives later in SchoolListCallback.
     */
    private void loadSchoolList() {
        String schoolId = App.getInstance().getUsersSchool();
        if (!App.getInstance().isLoggedIn()) {
            SchoolListBean schoolList = App.schoolList;
            if (schoolList != null) {
                String school = schoolList.school;
                if (!TextUtils.isEmpty(school)) {
                    schoolId = school;
                }
            }
        }
        ApiClient.getInstance().getSchoolClasses(schoolId, mContext, new
                SchoolListCallback(mContext));
    }

    private void setupRecyclerViews() {
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        // Requires the arguments bundle set by newInstance. Arguments are read again on every
        // reload, so titles and styleId return to their argument values unless menuChanged is set.
        title = getArguments().getString(MessageBean.CLASS_TITLE);
        subtitleText = getArguments().getString(MessageBean.SUB_TITLE);
        classType = getArguments().getInt(MessageBean.CLASS_TYPE);
        styleId = getArguments().getString(MessageBean.CLASS_STYLE_ID);

        cnTitle.setText(title);
        UiUtils.setBoldText(cnTitle, true);
        subTitle.setText(subtitleText);
        // After CHANGE_MENU, the first class supplies the style id and both titles when classes
        // has at least one entry. The flag is reset so later reloads use the arguments
        // again.
        if (menuChanged) {
            menuChanged = false;
            if (!classes.isEmpty()) {
                styleId = classes.get(0).id;
                cnTitle.setText(classes.get(0).name_ch);
                subTitle.setText(classes.get(0).name_en);
            }
        }

        SchoolClassAdapter adapter;
        // With a platform list, a second adapter backs recyclerSchool2 over platformClasses; both
        // grids highlight the same styleId.
        if (hasPlatformList) {
            adapter = new SchoolClassAdapter(context, classes);
            SchoolClassAdapter adapter2 = new SchoolClassAdapter(context, platformClasses);

            GridLayoutManager manager2 = new GridLayoutManager(context, 2);
            recyclerSchool2.setLayoutManager(manager2);
            recyclerSchool2.setHasFixedSize(true);
            recyclerSchool2.setAdapter(adapter2);
            adapter2.setSelectedId(styleId);
            // A platform tap sets SCHOOL_STATE to "1" and sets sSchoolShown only when the state
            // was something else, then replaces this page with ClassListFragment; tapping position
            // 2 passes "3".
            adapter2.setClickListener((String ch, String en, int position) -> {
                HomeClassBean bean = platformClasses.get(position);
                if (!"1".equals(NewHomeActivity.SCHOOL_STATE)) {
                    NewHomeActivity.sSchoolShown = true;
                }
                NewHomeActivity.SCHOOL_STATE = "1";
                classType = position;
                startWithPop(ClassListFragment.newInstance(ch, en, classType + 1 + "", bean.id));
            });

        } else {
            adapter = new SchoolClassAdapter(context, classes);
        }

        mRecyclerView.setAdapter(adapter);
        adapter.setSelectedId(styleId);
        // A school-grid tap does the same with state "0", so sSchoolShown is set when the user
        // moves from one grid to the other.
        adapter.setClickListener((String ch, String en, int position) -> {
            HomeClassBean bean = classes.get(position);
            if (!"0".equals(NewHomeActivity.SCHOOL_STATE)) {
                NewHomeActivity.sSchoolShown = true;
            }
            NewHomeActivity.SCHOOL_STATE = "0";
            classType = position;
            startWithPop(ClassListFragment.newInstance(ch, en, classType + 1 + "", bean.id));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school;
    }

    /**
     * The back arrow and the top close icon both pop this page.
     */
    @OnClick({R.id.iv_class, R.id.iv_top_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_class:
                closeFragment();
                break;
            case R.id.iv_top_close:
                closeFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Turns the class reply into the two lists; every outcome dismisses the progress dialog.
     */
    private class SchoolListCallback extends ApiCallback {
        public SchoolListCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray jsonArray) {
            super.onSuccess(jsonArray);
            dismissProgressDialog();
            try {
                // Both lists are cleared first. With an empty reply they stay empty,
                // hasPlatformList and the titles keep their previous state, and setupRecyclerViews
                // still rebuilds the grids.
                classes.clear();
                platformClasses.clear();
                // Index 0 holds the platform classes and index 1 the school's classes; arrays
                // beyond index 1 are ignored.
                if (jsonArray.length() > 1) {
                    classes = gson.fromJson(jsonArray.get(1).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                    platformClasses = gson.fromJson(jsonArray.get(0).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                    hasPlatformList = true;
                    updateTitleViews(true);
                } else if (jsonArray.length() == 1) {
                    classes = gson.fromJson(jsonArray.get(0).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                    hasPlatformList = false;
                    updateTitleViews(false);
                }
                setupRecyclerViews();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike onFailure, this does not call the superclass handler.
         */
        @Override
        public void onError(int statusCode, String code, String msg) {
            dismissProgressDialog();
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
            dismissProgressDialog();
        }
    }

    /*根据是否有两组列表切换标题显示*/
    private void updateTitleViews(boolean hasTwo) {
        // With two lists, the first class's school logo replaces the text title and the second
        // header shows, while the platform grid still follows the preference. With one list, only
        // the text title shows.
        if (hasTwo) {
            ivTitle1.setVisibility(View.VISIBLE);
            llQTitle.setVisibility(View.GONE);
            if (!classes.isEmpty()) {
                ivTitle1.setImageLoadUrl(classes.get(0).school_logo);
            }

            ivTitle2.setVisibility(View.GONE);
            llQTitle2.setVisibility(View.VISIBLE);
            if (isPlatformChangeEnabled()) {
                recyclerSchool2.setVisibility(View.VISIBLE);
            } else {
                recyclerSchool2.setVisibility(View.GONE);
            }

        } else {
            ivTitle1.setVisibility(View.GONE);
            llQTitle.setVisibility(View.VISIBLE);
            ivTitle2.setVisibility(View.GONE);
            llQTitle2.setVisibility(View.GONE);
            recyclerSchool2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFragment(CloseFragmentBean bean) {
        String busTo = bean.getBusTo();
        AppLogger.logDebug(getClass().getName() + "==", "11111111111 string=" + busTo);
        if (MessageBean.CLOSE_FRAGMENT_TAG.equals(busTo)) {
            closeFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMenu(String changeMenu) {
        if (MessageBean.CHANGE_MENU.equals(changeMenu)) {
            menuChanged = true;
            loadSchoolList();
        }
    }

    private boolean isPlatformChangeEnabled() {
        // Only the stored value "1" enables the platform section; "0" and every other value
        // disable it.
        String os = PrefsUtils2.getString(getContext(), "isChangePlatfrom");
        if (os.equals("0")) {
            return false;
        } else if (os.equals("1")) {
            return true;
        }
        return false;
    }
}
