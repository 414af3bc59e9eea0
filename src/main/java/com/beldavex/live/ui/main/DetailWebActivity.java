/*
 * Shows a toolbar screen that hosts a LiveWebFragment for a class's detail page. initViews reads a
 * ClassIntroBean from the Intent, titles the toolbar with its Chinese and English titles joined by
 * a space, loads the fragment, and posts a sticky DetailPayEvent. The event carries the class id,
 * sample lesson, pay flag and detail URL. A sticky event stays in the bus, so a subscriber that
 * registers after the post still receives it.
 */
package com.beldavex.live.ui.main;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.ClassIntroBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.LiveWebFragment;
import com.beldavex.live.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailWebActivity extends SimpleActivity {
    @BindView(R.id.fl_detailWeb_content)
    FrameLayout mFlDetailWebContent;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    private ClassIntroBean classIntro;
    public static final String EXTRA_WEB_DATA = "web_data";
    public static final String EXTRA_WEB_ENTRANCE = "web_entrace";
    private int webEntrance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_web;
    }

    @Override
    protected void initViews() {
        // Registration comes before the post, so this activity's sticky subscriber also receives
        // the event.
        EventBusUtils.register(this);
        // The Intent must carry a ClassIntroBean under EXTRA_WEB_DATA; it is dereferenced with no
        // null check.
        ClassIntroBean introBean = (ClassIntroBean) getIntent().getSerializableExtra(EXTRA_WEB_DATA);
        // The value falls back to 202 when the extra is absent and is passed as the fragment's
        // last argument.
        int entrance = getIntent().getIntExtra(EXTRA_WEB_ENTRANCE, 202);
        {
            setupToolbar(mToolBar, mToolbarTitle, introBean.detailTitle + " " + introBean
                    .detailTitleEn, true);
        }
        loadRootFragment(R.id.fl_detailWeb_content, LiveWebFragment.newInstance(false, false,true,
                entrance));
        // The fourth argument is always true here; the other values come from the intent bean.
        EventBusUtils.postSticky(new Event.DetailPayEvent(introBean.classId, introBean.sampleLesson,
                introBean.isPay,true, introBean.detailUrl));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailPayEvent(Event.DetailPayEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWebEvent(Event.LiveWebEvent event) {

    }
}
