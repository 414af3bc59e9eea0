/*
 * Shows the logged-in user's profile and a menu of entries that open other screens. onStart
 * renders the user cached in App at once, and onResume then asks the server for fresh data;
 * UserInfoCallback parses the reply, pushes it back into App and re-renders, also filling the
 * follow and fan counts. userBean is the state shared by rendering and by the clicks that need a
 * uid. EventBus is registered in initViews and unregistered in onDestroy, and a sticky update
 * event can put a badge on the settings entry.
 */
package com.beldavex.live.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.AboutActivity;
import com.beldavex.live.ui.main.audio.AudioActivity;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.widget.AvatarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 用户中心
 */
public class UserInfoActivity extends SimpleActivity {

    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.ll_teacher)
    LinearLayout mTeacherLayout;
    @BindView(R.id.rl_my_live)
    RelativeLayout mVideo;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.iv_avatar)
    AvatarView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.iv_edit_info)
    ImageView mIvEditInfo;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_info_u_follow_num)
    TextView mTvInfoUFollowNum;
    @BindView(R.id.ll_following)
    LinearLayout mLlFollowing;
    @BindView(R.id.tv_info_u_fans_num)
    TextView mTvInfoUFansNum;
    @BindView(R.id.ll_fans)
    LinearLayout mLlFans;
    @BindView(R.id.ll_user_container)
    RelativeLayout mLlUserContainer;
    @BindView(R.id.ll_cource)
    RelativeLayout mLlCourse;
    @BindView(R.id.rl_my_open_class)
    RelativeLayout myOpenCourse;
    @BindView(R.id.ll_order)
    RelativeLayout mLlOrder;
    @BindView(R.id.ll_diamonds)
    RelativeLayout mLlDiamonds;
    @BindView(R.id.ll_setting)
    RelativeLayout mLlSetting;
    @BindView(R.id.rootview)
    LinearLayout mRootview;
    @BindView(R.id.aboout_qsky)
    ImageView mAbooutQsky;
    @BindView(R.id.ll_audio)
    RelativeLayout mLlAudio;
    @BindView(R.id.rl_attention)
    RelativeLayout mRlMyAttention;
    /**
     * Current user; null until onStart finds a logged-in user or a server reply is parsed, so
     * rendering and the uid-based clicks check it for null first.
     */
    private UserBean userBean;

    /**
     * Badge on the settings label; created only when an update event reports something new, and
     * hidden when the settings entry is clicked.
     */
    private Badge badgeView;
    public static final String TAG = "UserInformationFragment";
    private UserBean cachedUserBean;

    /**
     * Sticky, so an update event posted before this screen registered is still delivered when
     * initViews registers. A new QBadgeView is bound to mTvSetting for each event with isHaveNew
     * set; an event without it leaves any existing badge as it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(Event.UpdateEvent updateEvent) {
        if (updateEvent.isHaveNew) {
            badgeView = new QBadgeView(activity).bindTarget(mTvSetting).setBadgeText("").setBadgeTextSize(6, true).setGravityOffset(0, 5, true).setShowShadow(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMainEvent(Event.CloseMainEvent closeMainEvent) {
        AppLogger.logDebug(TAG, "closeEvent:" + closeMainEvent.close);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }






    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy; the sticky badge event can arrive during this
        // call.
        EventBusUtils.register(this);
        UiUtils.setBoldText(mToolbarTitle,true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

    }



    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so the user App holds now is shown before the request made
        // in onResume returns.
        userBean = App.getInstance().getLoginUser();
        refreshUserInfo();
    }




    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }






    private void refreshUserInfo() {
        // With no user the views keep their previous or layout text.
        if (userBean == null) {
            return;
        }
        mIvAvatar.setAvatarUrl(userBean.getAvatar());
        mTvName.setText(userBean.getUser_nicename());
        // Example: uid 1024 is shown as "ID:1024".
        mTvId.setText("ID:" + userBean.getUid());
        mIvSex.setImageResource(LiveUtils.getGenderDrawable(userBean.getSex()));
        // The level icon is hidden on every render, whatever the user's level.
        mIvLevel.setVisibility(View.GONE);
        // The teacher block is shown only for teachers, so a change of role appears after the next
        // render.
        if (userBean.isTeacher()) {
            mTeacherLayout.setVisibility(View.VISIBLE);
        } else {
            mTeacherLayout.setVisibility(View.GONE);
        }


    }


    private void loadUserInfo() {
        // Runs on every resume, so coming back from the edit or other screens reloads the profile;
        // uid and token are read from App at call time.
        ApiClient.getInstance().getUserInfo(App.getInstance()
                .getUid(), App.getInstance().getToken(), this, new UserInfoCallback(activity));

    }


    @OnClick({R.id.aboout_qsky, R.id.iv_edit_info, R.id.ll_order, R.id.ll_account_security,R.id.ll_signout, R.id.ll_cource, R.id.ll_following, R.id.ll_fans, R.id.ll_setting, R.id.ll_diamonds, R.id.ll_study_card,R.id.iv_user_back,R.id.ll_audio, R.id.rl_attention,R.id.ll_school_class,R.id.rl_my_open_class,R.id.rl_my_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_info:
                Navigator.openEditInfo(activity);
                break;
            case R.id.ll_cource:
                Navigator.openCourse(activity);
                break;
            case R.id.ll_following:
                // The following, fans and my-live entries need the uid, so they do nothing until a
                // user is known.
                if (userBean != null)
                    Navigator.openFollowing(activity,userBean.getUid());
                break;
            case R.id.ll_fans:
                if (userBean != null)
                    Navigator.openFans(activity,userBean.getUid());
                break;
            case R.id.ll_setting:
                // The badge is hidden without animation before settings opens.
                if (badgeView != null)
                    badgeView.hide(false);
                Navigator.openSetting(activity);
                break;
            case R.id.ll_diamonds:
                Navigator.openDiamonds(activity);
                break;
            case R.id.ll_school_class:
                Navigator.openSchoolClass(activity);
                break;
            case R.id.ll_order:
                Navigator.openOrder(activity);
                break;
            case R.id.ll_study_card:
                Navigator.openStudyCard(this);

                break;
            case R.id.ll_signout:
                // Logs out, posts the close-visitor-login event, then closes this screen.
                LoginUtils.logout(activity);
                EventBusUtils.post(new Event.closeVisitorLogin());
                finish();
                break;
            case R.id.ll_audio:
                startActivity(new Intent(activity,AudioActivity.class));
                break;
            case R.id.rl_attention:
                Navigator.openAttention(this);
                break;

            case R.id.iv_user_back:
                finish();
                break;
            case R.id.rl_my_open_class:
                Navigator.openOpenClass(activity);
                break;
            case R.id.ll_account_security:
                Navigator.openAccountSecurity(activity);
                break;
            case R.id.aboout_qsky:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.rl_my_live:
                if (userBean != null)
                    Navigator.openMyLive(activity, userBean.getUid());
                break;
        }
    }




    private class UserInfoCallback extends ApiCallback {

        public UserInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray json) {
            super.onSuccess(json);
            AppLogger.logDebug(TAG, "UserInfoResult:" + json);

            try {
                // Only the first element is used; an empty array or a missing "follows" or "fans"
                // key throws JSONException, which is only printed. The counts are set after
                // updateUser and refreshUserInfo, so a reply without them still updates the user
                // but leaves the old counts on screen.
                JSONObject jsonObject = json.getJSONObject(0);

                // The JSON text passes through UiUtils.replaceIdKey before the inherited gson maps
                // it onto UserBean.
                userBean = gson.fromJson(UiUtils.replaceIdKey(jsonObject.toString()), UserBean.class);
                // Pushes the parsed user to App, so later onStart calls render it. refreshUserInfo
                // is called here, so name and avatar change at once.
                App.getInstance().updateUser(userBean);
                refreshUserInfo();

                mTvInfoUFollowNum.setText(jsonObject.getString("follows"));
                mTvInfoUFansNum.setText(jsonObject.getString("fans"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Failure and error are ignored and do not reach the base class handlers; the screen keeps
         * the cached user shown in onStart.
         */
        @Override
        public void onFailure(int code, String message, String rawResult) {
        }


        @Override
        public void onError(String message) {
        }

    }


}
