/*
 * Drives the personal page: a header that shows either the logged-in user's details or a login
 * prompt, and a menu list whose logout entry is present only while someone is logged in.
 * initEvents builds seven fixed menu entries and the adapter, then calls refreshUserInfo. initData
 * asks the server for the user; the callback stores the result in App and refreshes again, and
 * each onVisible also refreshes. refreshUserInfo and showUnlogin share menuEntities with the
 * adapter and add or remove the single logoutEntity by matching its name. Header taps and most
 * menu taps send logged-out users to the login screen first.
 */
package com.beldavex.live.now.ui.mine;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.base.BaseFragment;
import com.beldavex.live.now.ui.entity.MineMenuEntity;
import com.beldavex.live.now.ui.home.adapter.MineMenuAdapter;
import com.beldavex.live.now.util.NavigationUtil;
import com.beldavex.live.ui.AboutActivity;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewPaddingUtils;
import com.beldavex.live.widget.AvatarView;

import api.ApiClient;
import callback.ApiCallback;
import imagecache.CacheStrategy;
import imageloader.ImageLoader;
import imageloader.Priority;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页页面
 */

public class MineFragment extends BaseFragment {

    private ImageView         shareIcon;
    private List<MineMenuEntity> menuEntities;
    /**
     * The single logout entry, created once. It is recognised in the list only by its menu name,
     * so no fixed entry may use the same name.
     */
    private MineMenuEntity    logoutEntity = new MineMenuEntity();
    private MineMenuAdapter   menuAdapter;
    private RecyclerView      menuRecycler;
    private ImageView         goLiveIcon;
    private ImageView         editIcon;
    private AvatarView        avatarView;
    private ImageView         messageIcon;
    private ImageView         teachingCentreIcon;
    private ImageView         bgImage;
    private TextView          nameText;
    private TextView          userIdText;
    private LinearLayout      userInfoLayout;
    private LinearLayout      unloginLayout;
    private View              lineView;
    private NestedScrollView  scrollView;
    private TextView          versionText;
    private LinearLayout      aboutLayout;
    private LinearLayout      schoolMenuLayout;
    private ImageView         schoolMenuIcon;
    private TextView          schoolMenuText;
    @Override
    protected void initView(View view) {
        messageIcon = view.findViewById(R.id.iv_mine_message);
        teachingCentreIcon = view.findViewById(R.id.iv_mine_teaching_centre);
        avatarView = view.findViewById(R.id.iv_avatar);
        goLiveIcon = view.findViewById(R.id.iv_go_live);
        editIcon = view.findViewById(R.id.iv_mine_edit);
        bgImage = view.findViewById(R.id.iv_mine_bg);
        schoolMenuIcon = view.findViewById(R.id.iv_schoole_menu);
        shareIcon = view.findViewById(R.id.iv_mine_share);
        nameText = view.findViewById(R.id.tv_mine_name);
        userIdText = view.findViewById(R.id.tv_mine_userId);
        schoolMenuText = view.findViewById(R.id.tv_schoole_menu);
        aboutLayout = view.findViewById(R.id.ll_mine_about);
        unloginLayout = view.findViewById(R.id.ll_unlogin_layout);
        userInfoLayout = view.findViewById(R.id.ll_userinfo_layout);
        schoolMenuLayout = view.findViewById(R.id.ll_school_menu);
        menuRecycler = view.findViewById(R.id.rv_mine_menu);
        lineView = view.findViewById(R.id.view_line);
        scrollView = view.findViewById(R.id.scrollview);
        versionText=view.findViewById(R.id.tv_version_code);
        // Every header view uses this fragment as its click handler, so their actions are
        // dispatched by view id in onClick.
        messageIcon.setOnClickListener(this);
        teachingCentreIcon.setOnClickListener(this);
        goLiveIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        unloginLayout.setOnClickListener(this);
        schoolMenuLayout.setOnClickListener(this);

        versionText.setText("Version: "+AppUtils.getVersionName());
        Typeface typeface = Typeface.DEFAULT;
        nameText.setTypeface(typeface);
        userIdText.setTypeface(typeface);
        schoolMenuText.setTypeface(typeface);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // titles and res must have the same length and order, because entry i gets titles[i] and
        // res[i]. That index is also the list position used by the click switch below, where 5 is
        // help and 6 is settings.
        String[] titles = {getString(R.string.mine_learn_card_activate), getString(R.string.mine_classs),
                getString(R.string.mine_order), getString(R.string.mine_point),
                getString(R.string.mine_account_safety), getString(R.string.mine_helper),
                getString(R.string.mine_setting)};



        int[] res = {R.drawable.ic_mine_menu_card, R.drawable.ic_mine_classs, R.drawable.ic_mine_order,
                R.drawable.ic_mine_point, R.drawable.ic_account_safety,R.drawable.ic_mine_helper,R.drawable.ic_mine_setting};

        menuEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MineMenuEntity entity = new MineMenuEntity();
            entity.setMenuName(titles[i]);
            entity.setMenuIcon(res[i]);
            menuEntities.add(entity);
        }

        // The logout entry is only prepared here. refreshUserInfo appends it as position 7 when a
        // user is logged in.
        logoutEntity.setMenuName(getString(R.string.mine_login_out));
        logoutEntity.setMenuIcon(R.drawable.ic_mine_login_out);

        menuAdapter = new MineMenuAdapter();
        menuRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuRecycler.setAdapter(menuAdapter);
        menuRecycler.setHasFixedSize(true);
        // The adapter receives this same list object, so later adds and removes on menuEntities
        // change what the adapter holds.
        menuAdapter.setNewData(menuEntities);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The help entry works without a login. It opens App.appHelpUrl with a language
                // flag: false when LanguageUtils.getLanguage returns an empty string, true
                // otherwise.
                if (5 == position){
                    String url = App.appHelpUrl + "&language=";
                    if (("").equals(LanguageUtils.getLanguage(getActivity()))) {
                        url += "false";
                    } else {
                        url += "true";
                    }
                    NavigationUtil.openWebPage(getActivity(), url);
                    return;
                }
                // Every other entry needs a login, so a logged-out tap goes to the login screen
                // instead.
                if(!App.getInstance().isLoggedIn()){
                    Navigator.gotoLogin(getActivity());
                    return;
                }

                switch (position) {
                    case 0:
                        NavigationUtil.gotoLearningActivation(getActivity());
                        break;
                    case 1:
                        NavigationUtil.gotoMySchoolClass(getActivity());

                        break;
                    case 2:
                        NavigationUtil.gotoMyOrder(getActivity());

                        break;
                    case 3:
                        NavigationUtil.gotoMyPoints(getActivity());

                        break;
                    case 4:
                        NavigationUtil.gotoAccountSecurity(getActivity());

                        break;

                    case 6:
                        NavigationUtil.gotoSetting(getActivity());

                        break;

                    // Position 7 exists only after refreshUserInfo has appended logoutEntity
                    // behind the seven fixed entries.
                    case 7:
                        NavigationUtil.logout(getActivity());
                        break;
                }
            }
        });

        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. After that, any tap while logged out leads to the login
        // screen and skips the switch; this includes a tap on the login prompt layout.
        super.onClick(v);
        //用户未登录
        if(!App.getInstance().isLoggedIn()){
            Navigator.gotoLogin(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mine_message:
                NavigationUtil.gotoMessage(getActivity());
                break;
            case R.id.iv_mine_teaching_centre:
                NavigationUtil.gotoTeachingCentre(getActivity());
                // Opens the teaching centre and then records an analytics event.
                AnalyticsUtils.onEvent("event_go_live");

                break;
            case R.id.iv_go_live:
                if(App.getInstance().isLoggedIn()){
                    // Posts Event.GotoStartLive(true) on the event bus rather than opening a
                    // screen itself, so its subscribers decide what happens.
                    EventBusUtils.post(new Event.GotoStartLive(true));
                    AnalyticsUtils.onEvent("event_learn_center");
                }
                break;
            case R.id.iv_mine_edit:
                NavigationUtil.gotoUserInfoDetail(getActivity());
                break;
            case R.id.ll_mine_about:
                NavigationUtil.openAbout(getActivity(), AboutActivity.TYPE_ABOUT,"");
                break;

            // These two ids have no action of their own. For logged-out users, the login redirect
            // above has already handled the tap.
            case R.id.ll_unlogin_layout:
            case R.id.ll_school_menu:
                break;
            case R.id.iv_mine_share:
                // The share page gets the uid and token joined with "&token=", passed through
                // AboutActivity.TYPE_SHARE.
                String extra="" + App.getInstance().getUid() + "&token=" + App.getInstance().getToken();
                NavigationUtil.openAboutWithExtra(getActivity(), AboutActivity.TYPE_SHARE,"",extra);
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Redraws from the user stored in App each time the fragment becomes visible, without
        // making a new request.
        refreshUserInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // This is the only server request; its answer reaches the screen through UserInfoCallback.
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        ApiClient.getInstance().getUserInfo(App.getInstance().getUid(), App.getInstance().getToken(), this, new UserInfoCallback(getActivity()));
    }

    private class UserInfoCallback extends ApiCallback {

        public UserInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray jsonArray) {
            super.onSuccess(jsonArray);
            try {
                // The user comes from the first array element. An empty array makes getJSONObject
                // throw JSONException, which is printed and leaves the screen as it was.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The JSON text passes through UiUtils.replaceIdKey before Gson maps it to
                // UserBean.
                UserBean userBean = new Gson().fromJson(UiUtils.replaceIdKey(jsonObject.toString()), UserBean.class);
                // Storing the user in App first lets refreshUserInfo, which reads from App, show
                // the new data.
                App.getInstance().updateUser(userBean);
                refreshUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Errors and empty answers are ignored, so the header keeps whatever it showed last.
         */
        @Override
        public void onError(int code, String error, String msg) {

        }

        @Override
        public void onEmpty(String msg) {

        }
    }

    private void refreshUserInfo() {

        // Falls back to the logged-out view when no user is stored or App reports no login. This
        // method relies on menuEntities and menuAdapter, which initEvents creates.
        UserBean userBean = App.getInstance().getLoginUser();
        if (null == userBean || !App.getInstance().isLoggedIn() ) {
            showUnlogin();
        } else {
            unloginLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // The avatar loads with a placeholder while pending and an error image on failure. It
            // is cached from source, loaded at high priority and shown without animation.
            ImageLoader.with(App.getInstance())
                    .load(userBean.getAvatar())
                    .diskCacheStrategy(CacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_avatar_place)
                    .error(R.drawable.ic_head_error)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .into(avatarView);
            bgImage.setBackgroundResource(R.drawable.bg_mine);
            nameText.setText(userBean.getUser_nicename());
            userIdText.setText(userBean.getUid()+"");
            schoolMenuText.setText(userBean.getSchool_name());
            // Teachers get the go-live and teaching-centre icons, and the teaching-centre icon is
            // selected only when App.hasEhLocale is true. Other users lose both icons and the
            // divider and get the logged-out background. Both cases use dp_67 padding, while the
            // logged-out view uses dp_30.
            if (userBean.isTeacher()) {
                if(App.getInstance().hasEhLocale()){
                    teachingCentreIcon.setSelected(true);
                }else {
                    teachingCentreIcon.setSelected(false);
                }
                ViewPaddingUtils.setPadding(scrollView,App.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_67));
                goLiveIcon.setVisibility(View.VISIBLE);
                teachingCentreIcon.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
                bgImage.setBackgroundResource(R.drawable.bg_mine_unlogin);
                ViewPaddingUtils.setPadding(scrollView,App.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_67));
                goLiveIcon.setVisibility(View.GONE);
                teachingCentreIcon.setVisibility(View.GONE);
            }

            // Appends logoutEntity only when no entry already has its name. Example: with the
            // seven fixed entries, i reaches 6 without a match, so the entry is added; the size
            // becomes 8, and at i = 7 the name matches and the loop breaks. On a later call, the
            // match at index 7 ends the loop without adding. An empty list adds nothing.
            for (int i = 0; i < menuEntities.size(); i++) {
                if (menuEntities.get(i).getMenuName().equals(logoutEntity.getMenuName())) {
                    break;
                }
                if (i == menuEntities.size() - 1) {
                    menuEntities.add(logoutEntity);
                }
            }
            // setNewData gets the same list object again, and notifyDataSetChanged redraws every
            // row.
            menuAdapter.setNewData(menuEntities);
            menuAdapter.notifyDataSetChanged();

        }

    }

    private void showUnlogin() {

        // Shows the login prompt and hides the user details and teacher icons. It also clears the
        // avatar and uses the smaller dp_30 padding.
        lineView.setVisibility(View.INVISIBLE);
        unloginLayout.setVisibility(View.VISIBLE);
        userInfoLayout.setVisibility(View.INVISIBLE);
        goLiveIcon.setVisibility(View.GONE);
        teachingCentreIcon.setVisibility(View.INVISIBLE);
        avatarView.setAvatarUrl("");
        bgImage.setBackgroundResource(R.drawable.bg_mine_unlogin);
        ViewPaddingUtils.setPadding(scrollView,App.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_30));

        // Drops the logout entry. Because refreshUserInfo never adds it twice, at most one entry
        // matches, and the list goes back to the seven fixed entries.
        for (int i = 0; i < menuEntities.size(); i++) {
            if (menuEntities.get(i).getMenuName().equals(logoutEntity.getMenuName())) {
                menuEntities.remove(i);
            }
        }
        menuAdapter.setNewData(menuEntities);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
