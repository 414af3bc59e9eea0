/*
 * A popup window with a close icon, a status caption and a vertical list of resource rows. Callers
 * supply rows through showData, which builds the adapter on first use and swaps its data
 * afterwards, and set the caption with setLearnStatus. A row tap looks up the row in the same list
 * the adapter shows, passes its resid to the registered OnDataSelectListener, then closes. Tapping
 * outside the popup or on the close icon also closes it.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldavex.live.R;
import com.beldavex.live.adapter.JumpDataAdapter;
import com.beldavex.live.bean.MyBean.DetailsBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup listing DetailsBean.ResesBean rows; tapping a row reports that row's resid and then calls
 * dismiss().
 */
public class JumpDataPopup extends BasePopupWindow implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private ImageView closeButton;
    private TextView statusText;
    private RecyclerView recyclerView;
    private List<DetailsBean.ResesBean> data = new ArrayList<>();
    private JumpDataAdapter adapter;
    private String statusOnText = "主题学习";
    private String statusOffText = "复习";
    private OnDataSelectListener dataListener;

    public JumpDataPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Runs from the constructor after super, so these lookups search the content view returned by
     * onCreateContentView.
     */
    private void initView() {
        closeButton = (ImageView) findViewById(R.id.iv_close_jump_data);
        statusText = (TextView) findViewById(R.id.tv_learn_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_data_info);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        setCloseListener();
        setAllowDismissWhenTouchOutside(true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_jump_data);
    }

    public JumpDataAdapter showData(Context context, List<DetailsBean.ResesBean> data) {
        this.data=data;
        // The first call creates the adapter and registers this popup as its item-click listener.
        // Later calls only replace the data, so the listener is attached once.
        if (adapter==null){
            adapter=new JumpDataAdapter(this.data);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else {
            adapter.setNewData(this.data);
        }

        adapter.notifyDataSetChanged();
        return adapter;
    }

    private void setCloseListener(){
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnDataSelectListener(OnDataSelectListener listener){
        this.dataListener=listener;
    }

    public void setLearnStatus(boolean hasSelected){
        // hasSelected true shows statusOffText, and false shows statusOnText.
        if (hasSelected){
            statusText.setText(statusOffText);
        }else {
            statusText.setText(statusOnText);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes data, the list last passed to showData, which is also the list the
        // adapter displays.
        int id=data.get(position).resid;
        dataListener.onDataSelect(id);
        dismiss();
    }

    public interface OnDataSelectListener{
        void onDataSelect(int resId);
    }
}
