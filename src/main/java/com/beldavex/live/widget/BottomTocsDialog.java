package com.beldavex.live.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.ReadyTopicAdapter;
import com.beldavex.live.bean.TocsEntity;

import java.util.List;

/**
 * Bottom sheet listing TocsEntity items, with a dismiss callback that can be skipped for one
 * dismissal.
 */
public class BottomTocsDialog extends me.shaohui.bottomdialog.a_2 {
    private RecyclerView recyclerView;
    private RelativeLayout closeView;
    private List<TocsEntity> tocsList;
    private ReadyTopicAdapter tocsAdapter;
    private Context context;
    private boolean selectable;
    private DismissListener dismissListener;
    private boolean suppressCallback;

    /**
     * The flag is kept in the dialog and also passed to the adapter.
     */
    public ReadyTopicAdapter createAdapter(Context context, List<TocsEntity> dataL, boolean selected) {
        selectable = selected;
        tocsList = dataL;
        this.context = context;
        tocsAdapter = new ReadyTopicAdapter(tocsList, selected);
        return tocsAdapter;
    }

    @Override
    public int a() {
        return R.layout.dialog_ready_bottom;
    }

    /**
     * The index wraps by list size, e.g. 13 over 5 items selects item 3. The list must not be
     * empty, or % throws ArithmeticException.
     */
    public void selectItem(int index) {
        tocsAdapter.setSelectedPosition(index % (tocsList.size()));
        recyclerView.scrollToPosition(index % (tocsList.size()));
        tocsAdapter.notifyDataSetChanged();
    }

    /**
     * Same wrap as selectItem, for callers that need the in-range index.
     */
    public int getRealPosition(int index) {
        return index % (tocsList.size());
    }


    @Override
    public int b() {
        double screeHeight = getScreenHeight();
        return (int) (screeHeight * 0.8);
    }

    @Override
    public void a(View view) {
        closeView = (RelativeLayout) view.findViewById(R.id.tv_bdialog_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.bottom_recyclerview);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(tocsAdapter);
    }

    public static int getScreenHeight() {
        Context context = App.getInstance().getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Skips the listener for the next dismissal only; onDismiss clears the flag afterwards.
     */
    public void suppressDismissCallback() {
        suppressCallback = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A listener must be set unless the callback was suppressed.
        if (!suppressCallback) {
            dismissListener.onDismissed();
        }
        // Reset on every dismissal so that suppression never carries over to a later one.
        suppressCallback = false;
    }

    public interface DismissListener {
        void onDismissed();
    }

}
