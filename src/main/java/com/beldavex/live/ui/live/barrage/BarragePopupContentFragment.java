/*
 * Container fragment that hosts one barrage popup at a time and tracks whether it is showing.
 * showPopupFragment starts the given popup and then broadcasts a page-selected event with every
 * field empty. hidePopupFragment asks listeners to stop playback or recording and to pop the
 * popup, then clears the flag. It registers with EventBus in initData2 so that its subscriber can
 * receive page-selected events.
 */
package com.beldavex.live.ui.live.barrage;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.EventBusUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarragePopupContentFragment extends BaseSimpleFragment {
    private static final String TAG = "BarragePopupContentFragment";

    /**
     * Reported by isShown(). It is set after start and cleared by hidePopupFragment, even when no
     * popup was ever shown.
     */
    private boolean isShown;
    /**
     * The last popup passed to showPopupFragment; hidePopupFragment does not clear it.
     */
    private BaseBarragePopupFragment popupFragment;

    public static BarragePopupContentFragment newInstance() {
        return new BarragePopupContentFragment();
    }

    @Override
    protected void initData2() {
        EventBusUtils.register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_fl;
    }

    public BaseBarragePopupFragment getPopupFragment() {
        return popupFragment;
    }

    public boolean isShown() {
        return isShown;
    }

    public void showPopupFragment(BaseBarragePopupFragment fragment) {
        popupFragment = fragment;
        // isShown is set only after start. The page-selected event with null fields and
        // index 0 is posted last.
        start(fragment);
        isShown = true;
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(null, null, null, 0, null, null, null, null, null, false));
    }

    public void hidePopupFragment() {
        // The stop and pop events go out only if some popup has been shown here at least once.
        if (popupFragment != null) {
            EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());
            EventBusUtils.post(new LiveDialogEvent.LivePopFragment());
        }
        isShown = false;
    }

    // 去掉弹框动画
    @Override
    public FragmentAnimator getFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.getFragmentAnimator();
        // Resource id 0 for enter and exit means no animation is applied.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivePageSelected(LiveDialogEvent.LivePageSelected event) {}
}
