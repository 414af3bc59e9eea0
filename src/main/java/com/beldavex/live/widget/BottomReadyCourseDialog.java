/*
 * Shows one list of course items in a bottom sheet that takes 80% of the screen height.
 * createAdapter stores the list and the context and builds an adapter over a per-row layout.
 * bindView makes the close row dismiss the sheet and attaches that adapter to a vertical list.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomDetailsComAdapter;
import com.beldavex.live.bean.MyBean.DetailsBean;

import java.util.List;

/**
 * Single-list bottom sheet of course items. createAdapter must run before bindView(View) so the adapter
 * and context exist.
 */
public class BottomReadyCourseDialog extends me.shaohui.bottomdialog.BaseBottomDialog {
    private RecyclerView recyclerView;
    private RelativeLayout closeView;
    private List<DetailsBean.ResesBean> dataList;
    private BottomDetailsComAdapter adapter;
    private Context context;

    /**
     * Returns the new adapter to the caller; calling this again replaces the adapter that bindView
     * will attach.
     */
    public BottomDetailsComAdapter createAdapter(Context context, List<DetailsBean.ResesBean> dataL) {
        dataList = dataL;
        this.context = context;
        adapter = new BottomDetailsComAdapter(R.layout.item_readycourse_expand1, dataList);
        return adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ready_bottom;
    }

    @Override
    public int getHeight() {
        double screeHeight = getScreenHeight();
        return (int) (screeHeight * 0.8);
    }

    @Override
    public void bindView(View view) {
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
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the height in pixels from the application-wide display metrics, not from this
     * dialog's own context.
     */
    public static int getScreenHeight() {
        Context context = App.getInstance().getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

}
