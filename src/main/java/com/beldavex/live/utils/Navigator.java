/*
 * Builds explicit intents for the app's screens, filling in the extra keys each target reads, and
 * launches every one through the private start method. Public methods either start a screen class
 * directly or go through a few private intent builders. Many public names therefore produce the
 * same intent. A null context falls back to the application context stored by init, which has to
 * run before any such call. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK added.
 */
package com.beldavex.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldavex.live.App;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.ListCooperationSchoolBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.ui.ActionBarSimpleBackActivity;
import com.beldavex.live.ui.MessageActivity;
import com.beldavex.live.ui.SearchActivity;
import com.beldavex.live.ui.WebShowActivity;
import com.beldavex.live.ui.accountSecurity.AccountSecurityActivity;
import com.beldavex.live.ui.live.classInfo.NowClassInfoActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.main.AttentionActivity;
import com.beldavex.live.ui.main.BrowseHistoryActivity;
import com.beldavex.live.ui.main.ClassIntroActivity;
import com.beldavex.live.ui.main.CourseActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.CoursesDetailClassActivity;
import com.beldavex.live.ui.main.LearningActivationActivity;
import com.beldavex.live.ui.main.MenuActivity;
import com.beldavex.live.ui.main.SearchAllActivity;
import com.beldavex.live.ui.main.UserInfoActivity;
import com.beldavex.live.ui.main.myPoints.MyPointsActivity;
import com.beldavex.live.ui.main.payClass.GoPayClassPaymentActivity;
import com.beldavex.live.ui.main.payClass.GoPayDetailClassActivity;
import com.beldavex.live.ui.main.payClass.MyOrderActivity;
import com.beldavex.live.ui.main.userinfo.BuyRecordActivity;
import com.beldavex.live.ui.main.userinfo.ChangePassActivity;
import com.beldavex.live.ui.main.userinfo.ClassDetailActivity;
import com.beldavex.live.ui.main.userinfo.FollowActivity;
import com.beldavex.live.ui.main.userinfo.FriendsActivity;
import com.beldavex.live.ui.main.userinfo.HomePageActivity;
import com.beldavex.live.ui.main.userinfo.LiveRecordActivity;
import com.beldavex.live.ui.main.userinfo.MyCoursesStudyActivity;
import com.beldavex.live.ui.main.userinfo.MyCoursesTypeNewActivity;
import com.beldavex.live.ui.main.userinfo.MySchoolClassActivity;
import com.beldavex.live.ui.main.userinfo.SettingActivity;
import com.beldavex.live.ui.main.userinfo.UserInfoDetailActivity;

/**
 * Starts the app's screens with the extras each one reads. Entrance codes (100 orders, 200
 * default, 201/202 lists, 303 live room, 400-403 lists and teacher pages) are passed through.
 */
public class Navigator {
    /** The uid extra read by the people and record lists. */
    public static final String EXTRA_UID = "uid";
    /** Pages of ActionBarSimpleBackActivity. */
    public static final int PAGE_PUSH_MANAGE = 1;
    /**
     * ActionBarSimpleBackActivity receives this under KEY_PAGE. It must stay distinct from
     * PAGE_PUSH_MANAGE (1), or both entries would open the same page.
     */
    public static final int PAGE_BLACK_LIST = 2;
    /**
     * openClassDetailForResult passes this request code, so the caller's onActivityResult sees
     * requestCode 1 for the class detail result. Sharing the value 1 with PAGE_PUSH_MANAGE does
     * not matter, because the two are used in different places.
     */
    public static final int REQUEST_CLASS_DETAIL = 1;

    /**
     * Stays null until init runs. A null context passed to any method before then reaches
     * context.startActivity as null and throws NullPointerException.
     */
    private static Context appContext;

    public static void init(App app) {
        // getApplicationContext never returns an Activity, so every launch that falls back to it
        // gets FLAG_ACTIVITY_NEW_TASK in start.
        appContext = app.getApplicationContext();
    }

    /** A context that is not an activity starts the screen in a new task. */
    private static void start(Context context, Intent intent) {
        if (context == null) {
            context = appContext;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application or a service, and otherwise throws
        // AndroidRuntimeException. An Activity context keeps the new screen in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void start(Context context, Class<?> target) {
        // The Intent is built with the same null fallback, then start applies it again for the
        // launch itself.
        start(context, new Intent(context == null ? appContext : context, target));
    }

    // ---- sign in ----

    private static void login(Context context, boolean isRecord, String tempLogin) {
        Intent intent = new Intent(context == null ? appContext : context, LoginMainActivity.class);
        // RECORD_KEY is always put, false for plain logins, so the login screen always gets an
        // explicit value. TEMP_LOGIN_KEY is put only for a non-null tempLogin, so an empty string
        // is still stored, and null leaves the extra absent.
        intent.putExtra(LoginMainActivity.RECORD_KEY, isRecord);
        if (tempLogin != null) {
            intent.putExtra(LoginMainActivity.TEMP_LOGIN_KEY, tempLogin);
        }
        start(context, intent);
    }

    /**
     * Plain login: isRecord false and no tempLogin. openLogin(Context), gotoLogin, goLogin,
     * navigateToLogin and showLoginActivity build exactly this intent.
     */
    public static void toLogin(Context context) {
        login(context, false, null);
    }

    /** isRecord: the login was asked for from a recorded lesson. */
    public static void toLogin(Context context, boolean isRecord) {
        // startLogin below builds the same intent as this overload.
        login(context, isRecord, null);
    }

    public static void startLogin(Context context, boolean isRecord) {
        login(context, isRecord, null);
    }

    public static void openLogin(Context context) {
        login(context, false, null);
    }

    /** tempLogin, e.g. "TEMP_END_LIVE", tells the login screen where it was opened from. */
    public static void openLogin(Context context, String tempLogin) {
        // Only this entry sets TEMP_LOGIN_KEY, and isRecord is always false here.
        login(context, false, tempLogin);
    }

    public static void gotoLogin(Context context) {
        login(context, false, null);
    }

    public static void goLogin(Context context) {
        login(context, false, null);
    }

    public static void navigateToLogin(Context context) {
        login(context, false, null);
    }

    public static void showLoginActivity(Context context) {
        login(context, false, null);
    }

    // ---- class detail (a ClassBean) ----

    private static Intent classDetailIntent(Context context, ClassBean classBean, int entrance) {
        Intent intent = new Intent(context == null ? appContext : context, ClassDetailActivity.class);
        // putExtra with an object compiles only for a Parcelable or Serializable type, so
        // ClassBean must stay one of these for this line to build.
        intent.putExtra(ClassDetailActivity.EXTRA_DETAIL_DATA, classBean);
        intent.putExtra(ClassDetailActivity.EXTRA_ENTRANCE, entrance);
        return intent;
    }

    /**
     * openClass and openClassDetail with a ClassBean start the identical ClassDetailActivity
     * intent. The String-id overloads with the same names go to CoursesDetailActivity instead, so
     * the argument types pick the screen.
     */
    public static void openClass(Context context, ClassBean classBean, int entrance) {
        start(context, classDetailIntent(context, classBean, entrance));
    }

    public static void openClassDetail(Context context, ClassBean classBean, int entrance) {
        start(context, classDetailIntent(context, classBean, entrance));
    }

    public static void openClassDetailForResult(Activity activity, ClassBean classBean, int entrance) {
        // Needs an Activity, because only an activity receives the result, in its onActivityResult
        // with REQUEST_CLASS_DETAIL (1). There is no appContext fallback here, so a null activity
        // throws.
        activity.startActivityForResult(classDetailIntent(activity, classBean, entrance), REQUEST_CLASS_DETAIL);
    }

    // ---- course detail (a class id; open = teacher, study = student) ----

    private static Intent courseIntent(Context context, String classId, String openOrStudy, String avatar, String classThumb) {
        // All four values are put as given, including nulls. The six public course entries below
        // differ only in name.
        Intent intent = new Intent(context == null ? appContext : context, CoursesDetailActivity.class);
        intent.putExtra(MessageBean.CLASS_ID, classId);
        intent.putExtra(MessageBean.OPEN_OR_STUDY, openOrStudy);
        intent.putExtra(MessageBean.AVATAR_HEAD_IMAGE, avatar);
        intent.putExtra(MessageBean.CLASS_THUMB, classThumb);
        return intent;
    }

    /**
     * Same intent as openClassDetail, openClassRoom, openCourseDetail, openStudyClassDetail and
     * toLiveDetail with the String class id.
     */
    public static void openClass(Context context, String classId, String openOrStudy, String avatar, String classThumb) {
        start(context, courseIntent(context, classId, openOrStudy, avatar, classThumb));
    }

    public static void openClassDetail(Context context, String classId, String openOrStudy, String avatar, String classThumb) {
        start(context, courseIntent(context, classId, openOrStudy, avatar, classThumb));
    }

    public static void openClassRoom(Context context, String classId, String openOrStudy, String avatar, String classThumb) {
        start(context, courseIntent(context, classId, openOrStudy, avatar, classThumb));
    }

    public static void openCourseDetail(Context context, String classId, String openOrStudy, String avatar, String classThumb) {
        start(context, courseIntent(context, classId, openOrStudy, avatar, classThumb));
    }

    public static void openStudyClassDetail(Context context, String classId, String openOrStudy, String avatar, String classThumb) {
        start(context, courseIntent(context, classId, openOrStudy, avatar, classThumb));
    }

    public static void toLiveDetail(Context context, String classId, String openOrStudy, String avatar, String classThumb) {
        start(context, courseIntent(context, classId, openOrStudy, avatar, classThumb));
    }

    /** languageType is the class's language mode; -1 when not known yet. */
    public static void toStudyClass(Context context, String classId, String openOrStudy, String avatar, String classThumb, int languageType) {
        Intent intent = courseIntent(context, classId, openOrStudy, avatar, classThumb);
        // Only this entry sets EXTRA_LANGUAGE_TYPE. The other course entries leave it unset, so
        // the screen falls back to whatever default it reads with.
        intent.putExtra(CoursesDetailActivity.EXTRA_LANGUAGE_TYPE, languageType);
        start(context, intent);
    }

    /** One lesson of a course. */
    public static void openCourseLive(Context context, ReadyTopicsBean readyTopics, String openOrStudy, String avatar,
                                      String classId, String classThumb, boolean classMode) {
        Intent intent = new Intent(context == null ? appContext : context, CoursesDetailClassActivity.class);
        // Uses the same MessageBean keys as courseIntent, plus COURSES_DETAIL for the lesson, so
        // the lesson screen gets the course's id, role and images alongside the lesson itself.
        intent.putExtra(MessageBean.COURSES_DETAIL, readyTopics);
        intent.putExtra(MessageBean.OPEN_OR_STUDY, openOrStudy);
        intent.putExtra(MessageBean.AVATAR_HEAD_IMAGE, avatar);
        intent.putExtra(MessageBean.CLASS_ID, classId);
        intent.putExtra(MessageBean.CLASS_THUMB, classThumb);
        // The key constant belongs to CoursesDetailActivity, so CoursesDetailClassActivity has to
        // read this same key to see classMode.
        intent.putExtra(CoursesDetailActivity.EXTRA_CLASS_MODE, classMode);
        start(context, intent);
    }

    /** The class info of a live or recorded lesson. */
    public static void toAnchorDetail(Context context, LiveJson liveJson, boolean isRecord, ClassBean classBean) {
        Intent intent = new Intent(context == null ? appContext : context, NowClassInfoActivity.class);
        // liveJson and classBean travel as extras next to the isRecord flag. Either may be null,
        // and putExtra stores the null as it is.
        intent.putExtra(NowClassInfoActivity.EXTRA_LIVE_JSON, liveJson);
        intent.putExtra(NowClassInfoActivity.EXTRA_CLASS_BEAN, classBean);
        intent.putExtra(NowClassInfoActivity.EXTRA_IS_RECORD, isRecord);
        start(context, intent);
    }

    // ---- class intro and teacher pages (web, with an entrance) ----

    private static void intro(Context context, String url, int entrance) {
        Intent intent = new Intent(context == null ? appContext : context, ClassIntroActivity.class);
        // The url and entrance are passed through unchanged. For example, a caller in the live
        // room passes 303.
        intent.putExtra(ClassIntroActivity.URL_EXTRA, url);
        intent.putExtra(ClassIntroActivity.ENTRANCE_EXTRA, entrance);
        start(context, intent);
    }

    /**
     * toCourseIntro, openIntro, openWebView and openTeacherHome all open ClassIntroActivity, not
     * WebShowActivity; openWebPage is the entry for WebShowActivity.
     */
    public static void toCourseIntro(Context context, String url, int entrance) {
        intro(context, url, entrance);
    }

    public static void openIntro(Context context, String url, int entrance) {
        intro(context, url, entrance);
    }

    public static void openWebView(Context context, String url, int entrance) {
        intro(context, url, entrance);
    }

    public static void openTeacherHome(Context context, String url, int entrance) {
        intro(context, url, entrance);
    }

    // ---- paying for a class ----

    private static Intent payDetailIntent(Context context, ClassBean classBean, int entrance) {
        Intent intent = new Intent(context == null ? appContext : context, GoPayDetailClassActivity.class);
        // The pay detail screen gets the whole ClassBean plus the entrance. The plain ClassBean
        // overloads put no order extras.
        intent.putExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN, classBean);
        intent.putExtra(GoPayDetailClassActivity.EXTRA_PAY_ENTRANCE, entrance);
        return intent;
    }

    /**
     * navigateToPay, toClassPay, toBuyCourse, toClassDetail, startClassInfo and toEnterSchool all
     * open GoPayDetailClassActivity with the same two extras. toClassDetail does not open
     * ClassDetailActivity; openClassDetail does.
     */
    public static void navigateToPay(Context context, ClassBean classBean, int entrance) {
        start(context, payDetailIntent(context, classBean, entrance));
    }

    public static void toClassPay(Context context, ClassBean classBean, int entrance) {
        start(context, payDetailIntent(context, classBean, entrance));
    }

    public static void toBuyCourse(Context context, ClassBean classBean, int entrance) {
        start(context, payDetailIntent(context, classBean, entrance));
    }

    public static void toClassDetail(Context context, ClassBean classBean, int entrance) {
        start(context, payDetailIntent(context, classBean, entrance));
    }

    public static void startClassInfo(Context context, ClassBean classBean, int entrance) {
        start(context, payDetailIntent(context, classBean, entrance));
    }

    public static void toEnterSchool(Context context, ClassBean classBean, int entrance) {
        start(context, payDetailIntent(context, classBean, entrance));
    }

    /** Pays an existing order: orderDesc and money are the order's. */
    public static void toClassPay(Context context, ClassBean classBean, int entrance, String orderDesc, String money) {
        Intent intent = payDetailIntent(context, classBean, entrance);
        // Only this overload and the ClassBean openPayOrder fill EXTRA_ORDER_DESC and EXTRA_MONEY.
        // money stays the string given and is not parsed.
        intent.putExtra(GoPayDetailClassActivity.EXTRA_ORDER_DESC, orderDesc);
        intent.putExtra(GoPayDetailClassActivity.EXTRA_MONEY, money);
        start(context, intent);
    }

    /**
     * Resolves by argument type: a ClassBean goes to GoPayDetailClassActivity, and a String id
     * goes to GoPayClassPaymentActivity. A literal null as the second argument does not compile,
     * because both overloads match it.
     */
    public static void openPayOrder(Context context, ClassBean classBean, int entrance, String orderDesc, String money) {
        toClassPay(context, classBean, entrance, orderDesc, money);
    }

    private static Intent payClassIntent(Context context, String classId, int entrance) {
        // Payment keyed only by class id, for callers that have no ClassBean. openClassPay starts
        // it without order extras.
        Intent intent = new Intent(context == null ? appContext : context, GoPayClassPaymentActivity.class);
        intent.putExtra(GoPayClassPaymentActivity.EXTRA_PAY_CLASS_ID, classId);
        intent.putExtra(GoPayClassPaymentActivity.EXTRA_PAY_ENTRANCE, entrance);
        return intent;
    }

    public static void openClassPay(Context context, String classId, int entrance) {
        start(context, payClassIntent(context, classId, entrance));
    }

    /** Pays an existing order of the class with this id. */
    public static void openPayOrder(Context context, String classId, int entrance, String orderDesc, String money) {
        Intent intent = payClassIntent(context, classId, entrance);
        // Adds the existing order's description and amount on top of the class id and entrance.
        intent.putExtra(GoPayClassPaymentActivity.EXTRA_ORDER_DESC, orderDesc);
        intent.putExtra(GoPayClassPaymentActivity.EXTRA_MONEY, money);
        start(context, intent);
    }

    /**
     * Same as the String-id openPayOrder above.
     */
    public static void toLivePay(Context context, String classId, int entrance, String orderDesc, String money) {
        openPayOrder(context, classId, entrance, orderDesc, money);
    }

    /** After paying, goes back to the screen that opened the payment. */
    public static void finishToTarget(Activity activity) {
        // Only finishes the current activity, without setting a result, so whichever screen lies
        // beneath it in the back stack shows again.
        activity.finish();
    }

    // ---- orders, points, learning ----

    public static void openMyOrder(Context context) {
        // openMyOrder and openOrder put no PAGE_EXTRA, so the order list opens on its own default
        // tab.
        start(context, MyOrderActivity.class);
    }

    public static void openOrder(Context context) {
        start(context, MyOrderActivity.class);
    }

    /** The order list opened on a tab: 0 all, 1 waiting to pay, 2 paid. */
    public static void openTopicPage(Context context, int page) {
        Intent intent = new Intent(context == null ? appContext : context, MyOrderActivity.class);
        // page is passed as given, with no range check, so a value outside 0-2 reaches
        // MyOrderActivity unchanged.
        intent.putExtra(MyOrderActivity.PAGE_EXTRA, page);
        start(context, intent);
    }

    public static void openMyPoints(Context context) {
        start(context, MyPointsActivity.class);
    }

    public static void openDiamonds(Context context) {
        start(context, BuyRecordActivity.class);
    }

    public static void openStudyCard(Context context) {
        start(context, LearningActivationActivity.class);
    }

    public static void toStudy(Context context) {
        start(context, MyCoursesStudyActivity.class);
    }

    /**
     * openSchoolClass and openClassList both open MySchoolClassActivity without extras.
     */
    public static void openSchoolClass(Context context) {
        start(context, MySchoolClassActivity.class);
    }

    public static void openClassList(Context context) {
        start(context, MySchoolClassActivity.class);
    }

    public static void openAttention(Context context) {
        start(context, AttentionActivity.class);
    }

    /**
     * openOpenClass and showOpenCourseActivity both open MyCoursesTypeNewActivity.
     */
    public static void openOpenClass(Context context) {
        start(context, MyCoursesTypeNewActivity.class);
    }

    public static void showOpenCourseActivity(Context context) {
        start(context, MyCoursesTypeNewActivity.class);
    }

    public static void openCourse(Context context) {
        start(context, CourseActivity.class);
    }

    public static void toBrowseHistory(Context context) {
        start(context, BrowseHistoryActivity.class);
    }

    // ---- me, account, settings ----

    public static void openUserCenter(Context context) {
        start(context, UserInfoActivity.class);
    }

    public static void openEditInfo(Context context) {
        start(context, UserInfoDetailActivity.class);
    }

    /**
     * openAccountSecurity and showAccountActivity open the same screen.
     */
    public static void openAccountSecurity(Context context) {
        start(context, AccountSecurityActivity.class);
    }

    public static void showAccountActivity(Context context) {
        start(context, AccountSecurityActivity.class);
    }

    public static void openSetting(Context context) {
        start(context, SettingActivity.class);
    }

    public static void openChangePass(Context context) {
        start(context, ChangePassActivity.class);
    }

    private static void simpleBack(Context context, int page) {
        Intent intent = new Intent(context == null ? appContext : context, ActionBarSimpleBackActivity.class);
        // ActionBarSimpleBackActivity reads KEY_PAGE to choose its page: PAGE_PUSH_MANAGE gives 1
        // and PAGE_BLACK_LIST gives 2.
        intent.putExtra(ActionBarSimpleBackActivity.KEY_PAGE, page);
        start(context, intent);
    }

    public static void openPushManage(Context context) {
        simpleBack(context, PAGE_PUSH_MANAGE);
    }

    public static void openBlankList(Context context) {
        simpleBack(context, PAGE_BLACK_LIST);
    }

    /**
     * showMessageActivity and openMessageInfo both open MessageActivity with no extras.
     */
    public static void showMessageActivity(Context context) {
        start(context, MessageActivity.class);
    }

    public static void openMessageInfo(Context context) {
        start(context, MessageActivity.class);
    }

    // ---- people ----

    private static void withUid(Context context, Class<?> target, String uid) {
        Intent intent = new Intent(context == null ? appContext : context, target);
        // Every people screen gets the user under the one EXTRA_UID key "uid", which need not be
        // the signed-in user's id.
        intent.putExtra(EXTRA_UID, uid);
        start(context, intent);
    }

    public static void openFollowing(Context context, String uid) {
        withUid(context, FollowActivity.class, uid);
    }

    public static void openFans(Context context, String uid) {
        withUid(context, FriendsActivity.class, uid);
    }

    /**
     * openMyLive and openLive both open LiveRecordActivity for the given uid.
     */
    public static void openMyLive(Context context, String uid) {
        withUid(context, LiveRecordActivity.class, uid);
    }

    public static void openLive(Context context, String uid) {
        withUid(context, LiveRecordActivity.class, uid);
    }

    /**
     * openUserPage, showUserInfo, openUserInfo and openUserSpace all open HomePageActivity with
     * only the uid extra.
     */
    public static void openUserPage(Context context, String uid, int entrance) {
        withUid(context, HomePageActivity.class, uid);
    }

    public static void showUserInfo(Context context, String uid, int entrance) {
        withUid(context, HomePageActivity.class, uid);
    }

    public static void openUserInfo(Context context, String uid, int entrance) {
        withUid(context, HomePageActivity.class, uid);
    }

    public static void openUserSpace(Context context, String uid, int entrance) {
        withUid(context, HomePageActivity.class, uid);
    }

    // ---- search, schools ----

    public static void openSearch(Context context) {
        // Without a keyword this opens SearchAllActivity, while the keyword overload opens
        // SearchActivity.
        start(context, SearchAllActivity.class);
    }

    public static void openSearch(Context context, String keyword) {
        Intent intent = new Intent(context == null ? appContext : context, SearchActivity.class);
        Bundle bundle = new Bundle();
        // The keyword goes inside a Bundle stored under "CLASS", not as a top-level extra, so the
        // screen must read getBundleExtra("CLASS") and then "keyword" from it.
        bundle.putString("keyword", keyword);
        intent.putExtra("CLASS", bundle);
        start(context, intent);
    }

    /** The school menu: the school's logo, its id and the partner schools. */
    public static void openCooperationSchool(Context context, String schoolLogo, String schoolId, ListCooperationSchoolBean schools) {
        Intent intent = new Intent(context == null ? appContext : context, MenuActivity.class);
        // Plain string keys shared with MenuActivity: a mismatch on either side leaves the value
        // null there. schoolId is stored under "school_is_platform", and schools must be
        // Parcelable or Serializable to go in as an extra.
        intent.putExtra("school_logo_url", schoolLogo);
        intent.putExtra("school_is_platform", schoolId);
        intent.putExtra("school_list", schools);
        start(context, intent);
    }

    // ---- web pages ----

    public static void openWebPage(Context context, String url, String title, boolean refresh, boolean useTitle) {
        Intent intent = new Intent(context == null ? appContext : context, WebShowActivity.class);
        // All four settings travel in one Bundle under WEB_BUNDLE, so WebShowActivity reads them
        // from that bundle rather than from top-level extras.
        Bundle bundle = new Bundle();
        bundle.putString(MessageBean.WEB_URL, url);
        bundle.putString(MessageBean.WEB_APP_TITLE, title);
        bundle.putBoolean(MessageBean.WEB_REFRESH, refresh);
        bundle.putBoolean(MessageBean.WEB_USE_TITLE, useTitle);
        intent.putExtra(MessageBean.WEB_BUNDLE, bundle);
        start(context, intent);
    }

    public static void openWebPage(Context context, String url, String title) {
        // refresh and useTitle default to false. openUrl is the same, and openWebUrl and
        // showWebViewActivity pass all four values through.
        openWebPage(context, url, title, false, false);
    }

    public static void openWebUrl(Context context, String url, String title, boolean refresh, boolean useTitle) {
        openWebPage(context, url, title, refresh, useTitle);
    }

    public static void showWebViewActivity(Context context, String url, String title, boolean refresh, boolean useTitle) {
        openWebPage(context, url, title, refresh, useTitle);
    }

    public static void openUrl(Context context, String url, String title) {
        openWebPage(context, url, title, false, false);
    }
}
