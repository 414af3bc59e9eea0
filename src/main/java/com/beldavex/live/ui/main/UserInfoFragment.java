/*
 * Shows the logged-in user's profile screen with a quick paint from local data and a refresh from
 * the server. On start and when shown again it reads the cached login user from App and paints the
 * header. On resume and when shown again it asks ApiClient for fresh data, and UserInfoCallback
 * replaces the shared userBean, stores it back in App and fills the live/follow/fan counts. A
 * sticky EventBus update event puts a badge on the settings label, which a settings click hides,
 * and one click handler routes every bound row to a screen.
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

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.AboutActivity;
import com.beldavex.live.ui.main.audio.AudioActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.AvatarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class UserInfoFragment extends BaseSimpleFragment {
    /**
     * Log tag passed to AppLogger by the handlers and the network callback below.
     */
    public static final String TAG="UserInformationFragment";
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
    @BindView(R.id.tv_info_u_live_num)
    TextView mTvInfoULiveNum;
    @BindView(R.id.ll_live)
    LinearLayout mLlLive;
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
    RelativeLayout mLlCource;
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
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    /**
     * Current user, shared by the lifecycle methods, the network callback and the click handler;
     * it stays null until onStart or a successful response assigns it.
     */
    private UserBean userBean;
    /**
     * Stays null until an update event with isHaveNew arrives, so the settings click checks it
     * before hiding.
     */
    private q.rorbin.badgeview.Badge badgeView;
    /**
     * Sticky delivery means an update event posted before this fragment registered is still handed
     * over at registration. Main-thread mode is required because the handler builds a view badge
     * on mTvSetting.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleUpdateEvent(Event.UpdateEvent event){
        if(event.isHaveNew){
            badgeView = new QBadgeView(context).bindTarget(mTvSetting).setBadgeText("").setBadgeTextSize(6.0F, true)
                    .setGravityOffset(0.0F, 5.0F, true).setShowShadow(false);
        }
    }

    /**
     * Only logs the flag; closing the screen is not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCloseMainEvent(Event.CloseMainEvent event){
        AppLogger.logDebug(TAG,"closeEvent:"+event.close);
    }
    @Override
    protected void initData2() {
        EventBusUtils.register(this);
        UiUtils.setBoldText(mToolbarTitle,true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paints immediately from the locally stored user, before any network reply.
        userBean = App.getInstance().getLoginUser();
        refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through hide/show gets no onStart or onResume, so this branch
        // repaints from cache and refetches when it becomes visible.
        if (!isHidden()) {
            userBean = App.getInstance().getLoginUser();
            refreshUserInfo();
            requestUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so counts reflect changes made on other screens.
        requestUserInfo();
    }

    /**
     * Paints name, avatar, ID, gender icon and the live row from userBean; the counts are filled
     * only by the server response.
     */
    private void refreshUserInfo(){
        if (userBean==null){
            return;
        }
        mIvAvatar.setAvatarUrl(userBean.getAvatar());
        mTvName.setText(userBean.getUser_nicename());
        // For example, a uid of 1024 shows as "ID:1024".
        mTvId.setText("ID:"+userBean.getUid());
        mIvSex.setImageResource(LiveUtils.getGenderDrawable(userBean.getSex()));
        // The level icon is hidden whatever the user's data.
        mIvLevel.setVisibility(View.GONE);
        if (userBean.isTeacher()){
            mLlLive.setVisibility(View.VISIBLE);
        }else{
            mLlLive.setVisibility(View.GONE);
        }

    }


    /**
     * The reply is handled by UserInfoCallback, which updates the fields and views of this
     * fragment.
     */
    private void requestUserInfo(){

        ApiClient.getInstance().getUserInfo(App.getInstance().getUid()
                ,App.getInstance().getToken(),this,new UserInfoCallback(context));
    }

    private class UserInfoCallback extends ApiCallback{

        public UserInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            AppLogger.logDebug(TAG,"UserInfoResult:"+result);
            try {
                // The user object is the first element of the array; an empty array throws here
                // and the catch leaves every view and userBean unchanged.
                JSONObject jsonObject = result.getJSONObject(0);
                // The JSON text goes through UiUtils.replaceIdKey before Gson maps it onto
                // UserBean.
                userBean = gson.fromJson(UiUtils.replaceIdKey(jsonObject.toString()),UserBean.class);
                // Storing the new user in App means the next onStart or unhide repaints the header
                // from this data, since the header is not repainted here.
                App.getInstance().updateUser(userBean);
                // Counts are shown as raw strings; a missing key throws and skips the remaining
                // counts and the audio row, although userBean and App are already updated.
                mTvInfoULiveNum.setText(jsonObject.getString("lives"));
                mTvInfoUFollowNum.setText(jsonObject.getString("follows"));
                mTvInfoUFansNum.setText(jsonObject.getString("fans"));

                // The audio row follows the teacher flag from the server reply, while the live row
                // follows it in refreshUserInfo.
                if (userBean.isTeacher()){
                    mLlAudio.setVisibility(View.VISIBLE);
                }else{
                    mLlAudio.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Errors leave the screen showing the cached values.
         */
        @Override
        public void onError(int msg, String error, String detail) {

        }

        @Override
        public void onFail(String result) {

        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_information;
    }


    /**
     * Listeners for these ids are installed by the binding class; ll_signout has a listener but no
     * field.
     */
    @OnClick({R.id.iv_edit_info, R.id.ll_live, R.id.ll_following, R.id.ll_fans, R.id.ll_cource,
R.id.ll_order, R.id.ll_diamonds, R.id.ll_setting, R.id.aboout_qsky, R.id.ll_signout, R.id.ll_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_info:
                Navigator.openEditInfo(context);
                break;
            case R.id.ll_live:
                // Unlike the following and fans rows, this case reads userBean without a null
                // check.
                Navigator.openLive(context,userBean.getUid());
                break;
            case R.id.ll_following:
                if (userBean!=null) {
                    Navigator.openFollowing(context,userBean.getUid());
                }
                break;
            case R.id.ll_fans:
                if (userBean!=null) {
                    Navigator.openFans(context,userBean.getUid());
                }
                break;
            case R.id.ll_cource:
                Navigator.openCourse(context);
                break;
            case R.id.ll_order:
                Navigator.openOrder(context);
                break;
            case R.id.ll_diamonds:
                Navigator.openDiamonds(context);
                break;
            case R.id.ll_setting:
                // The badge is hidden before the settings screen opens, so it shows only until the
                // first visit.
                if (badgeView!=null) {
                    badgeView.hide(false);
                }
                Navigator.openSetting(context);
                break;
            case R.id.ll_signout:
                // Logs out, then finishes the host activity so the profile screen does not stay
                // reachable.
                LoginUtils.logout(context);
                getActivity().finish();
                break;
            case R.id.aboout_qsky:
                startActivity(new Intent(context,AboutActivity.class));
                break;
            case R.id.ll_audio:
                startActivity(new Intent(context, AudioActivity.class));
                break;
            default:
                break;
        }
    }
}
