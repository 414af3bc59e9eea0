/*
 * Shows two lists of detail items in a bottom sheet and lets the user or the caller swap between
 * them. Each list goes to its own create*Adapter method, which stores it with a dedicated adapter.
 * bindView then hides the tab of any empty list, marks the data tab selected and attaches the data
 * adapter. A tab click, switchToDataTab or switchToNoteTab swaps the RecyclerView's adapter and
 * sets isDataTab, which selectItem reads to decide which adapter to highlight and scroll.
 * Dismissal is forwarded to a DismissListener.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomDetailsBarrageAdapter;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a data tab and a note tab that share one RecyclerView. Both create*Adapter
 * methods must run before bindView(View), which reads the adapters and the context.
 */
public class BottomDetailsBarrageDialog extends me.shaohui.bottomdialog.BaseBottomDialog {
    private static final String TAG = "BottomDBDialog";
    private RecyclerView recyclerView;
    private ImageView closeView, dataTabView, noteTabView;
    private View lineView;
    /**
     * These start as empty lists so bindView's size checks still work when a create method is
     * skipped; each create method replaces its list with the caller's instance.
     */
    private List<DetailsBean.ResesBean> dataList = new ArrayList<>(), noteList = new ArrayList<>();
    /**
     * Tracks which list is on screen; selectItem relies on it, so every path that swaps the
     * adapter also updates it.
     */
    private boolean isDataTab = true;
    private BottomDetailsBarrageAdapter dataAdapter, noteAdapter;
    private RelativeLayout noCourseLayout;
    private int position;
    private Context context;
    private int itemCount;
    private DismissListener dismissListener;

    /**
     * Stores the list and the context that bindView(View) uses later. The context also feeds the layout
     * manager.
     */
    public BottomDetailsBarrageAdapter createDataAdapter(Context context, List<DetailsBean.ResesBean> dataL) {
        dataList = dataL;
        this.context = context;
        dataAdapter = new BottomDetailsBarrageAdapter(dataList);
        return dataAdapter;
    }

    /**
     * Note-tab counterpart of createDataAdapter. Both methods write the same context field, so the
     * context from the later call is the one bindView uses.
     */
    public BottomDetailsBarrageAdapter createNoteAdapter(Context context, List<DetailsBean.ResesBean> noteL) {
        noteList = noteL;
        this.context = context;
        noteAdapter = new BottomDetailsBarrageAdapter(noteList);
        return noteAdapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_details_barrage;
    }

    @Override
    public int getHeight() {
        // The height is 80% of the screen height, truncated to int; for example, a 2000px screen
        // gives 1600px.
        double screeHeight = UiUtils.getScreenHeight();
        return (int) (screeHeight * 0.8);

    }

    @Override
    public void bindView(View view) {
        noCourseLayout = (RelativeLayout) view.findViewById(R.id.rl_nocourse);
        dataTabView = (ImageView) view.findViewById(R.id.iv_details_data);
        noteTabView = (ImageView) view.findViewById(R.id.iv_details_note);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        lineView = view.findViewById(R.id.iv_details_line);
        // A null or empty list hides its own tab and the line between the tabs, so when only one
        // list has items, only its tab stays visible.
        if (noteList == null || noteList.size() <= 0) {
            lineView.setVisibility(View.GONE);
            noteTabView.setVisibility(View.GONE);
        }
        if (dataList == null || dataList.size() <= 0) {
            lineView.setVisibility(View.GONE);
            dataTabView.setVisibility(View.GONE);
        }
        // The selected flags mirror isDataTab's initial true; the click handlers and switch
        // methods test these flags to skip swapping to the tab already shown.
        dataTabView.setSelected(true);
        noteTabView.setSelected(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.bottom_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // If createDataAdapter was never called, the null adapter throws here and lands in the
        // catch, leaving the list without an adapter instead of failing the bind.
        try {
            dataAdapter.openLoadAnimation();
            recyclerView.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Listeners are attached only after recyclerView is assigned, because the tab handlers use
        // it.
        initListeners();
    }

    private void initListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // Switching re-attaches the adapter and reloads it from the stored list with setNewData,
        // then sets isDataTab so later selectItem calls target this tab.
        dataTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataTabView.isSelected()) {
                    return;
                } else {
                    dataTabView.setSelected(true);
                    noteTabView.setSelected(false);
                    recyclerView.setAdapter(dataAdapter);
                    dataAdapter.setNewData(dataList);
                    isDataTab = true;

                }
            }
        });

        noteTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noteTabView.isSelected()) {
                    return;
                } else {
                    noteTabView.setSelected(true);
                    dataTabView.setSelected(false);
                    recyclerView.setAdapter(noteAdapter);
                    noteAdapter.setNewData(noteList);
                    isDataTab = false;
                }
            }
        });

    }

    /**
     * Performs the same swap as a data-tab click, but can be called from outside; bindView must
     * have run first, because this reads the tab views and recyclerView.
     */
    public void switchToDataTab(int position) {
        if (dataTabView.isSelected()) {
            return;
        } else {
            dataTabView.setSelected(true);
            noteTabView.setSelected(false);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.setNewData(dataList);
            isDataTab = true;

        }
    }

    /**
     * Note-tab counterpart of switchToDataTab, with the same precondition.
     */
    public void switchToNoteTab(int position) {
        if (noteTabView.isSelected()) {
            return;
        } else {
            noteTabView.setSelected(true);
            dataTabView.setSelected(false);
            recyclerView.setAdapter(noteAdapter);
            noteAdapter.setNewData(noteList);
            isDataTab = false;
        }
    }


    /**
     * Returns when the list of the shown tab is empty. The position wraps by list
     * size, so 7 over 5 items selects item 2.
     */
    public void selectItem(int position) {
        List<DetailsBean.ResesBean> shownList = isDataTab ? dataList : noteList;
        if (shownList == null || shownList.size() == 0) {
            return;
        }

        // The selection is set first, then notifyDataSetChanged redraws the rows so the highlight
        // moves, then the list scrolls so the wrapped item is visible.
        if (isDataTab) {
            dataAdapter.setSelectedPosition(position % (dataList.size()));
            dataAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(position % (dataList.size()));
        } else {
            noteAdapter.setSelectedPosition(position % (noteList.size()));
            noteAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(position % (noteList.size()));
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs after the base dismissal work; setDismissListener must have been called first,
        // because the listener is invoked without a check.
        dismissListener.onDismissed();
    }

    public interface DismissListener {
        void onDismissed();
    }
}
