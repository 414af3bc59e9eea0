/*
 * Settings screen. initViews registers for EventBus, sets the title and shows the version text,
 * adding a NEW badge when a stored flag is set. It shows the barrage and camera rows only for
 * teachers and restores two switches from stored preferences. onClick dispatches taps to other
 * screens, a cache clear, a manual update check or logout. EventBus registration in initViews is
 * paired with unregistration in onDestroy.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.kyleduo.switchbutton.SwitchButton;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.barrage.BarrageSettingActivity;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.UpdateManager;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.widget.BlackTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 设置
 */

public class SettingActivity extends SimpleActivity {

    private static final String TAG = "SettingActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdate;
    @BindView(R.id.tv_login_out)
    BlackTextView mTvLoginOut;
    @BindView(R.id.rl_popup_setting)
    RelativeLayout mRlPopupSetting;
    @BindView(R.id.tv_update_badge)
    TextView mTvUpdateBadge;
    @BindView(R.id.switchBtn)
    SwitchButton mSwitchBtn;
    @BindView(R.id.sb_camera_switch)
    SwitchButton mSbCameraSwitch;
    @BindView(R.id.rl_camera_switch)
    RelativeLayout mRlCameraSwitch;
    private UserBean userBean;


    /**
     * Runs on the main thread and only logs the flag. It also receives the CloseMainEvent this
     * screen posts during logout, because it is still registered at that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMainEvent(Event.CloseMainEvent event) {
        AppLogger.logDebug(TAG, "closeEvent:" + event.close);
    }

    @Override
    protected void initViews() {
        // Pairs with EventBusUtils.unregister in onDestroy.
        EventBusUtils.register(this);
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.settings), false);
        showVersionInfo();
        // The result is used right away through isTeacher, so this screen expects a logged-in
        // user.
        userBean = App.getInstance().getLoginUser();
        //身份是老师时显示弹幕设置和相机切换设置
        if (userBean.isTeacher()) {
            mRlPopupSetting.setVisibility(View.VISIBLE);
            mRlCameraSwitch.setVisibility(View.VISIBLE);
        } else {
            mRlPopupSetting.setVisibility(View.GONE);
            mRlCameraSwitch.setVisibility(View.GONE);
        }
        setupPushSwitch();
        setupCameraSwitch();
    }

    //相机是否开启智能切换
    private void setupCameraSwitch() {
        // A missing key reads as true, so the switch starts on until the user turns it off.
        boolean isCheck = PrefsUtils.getBoolean(activity, "is_open_camera_intelligent_switching", true);
        // The no-event setter, called before the listener is attached, keeps the restore itself
        // from writing the preference.
        mSbCameraSwitch.setCheckedImmediatelyNoEvent(isCheck);
        mSbCameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefsUtils.putBoolean("is_open_camera_intelligent_switching", true);
                } else {
                    PrefsUtils.putBoolean("is_open_camera_intelligent_switching", false);
                }
            }
        });
    }

    //推送开关
    private void setupPushSwitch() {
        // Defaults to true when nothing is stored yet, as with the camera switch.
        boolean isCheck = PrefsUtils.getBoolean(activity, "is_push", true);
        mSwitchBtn.setCheckedImmediatelyNoEvent(isCheck);
        mSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored first, then JPush is resumed or stopped to match the switch.
                if (isChecked) {
                    PrefsUtils.putBoolean("is_push", true);
                    JPushInterface.resumePush(activity);
                } else {
                    PrefsUtils.putBoolean("is_push", false);
                    JPushInterface.stopPush(activity);
                }
            }
        });
    }


    private void showVersionInfo() {
        // Builds text such as "(" + the localized version label + the app's version name + ")".
        mTvCheckUpdate.setText("(" + UiUtils.getStringById(R.string.version) + AppUtils.getVersionName()+")");
        // Reads a flag stored elsewhere. A badge is only added when it is set; nothing in this
        // screen removes one.
        boolean hasNewVerson = PrefsUtils.getFlag("have_new_verson");
        if(hasNewVerson) {
            //显示新版本badge
            new QBadgeView(activity)
                    .bindTarget(mTvUpdateBadge)
                    .setBadgeText("NEW")
                    .setBadgeTextSize(8, true)
                    .setGravityOffset(0, 10, true)
                    .setShowShadow(false);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, balancing the register call in initViews.
        EventBusUtils.unregister(this);
    }

    @OnClick({R.id.ll_clearCache, R.id.ll_check_update, R.id.ll_push_manage, R.id.ll_blank_list, R.id.tv_login_out, R.id.rl_change_pass, R.id.rl_popup_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clearCache:
                clearCache();
                break;
            case R.id.ll_push_manage:
                Navigator.openPushManage(this);
                break;
            case R.id.ll_blank_list:
                Navigator.openBlankList(this);
                break;
            case R.id.ll_check_update:
                checkUpdate();
                break;
            case R.id.tv_login_out: {
                // The button is disabled first so a second tap cannot start logout twice.
                mTvLoginOut.setEnabled(false);

                // Posts a CloseMainEvent with close=true before logging out, so subscribers, this
                // screen included, see it while still registered.
                Event.CloseMainEvent closeEvent = new Event.CloseMainEvent();
                closeEvent.close = true;
                EventBusUtils.post(closeEvent);

                // Logout runs before finish, so the session is cleared before this screen closes.
                LoginUtils.logout(this);

                finish();
                break;
            }
            case R.id.rl_change_pass:
                Navigator.openChangePass(this);
                break;
            case R.id.rl_popup_setting:
                startActivity(new Intent(this, BarrageSettingActivity.class));
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        // Each tap creates a new UpdateManager in manual mode and starts a check.
        UpdateManager manager = new UpdateManager(this, UpdateManager.MODE_MANUAL);
        manager.checkUpdate();
    }

    private void clearCache() {
        // Clears the app's temporary preferences. The success toast follows with no check of any
        // result.
        App.getInstance().clearTempPrefs();
        UiUtils.showToast("缓存清理成功");
    }
}
