package brivetor.util;

import android.graphics.Color;
import android.os.SystemClock;

import brivetor.data.PaymentForm;

/**
 * State shared by the payment screens: the form being shown, and taps too close together.
 */
public class AppState {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;
    private static PaymentForm currentForm;

    /** True when the previous tap was less than half a second ago. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < FAST_CLICK_MS;
        lastClick = now;
        return fast;
    }

    /** The colour with its red, green and blue at 80%. */
    public static int darkenColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }

    public static PaymentForm getCurrentForm() {
        return currentForm;
    }

    public static void setCurrentForm(PaymentForm form) {
        currentForm = form;
    }
}
