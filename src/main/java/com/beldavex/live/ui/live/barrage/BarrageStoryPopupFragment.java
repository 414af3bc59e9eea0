/*
 * Shows an audio story as a pager of pages. newInstance packs the story bean and flags into
 * arguments, and initView reads them back through isBottomButtonEnabled. setupViews then builds
 * the pager from the story content and title.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;

import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;

import java.util.List;

public class BarrageStoryPopupFragment extends BaseBarragePopupVPFragment {

    /**
     * Argument key written by both newInstance overloads and read in isBottomButtonEnabled.
     */
    private static final String storyDatasKey = "Switch_story_datas";

    private AudioStoryRecorderBean storyBean;
    private List<AudioStoryRecorderBean.ContentBean> contentList;

    public static BarrageStoryPopupFragment newInstance(String resId, String dataType, boolean isTeacher, AudioStoryRecorderBean barrageData) {
        BarrageStoryPopupFragment storyFragment = new BarrageStoryPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Switch_ResId", resId);
        bundle.putString("Switch_DataType", dataType);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putSerializable(storyDatasKey, barrageData);
        storyFragment.setArguments(bundle);
        return storyFragment;
    }

    /**
     * Adds the pager visibility and page settings to the arguments that the first overload writes.
     */
    public static BarrageStoryPopupFragment newInstance(
            String resId, String dataType, boolean isTeacher,
            AudioStoryRecorderBean barrageData, boolean stuShow, String pagerNum, String pageVisible) {
        BarrageStoryPopupFragment storyFragment = new BarrageStoryPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Switch_ResId", resId);
        bundle.putString("Switch_DataType", dataType);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putSerializable(storyDatasKey, barrageData);
        bundle.putBoolean("Switch_vp_stuVpShow", stuShow);
        bundle.putString("Switch_vp_pager", pagerNum);
        bundle.putString("Switch_vp_isHide", pageVisible);
        storyFragment.setArguments(bundle);
        return storyFragment;
    }

    @Override
    public void setupViews() {
        pagerAdapter = new BarragePagerAdapter(dataType, getChildFragmentManager());
        // storyBean and contentList must already be set by isBottomButtonEnabled, or this line
        // throws.
        pagerAdapter.addStoryFragments(isTeacher, contentList, storyBean.title);
    }

    @Override
    public void initView() {
        // Arguments are read before the layout is shown.
        isBottomButtonEnabled();
        showPopupLayout();
    }

    /**
     * Despite its name, this only reads the story back; a missing story bean under storyDatasKey
     * makes it throw.
     */
    public void isBottomButtonEnabled() {
        storyBean = (AudioStoryRecorderBean) getArguments().getSerializable(storyDatasKey);
        contentList = storyBean.content;
    }
}
