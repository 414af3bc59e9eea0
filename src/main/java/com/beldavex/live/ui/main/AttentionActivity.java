/*
 * Hosts the attention list screen. On setup it registers with the event bus, wires the toolbar and
 * places an AttentionFragment in the content container, then waits for a back event that closes it
 * with a result code. Registering in initViews and unregistering in onDestroy limit event delivery
 * to the activity's lifetime.
 */
package com.beldavex.live.ui.main;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.BackBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.fragment.attention.AttentionFragment;
import com.beldavex.live.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionActivity extends SimpleActivity {

    Toolbar toolbar;
    TextView toolbarTitle;

    TextView browseHistoryView;

    @Override
    protected void initViews() {
        EventBusUtils.register(this);
        initView();
    }

    private void initView(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        browseHistoryView = (TextView) findViewById(R.id.tv_browse_history);
        setupToolbar(toolbar, toolbarTitle, "关注", false);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty. After recreation the fragment
        // manager restores the earlier fragment, and adding again would stack a second copy on top
        // of it.
        if (fm.findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            AttentionFragment discover = AttentionFragment.newInstance();
            ft.add(R.id.fl_content, discover);
            ft.commit();
        }
    }

    /**
     * Only a BackBean whose target equals COURSE_FINISH sets COURSE_RESULT_CODE as the result for
     * the caller and finishes; other targets are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackBean event) {
        String busTo = event.getBusTo();
        if (MessageBean.COURSE_FINISH.equals(busTo)) {
            setResult(MessageBean.COURSE_RESULT_CODE);
            closeActivity();
        }
    }

    private void closeActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initViews, so the bus holds no reference
        // to a destroyed activity.
        EventBusUtils.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }
}
