/*
 * Starts the app's screens from a given Activity. Each helper builds an explicit Intent for one
 * target activity, attaches any extras, and calls startActivity on that activity. Only logout
 * starts nothing: it clears login state, posts a closeVisitorLogin event and finishes the caller.
 * The two About helpers share keys and differ only in the URL extra, while openWebPage alone wraps
 * its extras in a Bundle stored under one intent key.
 */
package com.beldavex.live.now.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.ui.mine.activity.ChangeSchoolActivity;
import com.beldavex.live.now.ui.mine.activity.TeachingCentreActivity;
import com.beldavex.live.ui.AboutActivity;
import com.beldavex.live.ui.MessageActivity;
import com.beldavex.live.ui.WebShowActivity;
import com.beldavex.live.ui.accountSecurity.AccountSecurityActivity;
import com.beldavex.live.ui.main.LearningActivationActivity;
import com.beldavex.live.ui.main.audio.AudioActivity;
import com.beldavex.live.ui.main.myPoints.MyPointsActivity;
import com.beldavex.live.ui.main.payClass.MyOrderActivity;
import com.beldavex.live.ui.main.userinfo.LiveRecordActivity;
import com.beldavex.live.ui.main.userinfo.MySchoolClassActivity;
import com.beldavex.live.ui.main.userinfo.SettingActivity;
import com.beldavex.live.ui.main.userinfo.UserInfoDetailActivity;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LoginUtils;

/**
 * 导航工具类，页面跳转统一逻辑
 */
public class NavigationUtil {

    /**
     * 跳转到"开通学习"页面
     */
    public static void gotoLearningActivation(@NonNull Activity activity) {
        // No flags are added and the caller is not finished, so it stays below the new screen; the
        // other single-target helpers follow this same pattern.
        Intent intent = new Intent(activity, LearningActivationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"我的班级"页面
     */
    public static void gotoMySchoolClass(@NonNull Activity activity) {
        Intent intent = new Intent(activity, MySchoolClassActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"我的订单"页面
     */
    public static void gotoMyOrder(@NonNull Activity activity) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"我的积分"页面
     */
    public static void gotoMyPoints(@NonNull Activity activity) {
        Intent intent = new Intent(activity, MyPointsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"账号与安全"页面
     */
    public static void gotoAccountSecurity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, AccountSecurityActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开 WEB 页面（标题为帮助）
     *
     * @param url Web 地址
     */
    public static void openWebPage(@NonNull Activity activity, String url) {
        // WebShowActivity gets no top-level extras here, because every value goes into this
        // Bundle, stored under WEB_BUNDLE, so the receiver must read the bundle before these keys.
        Intent intent = new Intent(activity, WebShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(MessageBean.WEB_URL, url);
        // The title is always the help string, whatever url is passed, and it is resolved through
        // the activity's current resources.
        bundle.putString(MessageBean.WEB_APP_TITLE, activity.getString(R.string.main_menu_help));
        // Both flags are sent as false on every call, and no parameter lets a caller change them.
        bundle.putBoolean(MessageBean.WEB_REFRESH, false);
        bundle.putBoolean(MessageBean.WEB_USE_TITLE, false);
        intent.putExtra(MessageBean.WEB_BUNDLE, bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"设置"页面
     */
    public static void gotoSetting(@NonNull Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 登出
     */
    public static void logout(@NonNull Activity activity) {
        // Login state is cleared before the event is posted, and finish runs last, so the activity
        // is still alive while LoginUtils.logout receives it.
        LoginUtils.logout(activity);
        EventBusUtils.post(
                new Event.closeVisitorLogin()
        );
        // No new screen is started, so whatever activity lies below the caller in the back stack
        // is shown next.
        activity.finish();
    }

    /**
     * 跳转到"消息"页面
     */
    public static void gotoMessage(@NonNull Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"教学中心"页面
     */
    public static void gotoTeachingCentre(@NonNull Activity activity) {
        Intent intent = new Intent(activity, TeachingCentreActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开"关于"页面
     */
    public static void openAbout(
            @NonNull Activity activity,
            int type,
            String title) {
        Intent intent = new Intent(activity, AboutActivity.class);
        // EXTRA_WEB_URL is not set here, so the opened screen sees that extra as absent.
        intent.putExtra(AboutActivity.EXTRA_WEB_TYPE, type);
        // Type and title go on as top-level extras; type is stored as an int, so the receiver must
        // read it as an int extra to get this value.
        intent.putExtra(AboutActivity.EXTRA_WEB_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * 打开"关于"页面，附带额外信息
     */
    public static void openAboutWithExtra(
            @NonNull Activity activity,
            int type,
            String title,
            String extra) {
        // This has the same target and first two keys as openAbout; only the URL extra differs.
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra(AboutActivity.EXTRA_WEB_TYPE, type);
        intent.putExtra(AboutActivity.EXTRA_WEB_TITLE, title);
        // This variant always sets EXTRA_WEB_URL; a null extra still stores the key, with a null
        // value.
        intent.putExtra(AboutActivity.EXTRA_WEB_URL, extra);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"切换学校"页面
     */
    public static void gotoChangeSchool(@NonNull Activity activity) {
        Intent intent = new Intent(activity, ChangeSchoolActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"用户信息"页面
     */
    public static void gotoUserInfoDetail(@NonNull Activity activity) {
        Intent intent = new Intent(activity, UserInfoDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"上课记录"页面
     */
    public static void gotoLiveRecord(@NonNull Activity activity) {
        Intent intent = new Intent(activity, LiveRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"音频"页面
     */
    public static void gotoAudio(@NonNull Activity activity) {
        Intent intent = new Intent(activity, AudioActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到"上课记录"页面，使用特定用户的 uid
     */
    public static void gotoLiveRecordWithUid(
            @NonNull Activity activity,
            String targetUid) {
        // This has the same target as gotoLiveRecord and differs only by the uid extra.
        Intent intent = new Intent(activity, LiveRecordActivity.class);
        // The key is the literal "uid" rather than a shared constant; gotoLiveRecord sends no uid,
        // so there the extra is absent, while a null targetUid here still stores the key.
        intent.putExtra("uid", targetUid);
        activity.startActivity(intent);
    }
}
