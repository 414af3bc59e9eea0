/*
 * Lists SNS entries in a bottom sheet. createAdapter keeps the entries and the context and builds
 * an adapter over a per-row layout; bindView attaches it to a vertical RecyclerView and makes the
 * close row dismiss the sheet.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomSNSAdapter;
import com.beldavex.live.bean.MyBean.SNSBean;

import java.util.List;

/**
 * Bottom sheet listing SNS entries. Unlike the other sheets here, it does not override getHeight().
 */
public class BottomSnsDialog extends me.shaohui.bottomdialog.BaseBottomDialog {
    private RecyclerView recyclerView;
    private RelativeLayout closeView;
    private List<SNSBean> snsList;
    private BottomSNSAdapter adapter;
    private Context context;

    /**
     * Must be called before bindView(View), which uses the adapter and context stored here.
     */
    public BottomSNSAdapter createAdapter(Context context, List<SNSBean> dataL) {
        snsList = dataL;
        this.context = context;
        adapter = new BottomSNSAdapter(R.layout.item_sns, snsList);
        return adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sns;
    }

    /**
     * Both views are looked up by id in dialog_sns, so the close row and the list must exist in
     * that layout.
     */
    @Override
    public void bindView(View view) {
        closeView = (RelativeLayout) view.findViewById(R.id.rl_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.bottom_recyclerview);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fixed size tells RecyclerView that adapter changes never resize the list view itself, so
        // it can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

}
