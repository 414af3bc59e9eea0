/*
 * Draws an image inline in text and shifts it vertically toward the middle of the line. getSize
 * reports the image width and copies the paint's own font metrics, so the image does not enlarge
 * the line. draw translates the canvas before painting the drawable. The drawable is held through
 * a weak reference and fetched again if that reference has been cleared.
 */
package com.beldavex.live.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    private WeakReference<Drawable> mDrawableRef;


    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The reported width is rect.right, which equals the drawable's width only when its bounds
        // start at x = 0.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom,
                     @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        int iDrawableHeight = b.getIntrinsicHeight();
        int iPaintBaseLine = paint.getFontMetricsInt().ascent;
        int iPaintHeight = paint.getFontMetricsInt().descent;
        // This aligns the drawable's bottom with the line bottom, then shifts it by half of
        // drawable height minus descent plus ascent; for example, a 40px drawable with ascent -28
        // and descent 8 gives (40 - 8 - 28) / 2 = 2.
        int transY = bottom - b.getBounds().bottom + (iDrawableHeight - iPaintHeight + iPaintBaseLine) / 2;
        // fixed correction: 14px down, 6px left
        transY += 14;
        canvas.translate(x - 6, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }
}
