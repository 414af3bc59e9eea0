/*
 * Shows a PopupWindow at the bottom of the host window with two choice rows and a cancel row, and
 * dims the host activity's window to half alpha. The constructor inflates popup_take_photo, labels
 * the rows by type and wires the clicks; show() places the popup. The two choices reach the
 * TakePhotoListener as onTakePhoto and onPickPicture after the popup is dismissed. The dismiss
 * listener then brings the window back to full alpha.
 */
package com.beldavex.live.widget.popup;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldavex.live.R;

public class TakePhotoPopup {
    private PopupWindow popupWindow;
    private Activity activity;

    /**
     * A type of 0 labels the rows from R.string.Camera and R.string.picture, and any other value
     * uses R.string.man and R.string.weman. The callbacks stay onTakePhoto and onPickPicture
     * either way.
     */
    @SuppressLint("NewApi")
    public TakePhotoPopup(final Activity activity, int type) {
        this.activity = activity;
        View inflate = View.inflate(activity, R.layout.popup_take_photo, null);
        popupWindow = new PopupWindow(WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setContentView(inflate);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background together with focusable and outside-touchable lets an outside tap or the
        // back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setAnimationStyle(R.style.bottomToTopScaleAnimation);
        // The window is dimmed here at construction, before show() runs; show() then sets the same
        // 0.5 again.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        // Every close goes through this listener, whether from a row, cancel, an outside tap or
        // the back key, so the window always returns to full alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        TextView takePhotoView = (TextView) inflate.findViewById(R.id.tv_take_photo);
        TextView takePicView = (TextView) inflate.findViewById(R.id.tv_take_pic);
        TextView takeCancelView = (TextView) inflate.findViewById(R.id.tv_take_cancel);
       if (type==0){
           takePhotoView.setText(R.string.Camera);
           takePicView.setText(R.string.picture);
       }else {
           takePhotoView.setText(R.string.man);
           takePicView.setText(R.string.weman);
       }
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored and the popup stays open. Otherwise the
                // popup closes first and the callback runs after.
                if (takePhotoListener != null) {
                    popupWindow.dismiss();
                    takePhotoListener.onTakePhoto();
                }
            }
        });
        takePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takePhotoListener != null) {
                    popupWindow.dismiss();
                    takePhotoListener.onPickPicture();
                }
            }
        });
        takeCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup whether or not a listener is set.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param view 需要显示的view
     */
    public void show(View view) {
        // The anchor view only supplies the window. Gravity.BOTTOM with zero offsets puts the
        // popup on that window's bottom edge.
        if (popupWindow != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.5f;
            activity.getWindow().setAttributes(params);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 是否正在显示中
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private TakePhotoListener takePhotoListener;

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public interface TakePhotoListener {
        void onTakePhoto();

        void onPickPicture();
    }
}
