/*
 * Photo popup built on BasePopupWindow: loadPhoto puts an image into a zoomable PhotoView, and
 * taps on the photo, the close icon or the graffiti icon dismiss the popup and report through
 * OnPhotoActionListener. setGraffitiEnabled both shows the graffiti icon and decides whether
 * closing reports onCloseClick, so with it off the listener never hears a close and the graffiti
 * icon cannot be tapped. Callers set the listener and the graffiti flag for each showing. A touch
 * outside the popup also dismisses it without calling the listener, and the remaining PhotoView
 * gesture listeners only log.
 */
package com.beldavex.live.ui.live.barrage;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.OnViewDragListener;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.beldavex.live.R;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.CountdownUtils;

import razerdp.basepopup.BasePopupWindow;

public class PhotoPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private static final String TAG = "PhotoPopupWindow";
    /**
     * Used as the context for image loading in loadPhoto.
     */
    private Context context;
    private RelativeLayout contentLayout;
    private PhotoView photoView;
    private ImageView closeButton;
    private ImageView graffitiButton;
    private boolean graffitiEnabled;
    private OnPhotoActionListener listener;

    /**
     * Both callbacks fire after dismiss(), so the popup is already closing when they run.
     */
    public interface OnPhotoActionListener {
        void onGraffitiClick();
        void onCloseClick();
    }

    public PhotoPopupWindow(Activity activity) {
        super(activity);
        context = activity;
        // These ids are looked up in popup_photo, the layout that onCreateContentView supplies.
        contentLayout = (RelativeLayout) findViewById(R.id.rl_popup_content);
        photoView = (PhotoView) findViewById(R.id.iv_popup_photo);
        closeButton = (ImageView) findViewById(R.id.iv_popup_close);
        graffitiButton = (ImageView) findViewById(R.id.iv_popup_graffiti);
        // Photo and close taps go to onClick; the graffiti icon gets its own listener in
        // setupPhotoListeners.
        setViewClickListener(this, new View[]{photoView, closeButton});
        setupPhotoListeners();
        setAllowDismissWhenTouchOutside(true);
    }

    private void setupPhotoListeners() {
        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                AppLogger.logDebug(TAG, "onSingleTapConfirmed:" + e.getAction());
                // With graffiti disabled, a confirmed tap only calls dismiss() and the listener hears
                // nothing.
                if (isShowing()) {
                    dismiss();
                    if (listener != null && graffitiEnabled) {
                        listener.onCloseClick();
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                AppLogger.logDebug(TAG, "onDoubleTap:" + e.getAction());
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                AppLogger.logDebug(TAG, "onDoubleTapEvent:" + e.getAction());
                return false;
            }
        });
        photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                AppLogger.logDebug(TAG, "onMatrixChanged:" + rect.top);
            }
        });
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                AppLogger.logDebug(TAG, "onOutsidePhotoTap:");
            }
        });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                AppLogger.logDebug(TAG, "onPhotoTap:" + x);
            }
        });
        photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                AppLogger.logDebug(TAG, "onScaleChange:" + scaleFactor);
            }
        });
        photoView.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                AppLogger.logDebug(TAG, "onFling:" + velocityX);
                return false;
            }
        });
        photoView.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                AppLogger.logDebug(TAG, "onDrag:" + dx);
            }
        });
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                AppLogger.logDebug(TAG, "onViewTap:" + x);
            }
        });
        // Without a listener this click does nothing, not even dismiss(). With one, dismiss() runs before the
        // callback.
        graffitiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onGraffitiClick();
                }
            }
        });
    }

    public void loadPhoto(String photoUrl) {
        CountdownUtils.loadImage(context, photoView, photoUrl, 0);
    }

    @Override
    public void onClick(View v) {
        // Tapping the photo and tapping the close icon behave the same way: dismiss, then notify
        // only when graffiti is enabled.
        switch (v.getId()) {
            case R.id.iv_popup_photo:
                dismiss();
                if (listener != null && graffitiEnabled) {
                    listener.onCloseClick();
                }
                break;
            case R.id.iv_popup_close:
                dismiss();
                if (listener != null && graffitiEnabled) {
                    listener.onCloseClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The icon's visibility and the close callbacks both read this flag, so it should be set
     * before the user can tap. GONE also removes the icon from the layout.
     */
    public void setGraffitiEnabled(boolean enabled) {
        graffitiEnabled = enabled;
        if (graffitiEnabled) {
            graffitiButton.setVisibility(View.VISIBLE);
        } else {
            graffitiButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        // Supplies the popup_photo layout whose ids the constructor looks up.
        return createPopupById(R.layout.popup_photo);
    }

    /**
     * Replaces any previous listener; null turns every close tap into a plain dismissal.
     */
    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }
}
