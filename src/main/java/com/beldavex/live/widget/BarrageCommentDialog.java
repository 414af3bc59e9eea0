/*
 * A bottom sheet dialog that lists comment entries in a vertical RecyclerView. It is 80% of the
 * screen height and is closed by its close view. createAdapter stores the caller's context and
 * list and builds the adapter, and bindView then attaches that adapter. So createAdapter must be
 * called before the dialog's view is bound.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomBarrageComAdapter;
import com.beldavex.live.bean.MyBean.DetailsBean;

import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class BarrageCommentDialog extends BaseBottomDialog {
    private RecyclerView recyclerView;
    private RelativeLayout closeView;
    private BottomBarrageComAdapter adapter;
    private List<DetailsBean.ResesBean> comments;
    private Context context;

    /**
     * Returns the adapter so the caller can hold on to it; each call replaces the stored list,
     * context and adapter.
     */
    public BottomBarrageComAdapter createAdapter (Context context, List<DetailsBean.ResesBean> list) {
        comments = list;
        this.context = context;
        adapter = new BottomBarrageComAdapter(R.layout.item_readycourse_expand1, comments);
        return adapter;
    }

    @Override
    public int getHeight() {
        // E.g. a 1920 px tall screen gives (int)(1920 * 0.8) = 1536 px; the cast drops any
        // fraction.
        return (int) (getScreenHeight() * 0.8);
    }

    @Override
    public void bindView(View v) {
        closeView = v.findViewById(R.id.tv_bdialog_close);
        recyclerView = v.findViewById(R.id.bottom_recyclerview);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarrageCommentDialog.this.dismiss();
            }
        });
        recyclerView.setHasFixedSize(true);
        // Uses the context stored by createAdapter; the list runs top to bottom, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ready_bottom;
    }

    public static int getScreenHeight() {
        // Reads the height from the application's display metrics, not from the dialog's own
        // context.
        return App.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
}
