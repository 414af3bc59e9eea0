/*
 * Shows the user's enrolled courses. On setup it registers with the event bus, titles the toolbar,
 * places a MyCourseFragment in the content container and binds the history button to the browse
 * history screen. A back event targeting COURSE_FINISH ends the activity with a result code.
 * Registration in initViews and unregistration in onDestroy limit event delivery to the activity's
 * lifetime.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.BackBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.fragment.MyCourseFragment;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseActivity extends SimpleActivity {

    Toolbar toolbar;
    TextView toolbarTitle;
    TextView historyView;

    @Override
    protected void initViews() {
        // Registration comes before the views are built, and onDestroy undoes it.
        EventBusUtils.register(this);
        initView();
        bindClick();
    }

    private void initView(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        historyView = (TextView) findViewById(R.id.tv_browse_history);
        setupToolbar(toolbar, toolbarTitle, "我入学的课程", false);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so a fragment restored after
        // recreation is not duplicated.
        if (fm.findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            MyCourseFragment discover = MyCourseFragment.onPermissionGranted();
            ft.add(R.id.fl_content, discover);
            ft.commit();
        }
    }

    /**
     * Tapping the history text opens the browse history screen via Navigator.
     */
    private void bindClick() {
        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.toBrowseHistory(CourseActivity.this);
            }
        });
    }

    /**
     * For a COURSE_FINISH target, COURSE_RESULT_CODE is set as the result for the caller before
     * finishing; other targets are ignored.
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
        // Unregistering after super.onDestroy still removes the bus's reference to this finished
        // activity.
        EventBusUtils.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course1;
    }
}
