/*
 * A FrameLayout that overlays an inflated status view with two panels, one for empty data and one
 * for network errors. Each constructor builds and adds that view, with both panels hidden. Callers
 * then switch panels through showEmpty or showNetworkError, each of which hides the other panel. A
 * tap on the error panel is forwarded to a listener that callers register separately.
 */
package com.beldavex.live.now.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldavex.live.R;

public class StateLayout extends FrameLayout {
    private View statusView;
    private LinearLayout emptyLayout;
    private LinearLayout networkErrorLayout;

    public StateLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // Inflated without a parent, so addView below gives it default FrameLayout params.
        statusView = LayoutInflater.from(context).inflate(R.layout.view_status_error_layout,null);
        emptyLayout = statusView.findViewById(R.id.ll_empty);
        networkErrorLayout = statusView.findViewById(R.id.ll_network_error);
        // Both panels start hidden, so the layout shows nothing until a show method is called.
        emptyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        networkErrorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // A tap before any listener is registered does nothing.
               if(refreshListener != null){
                   refreshListener.onRefresh();
               }
            }
        });
        addView(statusView);
    }

    /**
     *
     * @param empty {@link View#GONE}或{@link View #VISIBLE}或{@link View#INVISIBLE}
     */
    public void showEmpty(int empty) {
        emptyLayout.setVisibility(empty);
        // The error panel is always hidden here, so the two panels are never visible together.
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     *
     * @param error  {@link View#GONE}或{@link View #VISIBLE}或{@link View#INVISIBLE}
     */
    public void showNetworkError(int error) {
        // Mirror of showEmpty: the empty panel is hidden whatever value is passed for the error
        // panel.
        emptyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(error);
    }

    /**
     * Stays null until setOnClickRefreshListener is called; the error panel's click handler checks
     * for that.
     */
    private OnRefreshListener refreshListener;
    public void setOnClickRefreshListener(OnRefreshListener listener){
        this.refreshListener = listener;
    }
    public interface OnRefreshListener {
        void onRefresh();
    }
}
