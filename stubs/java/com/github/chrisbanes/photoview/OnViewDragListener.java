// Stand-in for PhotoView's OnViewDragListener: each step of a one-finger drag.
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
