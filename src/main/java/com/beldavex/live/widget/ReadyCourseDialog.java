/*
 * A bottom sheet dialog, 80% of the screen tall, that lists classes in a vertical RecyclerView,
 * marks one as selected and offers a no-course entry. createAdapter must be called first, as
 * bindView reads the context and adapter it stores. Positions passed to selectItem and
 * getRealPosition wrap around the list size. On dismiss, the dismiss listener is told unless
 * setConfirmed was called since the last dismiss.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.ReadyTopicsAdapter;
import com.beldavex.live.bean.ReadyOpenBean;

import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class ReadyCourseDialog extends BaseBottomDialog {
    private ReadyTopicsAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout closeView;
    private RelativeLayout noCourseView;
    private List<ReadyOpenBean.InfoBean.UsersClassInfoBean.ClassBean> classList;
    private Context context;
    private NoCourseListener noCourseListener;
    private DismissListener dismissListener;
    private boolean confirmed;

    public ReadyTopicsAdapter createAdapter (Context context, List<ReadyOpenBean.InfoBean.UsersClassInfoBean.ClassBean> list) {
        classList = list;
        this.context = context;
        adapter = new ReadyTopicsAdapter(classList);
        return adapter;
    }

    /**
     * Needs bindView to have run, since it scrolls recyclerView. E.g. with 5 classes, position 12
     * selects and scrolls to 12 % 5 = 2. The whole list is then redrawn, so both the old and the
     * new selection update.
     */
    public void selectItem(int position) {
        adapter.setSelectedPosition(position % classList.size());
        recyclerView.scrollToPosition(position % classList.size());
        adapter.notifyDataSetChanged();
    }

    public int getRealPosition(int position) {
        // Same wrap as selectItem; an empty classList makes the modulo throw ArithmeticException.
        return position % classList.size();
    }

    @Override
    public int getHeight() {
        return (int) (getScreenHeight() * 0.8);
    }

    @Override
    public void bindView(View v) {
        closeView = v.findViewById(R.id.tv_bdialog_close);
        recyclerView = v.findViewById(R.id.bottom_recyclerview);
        noCourseView = v.findViewById(R.id.rl_nocourse);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadyCourseDialog.this.dismiss();
            }
        });
        noCourseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the no-course row does nothing when no listener has been set.
                if (noCourseListener != null) {
                    noCourseListener.onNoCourseClick();
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ready_bottom_nocourse;
    }

    public static int getScreenHeight() {
        return App.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public interface NoCourseListener {
        void onNoCourseClick();
    }

    public void setNoCourseListener(NoCourseListener listener) {
        noCourseListener = listener;
    }
    
    public void setConfirmed() {
        this.confirmed = true;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void onDismissed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal after setConfirmed counts as confirmed and is not reported. Any other
        // dismissal calls the dismiss listener, which must be set by then.
        if (!confirmed) {
            dismissListener.onDismissed();
        }
        // Cleared so the next showing starts unconfirmed again.
        confirmed = false;
        super.onDismiss(dialog);
    }
}
