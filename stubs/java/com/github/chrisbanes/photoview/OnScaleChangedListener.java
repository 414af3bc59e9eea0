// Stand-in for PhotoView's OnScaleChangedListener: each step of a pinch zoom.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
