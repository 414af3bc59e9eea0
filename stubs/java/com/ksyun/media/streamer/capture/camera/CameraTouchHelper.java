// Stand-in for KSYun's CameraTouchHelper: pinching the preview zooms the camera capture. There is
// no camera to focus on a tap here.
package com.ksyun.media.streamer.capture.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ksyun.media.streamer.capture.CameraCapture;

/**
 * Zoom scales by the ratio of finger spans between moves: spans of 200 then 300 take zoom 1 to
 * 1.5.
 */
public class CameraTouchHelper implements View.OnTouchListener {
    private CameraCapture cameraCapture;
    private float lastSpan;

    public void setCameraCapture(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (cameraCapture == null || event.getPointerCount() < 2) {
            lastSpan = 0;
            return false;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float span = (float) Math.sqrt(dx * dx + dy * dy);
        if (lastSpan > 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            cameraCapture.setZoom(cameraCapture.getZoom() * span / lastSpan);
        }
        lastSpan = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : span;
        return true;
    }
}
