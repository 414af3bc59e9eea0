/*
 * Hosts the audio book list: after the activity_audio layout is set up, initViews puts a new
 * AudioBooksFragment into fl_container.
 */
package com.beldavex.live.ui.main.audio;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;

/**
 * 音频图书界面入口
 */
public class AudioActivity extends SimpleActivity {

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, AudioBooksFragment.newInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }
}
