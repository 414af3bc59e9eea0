// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup over an android.widget.PopupWindow. The subclass gives its content view
 * (onCreateContentView, usually createPopupById(layout)); the popup shows it centred over a dimmed
 * screen (or, for a wrap-content popup, under an anchor), and dismisses on a touch outside it,
 * on back, or on dismiss(), with optional show and dismiss animations.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private static final int MASK_COLOR = Color.parseColor("#8f000000");

    private final Activity mContext;
    private final PopupWindow mPopupWindow;
    private final FrameLayout mRoot;
    private final View mContentView;
    private final boolean mFullScreen;
    private OnDismissListener mOnDismissListener;
    private boolean mAllowDismissWhenTouchOutside = true;
    private boolean mDismissing;

    /** Told when the popup is gone. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = scanForActivity(context);
        mFullScreen = width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT;
        mRoot = new FrameLayout(context);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            FrameLayout.LayoutParams flp = lp == null
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(lp.width, lp.height);
            flp.gravity = Gravity.CENTER;
            mRoot.addView(mContentView, flp);
        }
        if (mFullScreen) {
            mRoot.setBackgroundColor(MASK_COLOR);
        }
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mAllowDismissWhenTouchOutside
                        && !isInContent(event)) {
                    dismiss();
                }
                return true;
            }
        });
        mPopupWindow = new PopupWindow(mRoot, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(!mFullScreen);
        mPopupWindow.setOnDismissListener(this);
        if (mContentView != null) {
            onViewCreated(mContentView);
        }
    }

    private static Activity scanForActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("BasePopupWindow needs an Activity context");
    }

    private boolean isInContent(MotionEvent event) {
        if (mContentView == null) {
            return false;
        }
        Rect rect = new Rect();
        mContentView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /** The popup's content; called once, from the constructor. */
    public abstract View onCreateContentView();

    /** Called once the content view exists. */
    public void onViewCreated(View contentView) {
    }

    /** Animation played on the content when the popup shows, or null. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** Animation played on the content before the popup goes, or null. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public Activity getContext() {
        return mContext;
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /** Whether a touch outside the content dismisses the popup. */
    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        mAllowDismissWhenTouchOutside = dismissWhenTouchOutside;
        mPopupWindow.setOutsideTouchable(!mFullScreen && dismissWhenTouchOutside);
        return this;
    }

    /** Shows the popup over the whole window. */
    public void showPopupWindow() {
        if (mContext.isFinishing()) {
            return;
        }
        final View decor = mContext.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            decor.post(new Runnable() {
                @Override
                public void run() {
                    showPopupWindow();
                }
            });
            return;
        }
        mPopupWindow.showAtLocation(decor, Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup under the anchor view. */
    public void showPopupWindow(View anchorView) {
        if (mContext.isFinishing() || anchorView == null) {
            showPopupWindow();
            return;
        }
        mPopupWindow.showAsDropDown(anchorView);
        startShowAnimation();
    }

    private void startShowAnimation() {
        mDismissing = false;
        Animation animation = onCreateShowAnimation();
        if (animation != null && mContentView != null) {
            mContentView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Plays the dismiss animation (if any), then removes the popup. */
    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null || mContentView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        // the popup goes when the animation's time is up
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDismissing) {
                    mPopupWindow.dismiss();
                }
            }
        }, animation.getDuration());
        mContentView.startAnimation(animation);
    }

    /** Releases the popup: it goes at once if it is showing. Subclasses free their own resources here. */
    public void onDestroy() {
        mDismissing = false;
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /** The popup is gone; tells the OnDismissListener. Subclasses that override it call super. */
    @Override
    public void onDismiss() {
        mDismissing = false;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
