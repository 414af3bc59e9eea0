/*
 * Acts as the Android application object. At process start it stores itself and its context in
 * static fields and picks the test or www host for a long set of static page and API URLs from a
 * stored flag. It then starts the networking, push, sharing, database, font and logging libraries.
 * Login state lives in instance fields plus a static UserBean cache backed by a single LitePal
 * row; the login methods keep these in step with UiUtils.setLogin. Two separate activity
 * collections are kept: a list filled by lifecycle callbacks and used by getTopActivity, and a set
 * filled only by explicit addActivity calls. Small preference helpers store drafts per user, the
 * first-start flag and the night-mode flag.
 */
package com.beldavex.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.multidex.MultiDex;

import cleaner.DataCleaner;

import cn.jpush.android.api.JPushInterface;

import com.ksyun.media.streamer.util.device.DeviceInfoTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.mob.MobSDK;
import com.beldavex.live.base.BaseApplication;
import com.beldavex.live.bean.ConfigBean;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DeviceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Much of the static state here is reassigned at runtime: the URL fields, the cached user and the
 * instance references. Code elsewhere should read these fields when it needs them rather than keep
 * its own copies, which would not follow later changes.
 */
public class App extends BaseApplication {

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized App getInstance() {
        return instance;
    }
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Created in onCreate with the no-argument Handler constructor, so it is bound to the looper
     * of the thread running Application.onCreate, which is the main thread.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }
    /**
     * Log tag passed to every AppLogger call in this class.
     */
    public static final String TAG = "BaseApplication";
    public static int mode = 1;

    private static App instance;
    private static Context appContext;

    private static Handler mainHandler;

    /**
     * Filled from the R.string.location resource in onCreate; it stays empty before that.
     */
    public static String location = "";

    public static String sessionKey = "";
    /**
     * Starts on the www host. setTestServer and reloadServerUrls rewrite this field and most of
     * the following URLs to the test host when the flag is on.
     */
    public static String apiPublicUrl = "http://www.liveschool.example/api/public/";
    public static String teacherTestUrl = "http://www.liveschool.example/index.php?a=test&m=Teacher&url=";

    public static String notifyAliUrl = "http://www.liveschool.example/Appapi/Pay/notify_ali";
    public static String notifyClassAliUrl = "http://www.liveschool.example/Appapi/Pay/notify_class_ali";

    public static String courseHomeUrl = "http://www.liveschool.example/index.php?m=teacher&a=courseHome&classId=";
    public static String teacherIndexUrl = "http://www.liveschool.example/index.php?m=Teacher&a=index&uid=";
    public static String courseHomePrefixUrl = "http://www.liveschool.example/index.php?m=teacher&a=courseHome&";
    public static String teachingMaterialUrl = "http://www.liveschool.example/index.php?m=Teacher&a=TeachingMaterial&url=";
    public static String appRecommendUrl = "http://www.liveschool.example/index.php?m=index&a=apprecommend";
    public static String personalAppShowUrl = "http://www.liveschool.example/personal/appshow";
    public static String appTraitsUrl = "http://www.liveschool.example/index.php?m=app&a=apptraits";
    public static String appStudyUrl = "http://www.liveschool.example/index.php?m=app&a=appstudy";
    public static String teachingProvideUrl = "http://www.liveschool.example/index/teachingProvide.html";
    public static String teacherInUrl = "http://www.liveschool.example/index/teacherIn.html";
    public static String appFeatureUrl = "http://www.liveschool.example/index/appfeature.html";
    public static String appFeatureIndexUrl = "http://www.liveschool.example/index.php?m=index&a=appfeature";

    public static String teacherIndexUrlForUid = "http://www.liveschool.example/index.php?m=Teacher&a=index&uid=";
    public static String languageTypeUrl = "http://www.liveschool.example/api/user/languageType";
    public static String slideInfoUrl = "http://www.liveschool.example/api/slide/slideInfo";

    public static String appHelpUrl = "http://www.liveschool.example/index.php?m=index&a=apphelp";
    public static String school1Url = "http://www.liveschool.example/index.php?m=index&a=school1&id=";
    /**
     * This field and the ones after it, up to talkBackScoreUrl, are assigned by neither
     * setTestServer nor reloadServerUrls, so they keep the www host whatever the flag says.
     */
    public static String intelligentReplyUrl = "http://www.liveschool.example/api/live/intelligent_reply/v1";
    public static String teacherTypeUrl = "http://www.liveschool.example/api/User/teacher_type/v2";
    public static String liveRecordDetailUrl = "http://www.liveschool.example/api/Live/liveRecordDetail/v2";
    public static String usersRewardUrl = "http://www.liveschool.example/api/user/users_reward/v2";
    public static String notifyPayPalUrl = "http://www.liveschool.example/api/Payment/notifyPayPal/v1";
    public static String talkBackUrl = "http://www.liveschool.example/api/book/talkBack/v1";
    public static String talkBackScoreUrl = "http://www.liveschool.example/api/user/talkBackScore/v1";
    public static String courseIndexUrl = "http://www.liveschool.example/index.php?m=Personal&a=Course_index&id=";

    /** Class page: append the class id, then "&uid=". */
    public static String classUrl = courseHomeUrl;
    /** Drawing overlay page; ends in "url=". */
    public static String graffitiUrl = teacherTestUrl;
    /** School page: append the school id. */
    public static String schoolUrlPrefix = school1Url;

    public static String singleQuote = "'";
    public static String extra = "";

    public static boolean debugFlag = false;

    public static SchoolListBean schoolList;

    /**
     * 获取Config配置信息
     */
    private ConfigBean config;

    /**
     * Switches the URL fields between the test and www hosts at runtime and stores the choice
     * under is_test_server, which initServerUrl and reloadServerUrls read on the next launch.
     * Example: setTestServer(true) gives apiPublicUrl the test host, and after the alias step
     * classUrl equals the new courseHomeUrl. Strings already copied out of these fields elsewhere
     * keep their old host.
     */
    public static void setTestServer(boolean isTest) {
        apiPublicUrl = isTest ?
                "http://test.liveschool.example/api/public/" : "http://www.liveschool.example/api/public/";
        teacherTestUrl = isTest ?
                "http://test.liveschool.example/index.php?a=test&m=Teacher&url=" : "http://www.liveschool.example/index.php?a=test&m=Teacher&url=";
        notifyAliUrl = isTest ? "http://test.liveschool.example/Appapi/Pay/notify_ali" : "http://www.liveschool.example/Appapi/Pay/notify_ali";
        notifyClassAliUrl = isTest ? "http://test.liveschool.example/Appapi/Pay/notify_class_ali" : "http://www.liveschool.example/Appapi/Pay/notify_class_ali";
        courseHomeUrl = isTest ? "http://test.liveschool.example/index.php?m=teacher&a=courseHome&classId=" : "http://www.liveschool.example/index.php?m=teacher&a=courseHome&classId=";
        teacherIndexUrl = isTest ? "http://test.liveschool.example/index.php?m=Teacher&a=index&uid=" : "http://www.liveschool.example/index.php?m=Teacher&a=index&uid=";
        courseHomePrefixUrl = isTest ? "http://test.liveschool.example/index.php?m=teacher&a=courseHome&" : "http://www.liveschool.example/index.php?m=teacher&a=courseHome&";
        teachingMaterialUrl = isTest ? "http://test.liveschool.example/index.php?m=Teacher&a=TeachingMaterial&url=" : "http://www.liveschool.example/index.php?m=Teacher&a=TeachingMaterial&url=";
        appRecommendUrl = isTest ? "http://test.liveschool.example/index.php?m=index&a=apprecommend" : "http://www.liveschool.example/index.php?m=index&a=apprecommend";
        personalAppShowUrl = isTest ? "http://test.liveschool.example/personal/appshow" : "http://www.liveschool.example/personal/appshow";
        appTraitsUrl = isTest ? "http://test.liveschool.example/index.php?m=app&a=apptraits" : "http://www.liveschool.example/index.php?m=app&a=apptraits";
        appStudyUrl = isTest ? "http://test.liveschool.example/index.php?m=app&a=appstudy" : "http://www.liveschool.example/index.php?m=app&a=appstudy";
        teachingProvideUrl = isTest ? "http://test.liveschool.example/index/teachingProvide.html" : "http://www.liveschool.example/index/teachingProvide.html";
        teacherInUrl = isTest ? "http://test.liveschool.example/index/teacherIn.html" : "http://www.liveschool.example/index/teacherIn.html";
        appFeatureUrl = isTest ? "http://test.liveschool.example/index/appfeature.html" : "http://www.liveschool.example/index/appfeature.html";
        appFeatureIndexUrl = isTest ? "http://test.liveschool.example/index.php?m=index&a=appfeature" : "http://www.liveschool.example/index.php?m=index&a=appfeature";
        appHelpUrl = isTest ? "http://test.liveschool.example/index.php?m=index&a=apphelp" : "http://www.liveschool.example/index.php?m=index&a=apphelp";
        school1Url = isTest ? "http://test.liveschool.example/index.php?m=index&a=school1&id=" : "http://www.liveschool.example/index.php?m=index&a=school1&id=";
        teacherIndexUrlForUid = isTest ? "http://test.liveschool.example/index.php?m=Teacher&a=index&uid=" : "http://www.liveschool.example/index.php?m=Teacher&a=index&uid=";
        courseIndexUrl = isTest ? "http://test.liveschool.example/index.php?m=Personal&a=Course_index&id=" : "http://www.liveschool.example/index.php?m=Personal&a=Course_index&id=";
        // The three aliases copied their sources once at class load. Reassigning courseHomeUrl,
        // teacherTestUrl or school1Url does not change them, so they are set again here, after
        // those sources, or they would keep the previous host.
        classUrl = courseHomeUrl;
        graffitiUrl = teacherTestUrl;
        schoolUrlPrefix = school1Url;
        languageTypeUrl = isTest ? "http://test.liveschool.example/api/user/languageType" : "http://www.liveschool.example/api/user/languageType";
        slideInfoUrl = isTest ? "http://test.liveschool.example/api/slide/slideInfo" : "http://www.liveschool.example/api/slide/slideInfo";

        // Persisting the flag lets the next process start on the same host; without it the choice
        // would last only until the process ends.
        PrefsUtils.setBoolean("is_test_server", isTest);
        // Runs after every URL field and the stored flag are set, so it sees the final values.
        api.LocalServer.apply();
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Colors the layout from two color resources, the app primary color and white,
                // before handing back a classic header.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // A second pair of creators is registered after the first. It uses white on white
            // colors and a footer with the ic_loading drawable, a 50 ms finish duration and a
            // title text size of 1.0.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.white);
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setProgressDrawable(context.getResources().getDrawable(R.drawable.ic_loading)).setFinishDuration(50).setTextSizeTitle(1.0f);
            }
        });
    }

    /**
     * 主管理器
     */
    private Set<Activity> activities;

    /**
     * 保存登录用户
     */
    private static UserBean currentUser;
    /**
     * 用户登录验证的sessionid
     */
    private String sessionId;
    /**
     * 登录用户的id
     */
    private String uid;
    /**
     * 保存用户的school
     */
    private String usersSchool;
    /**
     * 保存用户的coin
     */
    private String coin;

    /**
     * 用户登录验证的token
     */
    private String token;

    /**
     * 用户是否登录
     */
    private boolean loggedIn = false;

    private String pendingValue;

    private LinkedList<Activity> activityStack = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logDebug(TAG, "App.Create");
        // Assigned before any other step so that the static getters return this application to
        // everything that follows.
        appContext = this;
        instance = this;
        location = UiUtils.getStringById(R.string.location);
        mainHandler = new Handler();
        // Switches only apiPublicUrl from the stored flag; the other URLs follow in
        // reloadServerUrls near the end, so the steps in between see just this one switched.
        initServerUrl();
        LanguageUtils.applyLanguage(this);
        initDeviceInfo();
        initMobSdk();
        // Must come before restoreUser, which reads the user row through LitePal's DataSupport and
        // so needs LitePal initialised here.
        initLibraries();
        initOkGo();
        restoreUser();
        Navigator.init(this);
        reloadServerUrls();
        registerActivityCallbacks();

    }

    /**
     * Only activity creation and destruction are tracked; the other callbacks do nothing.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // LinkedList.remove drops the first equal element and returns false when there is
                // none, so destroying an activity that was never added changes nothing.
                activityStack.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Appends at the end, which getTopActivity relies on to find the newest live
                    // activity.
                    activityStack.add(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs at the end of onCreate and sets every switchable URL from the flag that setTestServer
     * stored, so a choice made in an earlier run takes effect here.
     */
    private void reloadServerUrls() {
        boolean isTest = PrefsUtils.getBoolean("is_test_server");
        apiPublicUrl = isTest ?
                "http://test.liveschool.example/api/public/" : "http://www.liveschool.example/api/public/";
        teacherTestUrl = isTest ?
                "http://test.liveschool.example/index.php?a=test&m=Teacher&url=" : "http://www.liveschool.example/index.php?a=test&m=Teacher&url=";
        notifyAliUrl = isTest ? "http://test.liveschool.example/Appapi/Pay/notify_ali" : "http://www.liveschool.example/Appapi/Pay/notify_ali";
        notifyClassAliUrl = isTest ? "http://test.liveschool.example/Appapi/Pay/notify_class_ali" : "http://www.liveschool.example/Appapi/Pay/notify_class_ali";
        courseHomeUrl = isTest ? "http://test.liveschool.example/index.php?m=teacher&a=courseHome&classId=" : "http://www.liveschool.example/index.php?m=teacher&a=courseHome&classId=";
        teacherIndexUrl = isTest ? "http://test.liveschool.example/index.php?m=Teacher&a=index&uid=" : "http://www.liveschool.example/index.php?m=Teacher&a=index&uid=";
        courseHomePrefixUrl = isTest ? "http://test.liveschool.example/index.php?m=teacher&a=courseHome&" : "http://www.liveschool.example/index.php?m=teacher&a=courseHome&";
        teachingMaterialUrl = isTest ? "http://test.liveschool.example/index.php?m=Teacher&a=TeachingMaterial&url=" : "http://www.liveschool.example/index.php?m=Teacher&a=TeachingMaterial&url=";
        appRecommendUrl = isTest ? "http://test.liveschool.example/index.php?m=index&a=apprecommend" : "http://www.liveschool.example/index.php?m=index&a=apprecommend";
        personalAppShowUrl = isTest ? "http://test.liveschool.example/personal/appshow" : "http://www.liveschool.example/personal/appshow";
        appTraitsUrl = isTest ? "http://test.liveschool.example/index.php?m=app&a=apptraits" : "http://www.liveschool.example/index.php?m=app&a=apptraits";
        appStudyUrl = isTest ? "http://test.liveschool.example/index.php?m=app&a=appstudy" : "http://www.liveschool.example/index.php?m=app&a=appstudy";
        teachingProvideUrl = isTest ? "http://test.liveschool.example/index/teachingProvide.html" : "http://www.liveschool.example/index/teachingProvide.html";
        teacherInUrl = isTest ? "http://test.liveschool.example/index/teacherIn.html" : "http://www.liveschool.example/index/teacherIn.html";
        appFeatureUrl = isTest ? "http://test.liveschool.example/index/appfeature.html" : "http://www.liveschool.example/index/appfeature.html";
        appHelpUrl = isTest ? "http://test.liveschool.example/index.php?m=index&a=apphelp" : "http://www.liveschool.example/index.php?m=index&a=apphelp";
        school1Url = isTest ? "http://test.liveschool.example/index.php?m=index&a=school1&id=" : "http://www.liveschool.example/index.php?m=index&a=school1&id=";
        // The aliases are set after their three sources above. courseIndexUrl and the fields after
        // it are switched later, which does not matter here because no alias copies them.
        classUrl = courseHomeUrl;
        graffitiUrl = teacherTestUrl;
        schoolUrlPrefix = school1Url;
        teacherIndexUrlForUid = isTest ? "http://test.liveschool.example/index.php?m=Teacher&a=index&uid=" : "http://www.liveschool.example/index.php?m=Teacher&a=index&uid=";
        courseIndexUrl = isTest ? "http://test.liveschool.example/index.php?m=Personal&a=Course_index&id=" : "http://www.liveschool.example/index.php?m=Personal&a=Course_index&id=";
        appFeatureIndexUrl = isTest ? "http://test.liveschool.example/index.php?m=index&a=appfeature" : "http://www.liveschool.example/index.php?m=index&a=appfeature";
        languageTypeUrl = isTest ? "http://test.liveschool.example/api/user/languageType" : "http://www.liveschool.example/api/user/languageType";
        slideInfoUrl = isTest ? "http://test.liveschool.example/api/slide/slideInfo" : "http://www.liveschool.example/api/slide/slideInfo";
        // A replacement server set at start (live.server / LIVE_SERVER) takes the app's hosts.
        api.LocalServer.apply();
    }

    /**
     * Hands the application context to the streamer's device info tool.
     */
    private void initDeviceInfo() {
        DeviceInfoTools.getInstance().init(this);
    }


    /**
     * Early, partial form of reloadServerUrls that switches only apiPublicUrl.
     */
    private void initServerUrl() {
        boolean isTest = PrefsUtils.getBoolean("is_test_server");
        if (isTest) {
            apiPublicUrl = "http://test.liveschool.example/api/public/";
        } else {
            apiPublicUrl = "http://www.liveschool.example/api/public/";
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtils.applyLanguage(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration.getLocales exists only from API 24 (N), so the language is logged only on
        // those versions; the superclass call runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            com.orhanobut.logger.Logger.d((Object) ("Configuration------->" + newConfig.getLocales().get(0).getLanguage()));
        }
        super.onConfigurationChanged(newConfig);
    }

    private void initMobSdk() {
        MobSDK.init(this);
    }

    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");  //log打印拦截器
        // Full request and response bodies are logged only when DEBUG is true; BuildConfig.DEBUG
        // is false here, so this build logs nothing.
        loggingInterceptor.setPrintLevel(BuildConfig.DEBUG
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);   //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);    //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Cookies go to a database-backed store, so they outlive the process. The three timeouts
        // above are each 60000 ms, which is 60 seconds.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        // Installs the client built above as OkGo's shared client, so every OkGo request gets the
        // logging interceptor, the timeouts and the cookie store.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)                               //全局统一缓存时间
                .setRetryCount(3);                             //全局统一超时重连次数
    }


    /**
     * Counts the explicitly registered set, not activityStack. Returns 0 before the first
     * addActivity, because the set is created lazily.
     */
    public int getActivityCount() {
        return activities == null ? 0 : activities.size();
    }

    /**
     * 退出所有Activity
     */
    public void finishAllActivities() {
        // Finishing does not empty the set; entries leave only through removeActivity, so the
        // count can still include finished activities until their owners call it.
        if (activities == null)
            return;
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        // The set is created on first use; as a HashSet, adding the same activity twice keeps one
        // entry.
        if (activities == null)
            activities = new HashSet<>();
        activities.add(activity);
    }

    /**
     * 移除某个Activity
     */
    public void removeActivity(Activity activity) {
        if (activities == null)
            return;
        activities.remove(activity);
    }

    /**
     * 查找activity
     *
     * @param c
     * @return
     */
    public Activity findActivity(Class<?> c) {
        // Matches the exact runtime class with equals, so an instance of a subclass of c is not
        // found. With several instances of c, the one returned depends on HashSet iteration order.
        // Returns null when the set is missing or has no match.
        if (activities == null)
            return null;
        for (Activity activity : activities) {
            boolean flag = activity.getClass().equals(c);
            if (flag)
                return activity;
        }
        return null;
    }

    /**
     * Returns the last element of activityStack, the most recently created activity not yet
     * destroyed, or null when the list is empty. Example: with three entries the loop reaches
     * index 2, which equals size minus one, and returns get(2).
     */
    public Activity getTopActivity() {
        for (int index = 0; index < activityStack.size(); ++index) {
            if (index == activityStack.size() - 1) {
                return activityStack.get(index);
            }
        }
        return null;
    }

    /**
     * 退出App
     */
    public void exitApp() {
        // Finishes each registered activity while holding the set's monitor, then kills this
        // process. Activities only in activityStack are not finished one by one; they end with the
        // process.
        if (activities != null) {
            synchronized (activities) {
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /**
     * 初始化类库
     */
    private void initLibraries() {
        // LitePal must be initialised before any DataSupport call. getDatabase opens the database
        // now, creating its tables if needed, so restoreUser finds it ready.
        MultiDex.install(this);
        LitePal.initialize(this);
        LitePal.getDatabase();
        initCalligraphy();
        // 初始化logger
        com.orhanobut.logger.Logger.init().hideThreadInfo();
        onPostInit();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);     		// 初始化 JPush


    }

    private void initCalligraphy() {
        // Text views get their default font from the assets path below; a view can name a
        // different font through the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/yahei_0.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    /**
     * 恢复登录用户信息
     */
    private void restoreUser() {
        // getLoginUser returns a blank UserBean rather than null when no row exists, so the uid
        // check is what sends an empty store to clearUser. A uid that parses to zero or below
        // counts as logged out. Otherwise the four login fields are copied from the stored user
        // and the login flag is raised both here and in UiUtils.
        UserBean user = getLoginUser();
        if (user == null || StringUtils.toInt(user.getUid()) <= 0) {
            clearUser();
        } else {
            loggedIn = true;
            UiUtils.setLogin(true);
            // 保存用户信息
            this.uid = user.getUid();
            this.token = user.getToken();
            this.coin = user.getCoin();
            this.usersSchool = user.getUsers_school();
        }
    }

    /**
     * 保存全局属性值
     *
     * @param properties
     */
    public void setProperties(Properties properties) {
        // All five property methods delegate to the AppConfig instance for this context;
        // clearTempPrefs relies on getProperties and removeValues to drop its temp keys.
        AppConfig.getInstance(this).mergeProperties(properties);
    }

    /**
     * 获取全局属性
     *
     * @return
     */
    public Properties getProperties() {
        return AppConfig.getInstance(this).loadProperties();
    }

    /**
     * 保存全局属性值
     *
     * @param key
     * @param value
     */
    public void saveValue(String key, String value) {
        AppConfig.getInstance(this).setConfigValue(key, value);
    }

    /**
     * 获取全局属性值
     *
     * @param key
     * @return
     */
    public String getValue(String key) {
        return AppConfig.getInstance(this).getConfigValue(key);
    }

    /**
     * 清除保存的缓存
     */
    public void removeValues(String... keys) {
        AppConfig.getInstance(this).removeConfigValues(keys);
    }

    /**
     * 获取当前版本信息
     *
     * @return
     */
    public PackageInfo getPackageInfo() {
        // Never returns null. If the package manager cannot find this package, a blank PackageInfo
        // is returned, whose versionCode is 0 and versionName is null.
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null)
            pi = new PackageInfo();
        return pi;
    }

    /**
     * 保存登录用户信息
     *
     * @param user
     */
    public void saveUser(final UserBean user) {
        // Copies the login fields first, then replaces the stored user. Calling deleteAll before
        // save leaves exactly one UserBean row, which getLoginUser and updateUser read back with
        // findFirst.
        this.uid = user.getUid();
        this.coin = user.getCoin();
        this.token = user.getToken();
        this.usersSchool = user.getUsers_school();
        loggedIn = true;
        UiUtils.setLogin(true);
        DataSupport.deleteAll(UserBean.class);
        // The static cache holds the same object that is saved. getLoginUser returns it without a
        // database read as long as its uid parses above 10.
        currentUser = user;
        user.save();
        UserBean one = DataSupport.findFirst(UserBean.class);
        AppLogger.logDebug(TAG, "保存数据:" + currentUser.getUid());
    }

    /**
     * 更新用户信息
     *
     * @param curUser
     */
    public void updateUser(final UserBean curUser) {
        // updateAll with no conditions writes the bean's values into every UserBean row, which is
        // one row when saveUser wrote it. The cache is then cleared and re-read from the database.
        final UserBean userBean = curUser;
        userBean.updateAll();
        currentUser = null;
        currentUser = DataSupport.findFirst(UserBean.class);
        // Only usersSchool is refreshed from the bean; uid, token and coin keep whatever saveUser
        // or restoreUser set.
        usersSchool = userBean.getUsers_school();
        AppLogger.logDebug(TAG, "更新数据:" + currentUser.getUid());

    }


    /**
     * 获取用户信息
     *
     * @return
     */
    public UserBean getLoginUser() {
        // The cached user is used only when its uid parses above 10. Example: a cache with uid
        // "7", or a blank bean, falls through and is replaced by the first stored row. When no row
        // exists, a new empty UserBean is cached and returned, so the result is never null.
        if ((currentUser != null && StringUtils.toInt(currentUser.getUid()) > 10)) {
            AppLogger.logDebug(TAG, "取数据，有数据:" + currentUser.getUid());
            return currentUser;
        }
        AppLogger.logDebug(TAG, "取数据，没有数据");
        UserBean user = DataSupport.findFirst(UserBean.class);
        if (user == null) {
            AppLogger.logDebug(TAG, "取数据，真没有");
            currentUser = new UserBean();
        } else {
            currentUser = user;
        }
        return currentUser;
    }


    /**
     * 获取config配置
     */
    public ConfigBean getConfig() {
        return config;
    }

    /**
     * 保存config配置
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * 清除登录用户信息
     */
    public void clearUser() {
        // Resets uid to "0", clears the login flag here and in UiUtils, and deletes the stored
        // rows and the cache. Token, coin and usersSchool are left as they are.
        uid = "0";
        loggedIn = false;
        UiUtils.setLogin(false);
        DataSupport.deleteAll(UserBean.class);
        currentUser = null;
        AppLogger.logDebug(TAG, "清除数据");

    }

    public String getUid() {
        return uid;
    }

    /**
     * Unlike getUid, this never returns null: a null uid is replaced by an empty string, which is
     * stored in the field and returned.
     */
    public String getUidOrDefault() {
        if (uid == null) {
            uid = "";
            return uid;
        } else {
            return uid;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUsersSchool() {
        return usersSchool;
    }

    public String getCoin() {
        return coin;
    }


    /**
     * 用户是否登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 用户当前登录状态失效，将其恢复为默认的状态。
     */
    public void logout() {
        // Goes beyond clearUser by also emptying token and usersSchool; coin keeps its last value.
        // The loggedIn, uid and UiUtils lines set the same values clearUser already set.
        clearUser();
        loggedIn = false;
        this.uid = "0";
        this.token = "";
        this.usersSchool = "";
        UiUtils.setLogin(false);
    }

    /**
     * TEMP临时保存的信息
     */
    public void clearTempPrefs() {
        // Clears databases and the internal cache, and also the external cache on API 8 (FROYO)
        // and above. It then removes every stored property whose key starts with temp.
        DataCleaner.cleanDatabases(this);
        DataCleaner.cleanInternalCache(this);
        if (isSdkAtLeast(android.os.Build.VERSION_CODES.FROYO)) {
            DataCleaner.cleanCustomCache(DeviceUtils.getExternalCacheDir(this));
        }
        Properties props = getProperties();
        // Each matching key is removed on its own through removeValues, which calls AppConfig once
        // per match.
        for (Object key : props.keySet()) {
            String _key = key.toString();
            if (_key.startsWith(("temp"))) {
                removeValues(_key);
            }
        }
    }

    /**
     * 当前操作判断系统版本
     *
     * @param value
     * @return
     */
    public static boolean isSdkAtLeast(int value) {
        return android.os.Build.VERSION.SDK_INT >= value;
    }

    /**
     * 获取草稿信息
     *
     * @return
     */
    public static String getTweetDraft() {
        // Drafts are keyed by the current uid, so each user keeps a separate draft: uid "42" reads
        // KEY_TWEET_DRAFT42. After logout the uid is "0", and a null uid would give the suffix
        // null through string concatenation.
        return getPreferences().getString("KEY_TWEET_DRAFT" + getInstance().getUid(), "");
    }

    /**
     * 设定草稿信息
     *
     * @param draft
     */
    public static void setTweetDraft(String draft) {
        putString("KEY_TWEET_DRAFT" + getInstance().getUid(), draft);
    }

    /**
     * 获取草稿信息
     *
     * @return
     */
    public static String getNoteDraft() {
        // Uses the same per-uid key scheme as the tweet draft, with the KEY_NOTE_DRAFT prefix; an
        // empty string is returned when nothing is stored.
        return getPreferences().getString("KEY_NOTE_DRAFT" + getInstance().getUid(), "");
    }

    /**
     * 设定草稿信息
     *
     * @param draft
     */
    public static void setNoteDraft(String draft) {
        putString("KEY_NOTE_DRAFT" + getInstance().getUid(), draft);
    }

    /**
     * 获取第一次启动的设置
     *
     * @return 软件默认第一次启动
     */
    public static boolean isFirstStart() {
        // Returns true until setFirstStart(false) has been stored. The key text must stay exactly
        // as it is, or values already stored under it would no longer be found.
        return getPreferences().getBoolean("KEY_FRIST_START", true);
    }

    /**
     * 设定第一次启动的设置
     */
    public static void setFirstStart(boolean pause) {
        putBoolean("KEY_FRIST_START", pause);
    }

    /**
     * 判断是否是夜间模式
     *
     * @return 默认不是
     */
    public static boolean isNightMode() {
        // Returns false when nothing has been stored under night_mode_switch.
        return getPreferences().getBoolean("night_mode_switch", false);
    }

    /**
     * 设置是否是夜间模式
     */
    public static void setNightMode(boolean pause) {
        putBoolean("night_mode_switch", pause);
    }

    /**
     * 是否是EH的语言环境
     */
    public boolean hasEhLocale() {
        // Checks whether the language code of the current configuration ends in eh; returns false
        // when there is no configuration.
        Configuration config = getResources().getConfiguration();
        if (config == null) return false;
        return config.locale.getLanguage().endsWith("eh");
    }

    /**
     * Empty hook called from initLibraries after the logger is set up and before JPush starts; a
     * subclass can override it to add its own setup at that point.
     */
    protected void onPostInit() {
    }


}
