// Stand-in for PhotoView's OnViewTapListener: any tap on the view, in view coordinates.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
