/*
 * Runs a countdown on a button-like TextView: startCountdown disables the view, shows the
 * remaining seconds on each tick, then re-enables it, restores its title and notifies the one
 * static callback set through setCallback or setCountdownCallback. The view is held weakly, and
 * the timer cancels itself once the view has been collected. Also loads an image with an optional
 * placeholder and formats large counts.
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import imageloader.ImageLoader;
import image.ImageRequest;

public class CountdownUtils {

    /**
     * Shared by every countdown; onFinish calls it unconditionally, so it must be set before any
     * timer finishes.
     */
    private static CountdownCallback callback;

    public interface CountdownCallback {
        void onDone(boolean useMultiple);
    }

    public static void loadImage(Context context, final ImageView imageView, String imgUrl, int defRes) {
        ImageRequest<String> load = ImageLoader.with(context)
                .load(imgUrl).asRequest();
        // A defRes of 0 means no placeholder is applied.
        if (defRes != 0) {
            load.placeholder(defRes).into(imageView);
        } else {
            load.into(imageView);
        }
    }

    /**
     * The reference must still hold a view at call time, since it is dereferenced at once.
     */
    public static void startCountdown(final WeakReference<TextView> ref, final String title, int duration, int multiple, final boolean useMultiple) {
        ref.get().setEnabled(false);
        // The tick interval is 10 ms short of multiple seconds; duration 60 and multiple 1 give a
        // 60000 ms timer ticking every 990 ms.
        CountDownTimer countDown = new CountDownTimer(duration * 1000, multiple * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ref.get() == null) {
                    cancel();
                    return;
                }
                // The int cast applies before the division, so 59990 ms plus 15 is 60005 and shows
                // "60s"; the 15 ms lifts values just under a whole second.
                int remain = (int) (millisUntilFinished + 15) / 1000;// 1.2s /1000 = 1;
                ref.get().setText(remain + "s");
            }

            @Override
            public void onFinish() {
                if (ref.get() == null) {
                    cancel();
                    return;
                }
                ref.get().setEnabled(true);
                ref.get().setText(title);
                callback.onDone(useMultiple);
            }
        };
        countDown.start();
    }

    public static void setCallback(CountdownCallback callback) {
        CountdownUtils.callback = callback;
    }

    public static String formatCount(int count) {
        // Counts from 10000 up become ten-thousand units with one truncated decimal: 12345 gives
        // 1, then 2345 / 1000 = 2, so "1.2万"; smaller counts print unchanged.
        return count >= 10000 ? count / 10000 + "." + count % 10000 / 1000 + "万" : String.valueOf(count);
    }

    public static void setCountdownCallback(CountdownCallback callback) {
        setCallback(callback);
    }
}
