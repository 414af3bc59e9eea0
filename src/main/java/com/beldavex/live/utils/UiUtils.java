/*
 * Static UI helpers shared across the app: a stored login flag, unit and screen-size conversion,
 * soft-keyboard control, toasts, resource lookups, barrage style codes, account-type mapping,
 * keyword highlighting, input validation, lesson-resource filters, WebView teardown and Glide
 * image loading. Most resource helpers go through getAppContext, which reads App.getInstance(), so
 * they need the App instance to exist first. One static Handler backs post, postDelayed,
 * removeCallbacks, removeAllCallbacks and the delayed path of exitApp, while requestFocusDelayed
 * uses App's own handler instead. Keyword highlighting picks a whole-word path or a regex span
 * path depending on the keyword length.
 */
package com.beldavex.live.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ksyun.media.streamer.util.device.DeviceInfo;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.UserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ui常用工具类
 */
public class UiUtils {

    /**
     * Log tag for supportsHardwareEncode; destroyWebView logs with the same text written out
     * literally.
     */
    private static final String TAG = "UIUtils";
    /**
     * Minimum gap in milliseconds between two calls for isClickAllowed to return true.
     */
    private static final int CLICK_INTERVAL = 1000;

    /**
     * 登录状态
     *
     * @param isLogin
     */
    public static void setLogin(boolean isLogin) {
        // Stored under the key "isLogin" through PrefsUtils; isLogin reads the same key, so the
        // two keys must stay identical.
        PrefsUtils.putBoolean("isLogin", isLogin);
    }

    /**
     * 得到登录状态
     *
     * @return
     */
    public static boolean isLogin() {
        return PrefsUtils.getBoolean("isLogin");
    }

    /**
     * new Handler() binds to the Looper of the thread that first loads this class. post and
     * postDelayed run on the main thread only if that thread was the main thread.
     */
    static private Handler mHandler = new Handler();

    /**
     * 退出应用
     *
     * @param delay 是否有延迟
     */
    public static void exitApp(boolean delay) {
        // With delay, the kill is posted 500 ms later on mHandler, so it runs on that handler's
        // thread and is dropped if removeAllCallbacks runs before it fires.
        if (delay) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // System.exit(0) is reached only if killProcess on the process's own pid
                    // returns.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 500);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

    /**
     * Parses size as a float pixel value, divides it by scaledDensity and adds 0.5 before the int
     * cast to round: "45" with scaledDensity 2.0 gives 22.5 + 0.5, returned as 23. Null or empty
     * input returns 0, and non-numeric text throws NumberFormatException from Float.parseFloat.
     */
    public static int pxToSp(Context context, String size) {
        if (!TextUtils.isEmpty(size)) {
            float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            float thisTextSize = Float.parseFloat(size);
            return (int) ((thisTextSize / fontScale) + 0.5f);
        }
        return 0;
    }

    /**
     * 根据手机分辨率dp转px
     *
     * @param dp
     * @return
     */
    public static int dpToPx(int dp) {
        // applyDimension multiplies dp by the app display density, and the int cast truncates: 3
        // dp at density 1.5 is 4.5 px, returned as 4.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getAppResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * 得到屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {  // 获得屏幕宽度
        return UiUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获得屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        return UiUtils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static void setBoldText(TextView view, boolean isBold) {
        if (view != null && view.getPaint() != null) {
            view.getPaint().setFakeBoldText(isBold);
        }
    }

    /**
     * 显示输入框
     *
     * @param editText
     * @param act
     */
    public static void showSoftInput(EditText editText, Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard shown until it is hidden explicitly, for example by
        // hideSoftInput.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏输入框
     *
     * @param act
     */
    public static void hideSoftInput(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token targets the activity's whole window, so no particular focused
            // field is needed; flags 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏输入框
     */
    public static void hideSoftInputFromView(Context context, View view) {
        // Returns without action for a null view or one with no context; the view's window token
        // picks the window, and the passed context only supplies the service.
        if (view == null || view.getContext() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Show a toast message
     *
     * @param toast short text
     */
    public static void showToast(final String toast) {
        // Every toast helper in this class ends in ToastUtils.postLong, so all of them use the
        // long duration.
        ToastUtils.postLong(toast);
    }

    /**
     * 根据id显示toast
     *
     * @param resId
     */
    public static void showToastById(final int resId) {
        ToastUtils.postLong(resId);
    }

    /**
     * 在主线程执行runnable
     *
     * @param runnable
     */
    public static void post(Runnable runnable) {
        // Runs on mHandler's looper thread; a caller already on that thread gets the runnable
        // after its current work, not inline.
        mHandler.post(runnable);
    }

    /**
     * 延时在主线程执行runnable
     *
     * @param runnable
     * @param delayMillis
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 移除handler消息
     *
     * @param runnable
     */
    public static void removeCallbacks(Runnable runnable) {
        // Null is skipped rather than passed on to the handler.
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 移除所有handler消息
     */
    public static void removeAllCallbacks() {
        if (mHandler != null) {
            // A null token removes every pending runnable and message on mHandler, including a
            // delayed exitApp kill and anything other callers posted through post or postDelayed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 得到应用的handler
     *
     * @return
     */
    public static Handler getAppHandler() {
        // App's handler is separate from mHandler, so removeCallbacks and removeAllCallbacks never
        // cancel work posted here.
        return App.getHandler();
    }

    /**
     * 得到应用的Context
     *
     * @return
     */
    public static Context getAppContext() {
        // Needs App.getInstance() to be set; every resource lookup below depends on this.
        return App.getInstance().getApplicationContext();
    }

    /**
     * 得到应用的资源
     *
     * @return
     */
    public static Resources getAppResources() {
        return UiUtils.getAppContext().getResources();
    }

    public static String getStringById(int ResId) {
        return UiUtils.getAppResources().getString(ResId);
    }

    /**
     * Fills %s or %1$s in the string resource; extra arguments beyond the placeholders are ignored
     * by the formatter.
     */
    public static String getStringWithArg(int stringId, String arg) {
        return UiUtils.getAppResources().getString(stringId, arg);
    }

    public static String getStringWithArgs(int stringId, String arg1, String arg2) {
        return UiUtils.getAppResources().getString(stringId, arg1, arg2);
    }

    public static String[] getStringArray(int ResId) {
        return UiUtils.getAppResources().getStringArray(ResId);
    }

    public static int getColor(int ResId) {
        return UiUtils.getAppResources().getColor(ResId);
    }

    /**
     * 得到尺寸资源的像素偏移值
     *
     * @return
     */
    public static int getDimenPixelOffset(int dimenId) {
        // getDimensionPixelOffset truncates the scaled value toward zero, while
        // getDimensionPixelSize further down rounds it and keeps a nonzero size at least 1 px.
        return UiUtils.getAppResources().getDimensionPixelOffset(dimenId);
    }

    /**
     * 得到整数资源的值
     *
     * @return
     */
    public static int getIntById(int id) {
        return UiUtils.getAppResources().getInteger(id);
    }

    /**
     * 得到包名
     *
     * @return
     */
    public static String getPackageName() {
        return UiUtils.getAppContext().getPackageName();
    }

    public static Drawable getDrawable(Context context, int id) {
        // From Lollipop on, the two-argument form resolves theme attributes with the context's
        // theme; older versions fall back to the call without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(id, context.getTheme());
        }
        return context.getResources().getDrawable(id);
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        // alpha applies to the whole window, from 0.0 transparent to 1.0 opaque; the attributes
        // must be set again for the change to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void setShapeBackground(View view, String color, String width) {
        try {
            // Builds a white rounded rectangle with a 10 dp radius and a border taken from the
            // barrage codes: color "2" with width "1" gives the red-resource color at 2 dp. Any
            // exception, such as a null code making the string switch throw NullPointerException,
            // is swallowed and the background is left as it was.
            int borderColor = getBarrageColor(color);
            int borderWith = getBarrageStrokeWidth(width);
            GradientDrawable normalDrawable = new GradientDrawable();
            //设置整个背景颜色
            normalDrawable.setColor(getColor(R.color.white));
            //设置边框的颜色和大小
            normalDrawable.setStroke(borderWith, borderColor);
            //设置的圆角的弧度
            normalDrawable.setCornerRadius(dpToPx(10));

            view.setBackground(normalDrawable);
        } catch (Exception e) {
        }
    }

    /**
     * Codes "0" to "4" select the gray, black, red, green and blue barrage color resources; any
     * other non-null code gets the default color, and null throws NullPointerException from the
     * string switch.
     */
    public static int getBarrageColor(String color) {
        int borderColor;
        switch (color) {
            case "0":
                borderColor = getColor(R.color.barrage_shape_gray);
                break;
            case "1":
                borderColor = getColor(R.color.barrage_shape_black);
                break;
            case "2":
                borderColor = getColor(R.color.barrage_shape_red);
                break;
            case "3":
                borderColor = getColor(R.color.barrage_shape_green);
                break;
            case "4":
                borderColor = getColor(R.color.barrage_shape_blue);
                break;
            default:
                borderColor = getColor(R.color.barrage_shape_default);
                break;
        }
        return borderColor;
    }

    /**
     * Code n from "0" to "4" gives n + 1 dp, so "3" becomes dpToPx(4); any other non-null code
     * falls back to 1 dp, the same as "0".
     */
    public static int getBarrageStrokeWidth(String width) {
        int borderWidth;
        switch (width) {
            case "0":
                borderWidth = dpToPx(1);
                break;
            case "1":
                borderWidth = dpToPx(2);
                break;
            case "2":
                borderWidth = dpToPx(3);
                break;
            case "3":
                borderWidth = dpToPx(4);
                break;
            case "4":
                borderWidth = dpToPx(5);
                break;
            default:
                borderWidth = dpToPx(1);
                break;
        }
        return borderWidth;
    }

    public static void setFontStyle(Context context, TextView view, String font) {
        try {
            // Codes "0" to "2" select the Yahei, Kaiti and Hanyi typefaces at normal weight, "3"
            // is Yahei with fake bold, and anything else falls back to the "0" style. The bold
            // flag is set on every call, so a reused view does not keep an earlier bold state;
            // exceptions, including a null code, are swallowed.
            switch (font) {
                case "0":
                    view.setTypeface(TypefaceUtils.getYaheiTypeface(context));
                    setBoldText(view, false);
                    break;
                case "1":
                    view.setTypeface(TypefaceUtils.getKaitiTypeface(context));
                    setBoldText(view, false);
                    break;
                case "2":
                    view.setTypeface(TypefaceUtils.getHanyiTypeface(context));
                    setBoldText(view, false);
                    break;
                case "3":
                    view.setTypeface(TypefaceUtils.getYaheiTypeface(context));
                    setBoldText(view, true);
                    break;
                default:
                    view.setTypeface(TypefaceUtils.getYaheiTypeface(context));
                    setBoldText(view, false);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置两个texView并加粗
     *
     * @param firstTextView  第一个textview
     * @param firstText    第一个字符
     * @param secondTextView 第二个textview
     * @param secondText   第二个字符
     */
    public static void setTwoTexts(TextView firstTextView, String firstText, TextView secondTextView, String secondText) {
        // Null or empty text hides the view with GONE, so it takes no layout space, and clears it;
        // other text is trimmed before display and bolded. Both TextViews must be non-null.
        if (!TextUtils.isEmpty(firstText)) {
            firstTextView.setVisibility(View.VISIBLE);
            firstTextView.setText(firstText.trim());
            setBoldText(firstTextView, true);
        } else {
            firstTextView.setVisibility(View.GONE);
            firstTextView.setText("");
        }
        if (!TextUtils.isEmpty(secondText)) {
            secondTextView.setVisibility(View.VISIBLE);
            secondTextView.setText(secondText.trim());
            setBoldText(secondTextView, true);
        } else {
            secondTextView.setVisibility(View.GONE);
            secondTextView.setText("");
        }
    }

    /**
     * 设置两个texView
     *
     * @param firstTextView  第一个
     * @param firstText    第一个字符
     * @param secondTextView 第二个
     * @param secondText   第二个字符
     */
    public static void setTwoTextsNoBold(TextView firstTextView, String firstText, TextView secondTextView, String secondText) {
        // Same handling as setTwoTexts except that the bold flag is left as it was, so a view
        // bolded earlier stays bold.
        if (!TextUtils.isEmpty(firstText)) {
            firstTextView.setVisibility(View.VISIBLE);
            firstTextView.setText(firstText.trim());
        } else {
            firstTextView.setVisibility(View.GONE);
            firstTextView.setText("");
        }
        if (!TextUtils.isEmpty(secondText)) {
            secondTextView.setVisibility(View.VISIBLE);
            secondTextView.setText(secondText.trim());
        } else {
            secondTextView.setVisibility(View.GONE);
            secondTextView.setText("");
        }
    }

    public static void requestFocusDelayed(final EditText editText) {
        // Posted 100 ms later on App's handler, so removeAllCallbacks does not cancel it. The view
        // is made focusable first because requestFocus fails on a view that cannot take focus.
        getAppHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.requestFocusFromTouch();
            }
        }, 100);
    }

    public static String getAccountTypeKey(String name) {
        // Reverse lookup by display label: name is compared with each localized account label in
        // turn, and the matching key is returned exactly as written, including the mixed-case
        // "weChat". An unknown name, or a label in a language other than the current one, gives an
        // empty string.
        if (UiUtils.getStringById(R.string.edit_account_wechat).equals(name)) {
            return "weChat";
        }
        if (UiUtils.getStringById(R.string.edit_account_fb).equals(name)) {
            return "facebook";
        }
        if (UiUtils.getStringById(R.string.edit_account_qq).equals(name)) {
            return "qq";
        }
        if (UiUtils.getStringById(R.string.edit_account_tw).equals(name)) {
            return "twitter";
        }
        if (UiUtils.getStringById(R.string.edit_account_link).equals(name)) {
            return "link";
        }
        if (UiUtils.getStringById(R.string.edit_account_weibo).equals(name)) {
            return "weibo";
        }
        if (UiUtils.getStringById(R.string.edit_account_Skype).equals(name)) {
            return "skype";
        }
        return "";
    }

    public static String getAccountTypeName(String type) {
        // Codes "0" to "6" map to the seven account labels in the same order that getAccountValue
        // reads the UserBean fields; an unknown code returns an empty string, and null throws.
        switch (type) {
            case "0":
                return UiUtils.getStringById(R.string.edit_account_wechat);

            case "1":
                return UiUtils.getStringById(R.string.edit_account_fb);

            case "2":
                return UiUtils.getStringById(R.string.edit_account_qq);

            case "3":
                return UiUtils.getStringById(R.string.edit_account_tw);

            case "4":
                return UiUtils.getStringById(R.string.edit_account_link);

            case "5":
                return UiUtils.getStringById(R.string.edit_account_weibo);

            case "6":
                return UiUtils.getStringById(R.string.edit_account_Skype);

            default:
                return "";
        }
    }

    public static String getAccountValue(String type, UserBean userBean) {
        try {
            // Uses the same code order as getAccountTypeName; an unknown code, or any exception
            // such as a null type or userBean, ends at the literal "xx" below.
            switch (type) {
                case "0":
                    return userBean.getWeChat();
                case "1":
                    return userBean.getFaceBook();
                case "2":
                    return userBean.getQQ();
                case "3":
                    return userBean.getTwitter();
                case "4":
                    return userBean.getLink();
                case "5":
                    return userBean.getWeibo();
                case "6":
                    return userBean.getSkype();
            }
        } catch (Exception e) {
        }
        return "xx";
    }

    /**
     * 函数功能：将string里面的id替换成uid
     * 输入：string
     * 输出：string
     * 返回值：替换后的string
     */
    public static String replaceIdKey(String s) {
        // Plain text replacement of every quoted "id": {"id":5} becomes {"uid":5}. Because the
        // quotes are part of the match, a key such as "user_id" is left alone, but a string value
        // that is exactly "id" is also replaced.
        return s.replace("\"id\"", "\"uid\"");
    }

    // 最后的点击时间
    private static long lastClickTime;

    public static boolean isClickAllowed() {
        boolean isAllowed;
        // lastClickTime is updated on every call, even a rejected one, and it is shared by all
        // callers. Clicks at 1000, 1600 and 2200 ms give true, false, false, because each gap to
        // the call before is only 600 ms.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime >= CLICK_INTERVAL) {
            isAllowed = true;
        } else {
            isAllowed = false;
        }
        lastClickTime = curTime;
        return isAllowed;
    }

    public static boolean isValidUrl(String url) {
        Pattern pattern = Patterns.WEB_URL;
        // Tries Android's WEB_URL pattern first, then a pattern that requires an http, https or
        // ftp scheme followed by a host name or a dotted IPv4 address. Both need the whole string
        // to match, and a null url throws.
        return pattern.matcher(url).matches() || Pattern.matches("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?", url);
    }

    public static String addHttpPrefix(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    public static boolean isEmail(String email) {
        return Pattern.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", email);
    }

    public static boolean isNumeric(String str) {
        // One or more ASCII digits only: an empty string, "-1" and "1.5" all fail, and null
        // throws.
        return Pattern.matches("[0-9]+", str);
    }

    public static String appendUserParams(boolean langIsEn, String url) {
        // Appends the language flag as "true" or "false", the URL-encoded login name, the login
        // uid and show=true, but only when a login name is set. Either branch appends the same
        // text starting with "&", so the result is a proper query only if url already contains
        // "?". getUserInfo() must not be null.
        if (App.getInstance().getUserInfo().getUser_login() != null) {
            if (url.contains("?index")) {
                return url + "&app=" + langIsEn + "&username=" + Uri.encode(App.getInstance().getUserInfo().getUser_login()) + "&userid=" + App.getInstance().getLoginUid() + "&show=true";
            } else {
                return url + "&app=" + langIsEn + "&username=" + Uri.encode(App.getInstance().getUserInfo().getUser_login()) + "&userid=" + App.getInstance().getLoginUid() + "&show=true";
            }
        }
        return url;
    }

    /**
     * Adjust the volume to maximum.
     */
    public static void setVolumeToMax(Context context) {
        // Sets STREAM_MUSIC to its maximum level; flags 0 means no volume UI is shown.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }

    public static void deleteFileOrDir(File file) {
        // Deletes everything under file, depth-first so each directory is empty when its delete
        // runs, but file itself is kept. For a plain file, listFiles returns null and nothing
        // happens, and failed deletes are ignored.
        File[] fileArray = file.listFiles();
        if (null != fileArray) {
            for (File f : fileArray) {
                if (f.isDirectory()) {
                    deleteFileOrDir(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else if (f.exists()) {
                    deleteFileOrDir(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    public static boolean supportsHardwareEncode() {
        // Returns true when the streamer's device info has encode_h264 equal to 1, or when the
        // printed device string starts with one of two listed model names; null device info gives
        // false.
        DeviceInfo deviceInfo = DeviceInfoTools.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            AppLogger.logDebug(TAG, "deviceInfo:" + deviceInfo.printDeviceInfo());
            if (deviceInfo.encode_h264 == 1 || deviceInfo.printDeviceInfo().startsWith("Nexus 6")
                    || deviceInfo.printDeviceInfo().startsWith("HTC U-3w")) {
                AppLogger.logDebug(TAG, "deviceInfo:" + "支持硬编");
                return true;
            }
        }
        return false;
    }

    public static List<DetailsBean.ResesBean> filterTeacherRes(List<DetailsBean.ResesBean> resList) {
        // Keeps entries with isTeacher set, in their original order, in a new list; the input list
        // is left unchanged and must be non-null.
        List<DetailsBean.ResesBean> filterResList = new ArrayList<>();
        for (DetailsBean.ResesBean res : resList) {
            if (res.isTeacher) {
                filterResList.add(res);
            }
        }
        return filterResList;
    }

    public static List<DetailsBean.ResesBean> filterValidRes(List<DetailsBean.ResesBean> resList) {
        List<DetailsBean.ResesBean> filterResList = new ArrayList<>();
        // Keeps teacher entries whose title does not contain "标题" and whose lowercased titleEn
        // does not contain "title". The title checks run before isTeacher, so a null title or
        // titleEn throws even on a non-teacher entry.
        for (DetailsBean.ResesBean res : resList) {
            if (!res.title.contains("标题") && !res.titleEn.toLowerCase().contains("title") && res.isTeacher) {//过滤了 "标题" 和 "title" 字段
                filterResList.add(res);
            }
        }
        return filterResList;
    }

    public static List<DetailsBean.ResesBean> filterRestypeRes(List<DetailsBean.ResesBean> resList) {
        List<DetailsBean.ResesBean> filterResList = new ArrayList<>();
        // Same checks as filterValidRes, and restype 152 and 153 are also excluded.
        for (DetailsBean.ResesBean res : resList) {
            if (!res.title.contains("标题") && !res.titleEn.toLowerCase().contains("title") &&
                    res.restype != 152 && res.restype != 153 && res.isTeacher) {//过滤了 "标题" 和 "title" 字段
                filterResList.add(res);
            }
        }
        return filterResList;
    }

    public static List<DetailsBean.ResesBean> filterStudentRes(List<DetailsBean.ResesBean> resList) {
        List<DetailsBean.ResesBean> filterResList = new ArrayList<>();
        // Keeps isStudent entries that pass the same title checks and whose title is not exactly
        // either of the two named titles.
        for (DetailsBean.ResesBean res : resList) {
            if (!res.title.contains("标题") && !res.titleEn.toLowerCase().contains("title") &&
                    !res.title.equals("教材图片") &&
                    !res.title.equals("教学说明") && res.isStudent) {
                filterResList.add(res);
            }
        }
        return filterResList;
    }

    public static void highlightKeyword(String fullText, String keyword, TextView destView) {
        // Null or empty inputs become empty strings here, and keywords of up to two characters go
        // to highlightFirstMatch, which then leaves destView untouched if either string is empty.
        // Longer keywords are looked up with the first letter capitalized and then fully
        // lowercased, and if neither is found the plain text is set.
        fullText = TextUtils.isEmpty(fullText) ? "" : fullText;
        keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
        if (keyword.length() <= 2) {
            highlightFirstMatch(fullText, keyword, destView);
        } else if (keyword.length() > 2) {
            String key = capitalizeFirst(keyword);
            int start = fullText.indexOf(key);
            if (start < 0) {
                key = key.toLowerCase();
                start = fullText.indexOf(key);
                if (start < 0) {
                    destView.setText(fullText);
                    return;
                }
            }
            // Pattern.quote makes the key literal, and each match runs on through trailing word
            // characters, punctuation and spaces. The span starts at the match and is as long as
            // the trimmed match without punctuation: key "Hel" in "Hello, world" matches "Hello,
            // ", becomes "Hello", and spans 0 to 5. Only the letter case that was found gets
            // highlighted.
            Pattern pattern = Pattern.compile(Pattern.quote(key) + "\\w*\\p{P}*\\s*");//以key开头，后接多个字母，0或多个符号，0或多个空格。
            Matcher matcher = pattern.matcher(fullText);
            SpannableString spannableString = new SpannableString(fullText);
            while (matcher.find()) {
                String matchedWord = matcher.group().trim();
                String puncOptimizedWordToHighlight = matchedWord.replaceAll("\\p{P}*", "");
                start = matcher.start();
                int end = start + puncOptimizedWordToHighlight.length();
                spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.maincolor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            destView.setText(spannableString);
        }
    }

    public static void highlightFirstMatch(String fullText, String keyword, TextView destView) {
        if (TextUtils.isEmpty(fullText)) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The plain text is set first, so destView shows the text even when no word matches.
        destView.setText(fullText);
        // Only whole words equal to the capitalized or the lowercase keyword count: keyword "go"
        // highlights "Go" or "go" but not "GO" or "going", and only the first such word.
        String str1 = capitalizeFirst(keyword);
        String str2 = keyword.toLowerCase();
        Pattern pattern = Pattern.compile("\\b\\w+\\b");// 一个或多个字母
        Matcher matcher = pattern.matcher(fullText);
        while (matcher.find()) {
            String word = matcher.group();
            if (word.equals(str1)) {
                highlightRange(fullText, matcher.start(), matcher.end(), destView);
                break;
            } else if (word.equals(str2)) {
                highlightRange(fullText, matcher.start(), matcher.end(), destView);
                break;
            }
        }
    }

    private static void highlightRange(String fullText, int start, int end, TextView destView) {
        // Replaces the view's whole text with a new spannable, so any earlier spans are lost; end
        // is exclusive.
        SpannableString spannableString = new SpannableString(fullText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.maincolor));
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        destView.setText(spannableString);
    }

    private static boolean startsNotLowercase(String keyword) {
        char[] arr = keyword.toCharArray();
        if (arr[0] < 'a' || arr[0] > 'z') {
            return true;
        }
        return false;
    }

    private static String capitalizeFirst(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return keyword;
        }
        char[] arr = keyword.toCharArray();
        if (arr[0] >= 'a' && arr[0] <= 'z') {
            // Subtracting 32 turns ASCII 'a' to 'z' into 'A' to 'Z' ('h' is 104, 'H' is 72); any
            // other first character, including non-ASCII letters, stays as it is.
            arr[0] -= 32;
        }
        return new String(arr);
    }

    public static void setCameraDistance(View v) {
        int distance = 16000;
        // Scaling by density keeps the same perspective across screens: at density 3.0 the camera
        // distance set is 48000.
        float scale = getAppResources().getDisplayMetrics().density * distance;
        v.setCameraDistance(scale);
    }

    @SuppressWarnings("deprecation")
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            AppLogger.logDebug("UIUtils", "removeWebview");
            // The WebView is detached first, and the cast expects the parent to be a ViewGroup.
            // Loading stops, history is cleared and a blank page is loaded before destroy, which
            // must come last because the view cannot be used after it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo apinfo : info) {
            // Exact, case-sensitive name match over the processes that ActivityManager reports.
            if (apinfo.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isViewVisible(View view) {
        // Only VISIBLE counts; null, GONE and INVISIBLE give false, and the visibility of parents
        // is not checked.
        return view != null && view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE;
    }


    public static void loadPlaceholderImage(Context context, ImageView imageView, int placeholderId) {
        // Loads a drawable resource id through Glide into a GlideDrawableImageViewTarget; SOURCE
        // caches the original data on disk.
        Glide.with(context)
                .load(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(imageView));
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // default_pic shows until the image arrives, dontAnimate skips the transition, and HIGH
        // priority places this request ahead of normal ones.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_pic)
                .priority(Priority.HIGH)
                .dontAnimate()
                .into(imageView);

    }

    public static boolean isQuestion(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // True if content contains an ASCII or full-width question mark or either of the two
        // listed Chinese strings; null or empty is false.
        return content.contains("?") || content.contains("吗") || content.contains("？") || content.contains("老师");
    }

    public static Resources getResources() {
        // Most methods from here down only delegate to helpers above and add no behavior of their
        // own.
        return getAppResources();
    }

    public static void showToast(int resId) {
        showToastById(resId);
    }

    public static String getString(int resId) {
        return getStringById(resId);
    }

    /** The string resource with %s (or %1$s) filled in. */
    public static String formatString(int resId, String arg) {
        return getStringWithArg(resId, arg);
    }

    public static int getDimensionPixelSize(int dimenId) {
        // Unlike getDimenPixelOffset, this rounds the scaled value and keeps a nonzero size at
        // least 1 px.
        return getAppResources().getDimensionPixelSize(dimenId);
    }

    public static void showToastRes(int resId) {
        showToastById(resId);
    }

    public static void hideSoftKeyboard(Activity act) {
        hideSoftInput(act);
    }

    public static void releaseWebView(WebView webView) {
        destroyWebView(webView);
    }

    public static void setBold(TextView view, boolean isBold) {
        setBoldText(view, isBold);
    }

    public static void adjustText(TextView view, boolean isBold) {
        setBoldText(view, isBold);
    }

    public static void applyTextStyle(TextView view, boolean isBold) {
        setBoldText(view, isBold);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        // view must be non-null.
        view.setEnabled(enabled);
    }

    /** The barrage preview: border color and width codes "0" to "4", as setShapeBackground takes them. */
    public static void setBarrageBorderStyle(TextView view, String color, String width) {
        setShapeBackground(view, color, width);
    }

    /** User JSON as the beans read it ("id" keys become "uid"). */
    public static String formatJson(String json) {
        return replaceIdKey(json);
    }

    /** The lesson resources a student sees. */
    public static List<DetailsBean.ResesBean> filterDetails(List<DetailsBean.ResesBean> resList) {
        return filterStudentRes(resList);
    }

    /** The lesson resources the class's own teacher sees. */
    public static List<DetailsBean.ResesBean> filterOwnerDetails(List<DetailsBean.ResesBean> resList) {
        return filterValidRes(resList);
    }
}
