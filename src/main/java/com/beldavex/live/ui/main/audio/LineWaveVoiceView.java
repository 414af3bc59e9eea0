/*
 * Draws ten rounded vertical bars on each side of a centred text and animates their heights.
 * startWave() posts a runnable that advances phase and redraws every 50 ms until stopWave() clears
 * the flag and removes it. onDraw maps phase and bar index to bar heights. Detaching from the
 * window also goes through stopWave().
 */
package com.beldavex.live.ui.main.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import recorder.AudioRecorder;

/**
 * Recording indicator: a row of wave bars on each side of a time text. While the wave runs the
 * bars move; startRecord/stopRecord run it for the recorder set with setRecorder.
 */
public class LineWaveVoiceView extends View {

    /** The follow-reading popup hears the elapsed time through this. */
    public interface WaveViewCallback {
        void updateTime(String time);
    }

    private static final int BARS = 10;
    private static final long FRAME_MS = 50;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AudioRecorder recorder;
    private String text = "";
    private boolean waving;
    private int phase;

    /**
     * Reposts itself every frame; checking waving first ends the chain even if a post slips past
     * removeCallbacks.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!waving) {
                return;
            }
            phase++;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#FF8D1E"));
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRecorder(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void setText(String text) {
        // Null becomes empty, so onDraw's isEmpty check and measureText never receive null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void startWave() {
        // The guard stops a second call from starting a second chain, which would advance phase
        // twice per frame.
        if (!waving) {
            waving = true;
            post(tick);
        }
    }

    public void stopWave() {
        waving = false;
        removeCallbacks(tick);
        // Resetting phase makes the next start begin from the same bar pattern.
        phase = 0;
        invalidate();
    }

    public void startRecord() {
        startWave();
    }

    public void stopRecord() {
        stopWave();
    }

    public boolean isWaving() {
        return waving;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repost chain so a detached view does not keep scheduling frames.
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float cy = h / 2f;
        // The text gap is the text's width plus h/2 of padding. Example: w=400, h=40 and a 60 px
        // text give a gap of 80, side=(400-80)/2=160 and step=160/11≈14.5, so the left bars sit
        // from 14.5 to 145.5, short of the gap. Empty text gives side=w/2.
        float textWidth = TextUtils.isEmpty(text) ? 0 : textPaint.measureText(text) + h / 2f;
        float side = (w - textWidth) / 2f;
        float step = side / (BARS + 1);
        barPaint.setStrokeWidth(Math.max(2f, step / 3f));
        for (int i = 0; i < BARS; i++) {
            // While waving, the height fraction runs from 0.25 to 1.0, and each bar is offset 0.6
            // rad from its neighbour so the wave travels as phase grows. Idle bars use 0.2. With
            // the 0.8 factor, h=40 peaks at a half-height of 16 px.
            float amp = waving ? (float) (0.25 + 0.75 * Math.abs(Math.sin((phase + i) * 0.6))) : 0.2f;
            float half = amp * h / 2f * 0.8f;
            float xl = step * (i + 1);
            float xr = w - step * (i + 1);
            canvas.drawLine(xl, cy - half, xl, cy + half, barPaint);
            canvas.drawLine(xr, cy - half, xr, cy + half, barPaint);
        }
        if (!TextUtils.isEmpty(text)) {
            // ascent is negative, so this puts the text's vertical middle on cy.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, w / 2f, baseline, textPaint);
        }
    }
}
