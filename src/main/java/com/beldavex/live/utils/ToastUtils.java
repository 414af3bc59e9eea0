/*
 * Shows Android toasts with shared, process-wide styling. Setters store position, background, text
 * color and an optional custom view in static fields. Every show path funnels into showToast,
 * whether it is called directly or posted through the main-looper Handler by the post variants.
 * showToast cancels the previous toast, builds a new one from the custom view or the text, applies
 * the stored styling and shows it. Only one toast is tracked at a time, so each new show replaces
 * the last, and the class also forwards several unrelated helpers to UiUtils.
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Toast相关工具类
 */
public final class ToastUtils {

    /**
     * Bound to the main looper, so the post variants run their work on the main thread whichever
     * thread calls them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The most recently shown toast; cancel() dismisses it and clears this field, and showToast
     * reassigns it on every call.
     */
    private static Toast toast;

    /**
     * Held weakly, so a view nobody else references can be reclaimed and showToast then falls back
     * to a text toast. Once set, it stays in effect for every later show call, text ones included,
     * until setCustomView(null) clears it.
     */
    private static WeakReference<View> customView;
    /**
     * Marker meaning no color was set; bgColor and textColor start at it and styling is skipped
     * while they equal it, so passing this exact value to a color setter also counts as unset.
     */
    private static final int NO_COLOR = 0x12000000;

    private static int gravity = (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    private static int xOffset = 0;
    /**
     * Converts 64 dp to pixels with rounding: at density 2.75, 64 × 2.75 = 176, plus 0.5 is 176.5,
     * cast to 176; at density 1.5 it gives 96. Evaluated once, when the class loads.
     */
    private static int yOffset = (int) (UiUtils.getResources().getDisplayMetrics().density * 64.0F + 0.5);
    private static int bgColor = NO_COLOR;
    /**
     * -1 means no background resource; when set it wins over bgColor in showToast.
     */
    private static int bgResId = -1;
    private static int textColor = NO_COLOR;

    private ToastUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置 Toast 的位置
     *
     * @param gravity 位置
     * @param xOffset xOffset
     * @param yOffset yOffset
     */
    public static void setToastPosition(int gravity, int xOffset, int yOffset) {
        // Values apply to every later toast, since showToast reads them each time.
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * 设置自定义 Toast 的视图
     *
     * @param layoutId 视图
     */
    public static void setCustomView(@LayoutRes int layoutId) {
        LayoutInflater inflate =
                (LayoutInflater) UiUtils.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the view is attached to no view group and only the weak
        // reference holds it until a toast takes it.
        customView = new WeakReference<>(inflate.inflate(layoutId, null));
    }

    /**
     * 设置自定义 Toast 的视图
     *
     * @param view 视图
     */
    public static void setCustomView(View view) {
        // Passing null clears the custom view and returns later toasts to plain text.
        customView = view == null ? null : new WeakReference<>(view);
    }

    /**
     * 获取当前 Toast 的视图
     *
     * @return 视图
     */
    public static View getView() {
        // A live custom view takes priority even when no toast is showing; otherwise the current
        // toast's own view is returned, which is null after cancel().
        if (customView != null) {
            View view = customView.get();
            if (view != null) {
                return view;
            }
        }
        if (toast != null) {
            return toast.getView();
        }
        return null;
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色
     */
    public static void setBgColor(@ColorInt int color) {
        // Used only when no background resource is set (bgResId is -1).
        bgColor = color;
    }

    /**
     * 设置背景资源
     *
     * @param bgResId 背景资源
     */
    public static void setBgResource(@DrawableRes int bgResId) {
        // Setting -1 turns resource backgrounds off again and lets bgColor apply.
        ToastUtils.bgResId = bgResId;
    }

    /**
     * 设置消息颜色
     *
     * @param color 颜色
     */
    public static void setTextColor(@ColorInt int color) {
        // Applied as a foreground span over the whole text; ignored when a custom view is shown.
        textColor = color;
    }

    /**
     * 安全地显示短时间的 Toast
     *
     * @param text 文本
     */
    public static void postShort(@NonNull final CharSequence text) {
        // Posting defers the toast to the main thread, so it appears after the caller returns and
        // after anything already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 安全地显示短时间的 Toast
     *
     * @param resId 资源 Id
     */
    public static void postShort(@StringRes final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResText(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 安全地显示短时间的 Toast
     *
     * @param resId 资源 Id
     * @param args  参数
     */
    public static void postShort(@StringRes final int resId, final Object... args) {
        // The format is resolved only when the posted runnable runs, so a bad format string throws
        // on the main thread rather than in the caller.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResFormat(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * 安全地显示短时间的 Toast
     *
     * @param format 格式
     * @param args   参数
     */
    public static void postShort(final String format, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormat(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * 安全地显示长时间的 Toast
     *
     * @param text 文本
     */
    public static void postLong(@NonNull final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 安全地显示长时间的 Toast
     *
     * @param resId 资源 Id
     */
    public static void postLong(@StringRes final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResText(resId, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 安全地显示长时间的 Toast
     *
     * @param resId 资源 Id
     * @param args  参数
     */
    public static void postLong(@StringRes final int resId, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResFormat(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * 安全地显示长时间的 Toast
     *
     * @param format 格式
     * @param args   参数
     */
    public static void postLong(final String format, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormat(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * 显示短时间的 Toast
     *
     * @param text 文本
     */
    public static void showShort(@NonNull final CharSequence text) {
        // Runs immediately on the calling thread, unlike the post variants.
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时间的 Toast
     *
     * @param resId 资源 Id
     */
    public static void showShort(@StringRes final int resId) {
        showResText(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时间的 Toast
     *
     * @param resId 资源 Id
     * @param args  参数
     */
    public static void showShort(@StringRes final int resId, final Object... args) {
        showResFormat(resId, Toast.LENGTH_SHORT, args);
    }

    /**
     * 显示短时间的 Toast
     *
     * @param format 格式
     * @param args   参数
     */
    public static void showShort(final String format, final Object... args) {
        showFormat(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * 显示长时间的 Toast
     *
     * @param text 文本
     */
    public static void showLong(@NonNull final CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * 显示长时间的 Toast
     *
     * @param resId 资源 Id
     */
    public static void showLong(@StringRes final int resId) {
        showResText(resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示长时间的 Toast
     *
     * @param resId 资源 Id
     * @param args  参数
     */
    public static void showLong(@StringRes final int resId, final Object... args) {
        showResFormat(resId, Toast.LENGTH_LONG, args);
    }

    /**
     * 显示长时间的 Toast
     *
     * @param format 格式
     * @param args   参数
     */
    public static void showLong(String format, final Object... args) {
        showFormat(format, Toast.LENGTH_LONG, args);
    }

    /**
     * 安全地显示自定义短时间的 Toast
     *
     * @param layoutId 视图
     */
    public static void postCustomShort(@LayoutRes final int layoutId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Inflation happens inside the runnable, so it also runs on the main thread; the
                // stored view then stays set for later toasts.
                setCustomView(layoutId);
                // The empty text is unused because the custom view replaces it, unless the weak
                // reference has already been cleared, in which case an empty text toast is built.
                showToast("", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 安全地显示自定义长时间的 Toast
     *
     * @param layoutId 视图
     */
    public static void postCustomLong(@LayoutRes final int layoutId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(layoutId);
                showToast("", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 显示自定义短时间的 Toast
     *
     * @param layoutId 视图
     */
    public static void showCustomShort(@LayoutRes int layoutId) {
        setCustomView(layoutId);
        showToast("", Toast.LENGTH_SHORT);
    }

    /**
     * 显示自定义长时间的 Toast
     *
     * @param layoutId 视图
     */
    public static void showCustomLong(@LayoutRes int layoutId) {
        setCustomView(layoutId);
        showToast("", Toast.LENGTH_LONG);
    }

    /**
     * 安全地显示自定义短时间的 Toast
     *
     * @param view 视图
     */
    public static void postViewShort(@NonNull final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(view);
                showToast("", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 安全地显示自定义长时间的 Toast
     *
     * @param view 视图
     */
    public static void postViewLong(@NonNull final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(view);
                showToast("", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 显示自定义短时间的 Toast
     *
     * @param view 视图
     */
    public static void showViewShort(@NonNull View view) {
        setCustomView(view);
        showToast("", Toast.LENGTH_SHORT);
    }

    /**
     * 显示自定义长时间的 Toast
     *
     * @param view 视图
     */
    public static void showViewLong(@NonNull View view) {
        setCustomView(view);
        showToast("", Toast.LENGTH_LONG);
    }

    private static void showResText(@StringRes int resId, int duration) {
        // getText returns styled text, but toString drops any styling before display.
        showToast(UiUtils.getAppContext().getResources().getText(resId).toString(), duration);
    }

    private static void showResFormat(@StringRes int resId, int duration, Object... args) {
        String text = UiUtils.getAppContext().getResources().getString(resId);
        // String.format uses the default locale, and placeholders that don't match the args throw
        // an IllegalFormatException.
        showToast(String.format(text, args), duration);
    }

    private static void showFormat(String format, int duration, Object... args) {
        showToast(String.format(format, args), duration);
    }

    private static void showToast(CharSequence text, int duration) {
        // Cancelling first means the new toast replaces the one on screen instead of queueing
        // after it.
        cancel();
        boolean isSuccess = false;
        if (customView != null) {
            View view = customView.get();
            if (view != null) {
                // Built with the app context and the custom view; the text argument is ignored on
                // this path.
                toast = new Toast(UiUtils.getAppContext());
                toast.setView(view);
                toast.setDuration(duration);
                isSuccess = true;
            }
        }

        if (!isSuccess) {
            if (textColor != NO_COLOR) {
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                // The span runs from 0 to the text's length, so every character gets textColor.
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(UiUtils.getAppContext(), spannableString, duration);
            } else {
                toast = Toast.makeText(UiUtils.getAppContext(), text, duration);
            }
        }

        // getView can return null, for instance for text toasts on newer Android versions, so
        // background styling is skipped when there is no view.
        View toastView = toast.getView();
        if (toastView != null && bgResId != -1) {
            toastView.setBackgroundResource(bgResId);
        } else if (toastView != null && bgColor != NO_COLOR) {
            toastView.setBackgroundColor(bgColor);
        }
        // Gravity and offsets come from the shared fields, which default to bottom centre, 64 dp
        // up.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * 取消 Toast
     */
    public static void cancel() {
        // Does nothing when no toast is tracked.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Despite the name, it posts a long toast through the main-thread handler rather than showing
     * directly.
     */
    public static void showToast(String text) {
        postLong(text);
    }

    /**
     * This and the remaining methods only forward to UiUtils with the same arguments and add no
     * behaviour of their own.
     */
    public static String getStringById(int resId) {
        return UiUtils.getStringById(resId);
    }

    public static boolean isClickAllowed() {
        return UiUtils.isClickAllowed();
    }

    public static boolean isNumeric(String str) {
        return UiUtils.isNumeric(str);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        UiUtils.postDelayed(runnable, delayMillis);
    }

    public static void setBoldText(TextView view, boolean isBold) {
        UiUtils.setBoldText(view, isBold);
    }

    public static void destroyWebView(WebView webView) {
        UiUtils.destroyWebView(webView);
    }
}
