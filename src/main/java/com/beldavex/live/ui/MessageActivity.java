/*
 * A message screen that adds a single MessageFragment to its content frame and listens on an event
 * bus while it exists. Toolbar back simply finishes the activity. A BackBean event whose
 * destination equals COURSE_FINISH sets a result code and closes the screen.
 */
package com.beldavex.live.ui;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.BackBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.fragment.message.MessageFragment;
import com.beldavex.live.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends SimpleActivity {
    Toolbar toolBar;
    TextView toolbarTitle;

    @Override
    protected void initViews() {
        toolBar = findViewById(R.id.tool_bar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // After recreation the fragment manager restores the existing fragment, so this check
        // stops a second one from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.fl_content, MessageFragment.newInstance());
            transaction.commit();
        }
        setupToolbar(toolBar, toolbarTitle, getString(R.string.message_title), false);
        // Registered here and unregistered in onDestroy, so events are received only between those
        // two points.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    private void closeActivity() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void goBack() {
        closeActivity();
    }

    private void initView() {

    }

    private void initData() {
    }

    private void initListeners() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackBean bean) {
        String backto = bean.getBusTo();
        // Calling equals on the constant means a null destination just fails the test.
        if (MessageBean.COURSE_FINISH.equals(backto)) {
            // The result is set before finish so the caller gets this code instead of the default.
            setResult(MessageBean.COURSE_RESULT_CODE);
            closeActivity();
        }
    }
}
