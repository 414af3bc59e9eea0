// Stand-in for KSYun's CameraCapture. There is no camera on these machines; it keeps the facing,
// torch and zoom the app asks for.
package com.ksyun.media.streamer.capture;

public class CameraCapture {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private int facing = FACING_FRONT;
    private boolean torchOn;
    private float zoom = 1f;

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    /** The torch is only on the back camera. */
    public boolean setTorch(boolean on) {
        if (facing != FACING_BACK) {
            return false;
        }
        torchOn = on;
        return true;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = Math.max(1f, Math.min(4f, zoom));
    }
}
