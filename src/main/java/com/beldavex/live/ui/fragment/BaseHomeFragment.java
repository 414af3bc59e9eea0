package com.beldavex.live.ui.fragment;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.BackBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.utils.EventBusUtils;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for home-tab fragments. Bus events decide whether search is shown and when leaf screens
 * call back toward HomeFragment.
 */
public class BaseHomeFragment extends BaseSimpleFragment {
    private static final String TAG = "BaseHomeFragment";
    private BaseHomeFragment parentHome;
    private boolean pendingJump;
    private boolean attached;

    public static BaseHomeFragment newInstance() {
        return new BaseHomeFragment();
    }

    /** Leaves this page of the home stack. */
    protected void closeFragment() {
        pop();
    }

    protected void openMenu() {
        EventBusUtils.post(MessageBean.TAG_OPEN_MENU);
    }

    @Override
    protected void initData2() {
        // Every initData2 registers on the bus and posts TAG_OPEN_MENU.
        EventBusUtils.register(this);
        openMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void r_() {
        super.r_();
        // Search is shown only for HomeFragment and hidden for every other subclass.
        boolean isMainHome = this instanceof HomeFragment ;
        if (isMainHome) {
            EventBusUtils.post(MessageBean.SHOW_SEARCH);
        } else {
            EventBusUtils.post(MessageBean.HIDE_SEARCH);
        }
        // A TAG_JUMP recorded earlier is handled once here. ClassListFragment and SchoolFragment
        // call onVisibilityChanged(true) and a(HomeFragment.class, false); HomeFragment runs
        // onHomeResume.
        if (pendingJump) {
            pendingJump = false;

            if (this instanceof ClassListFragment ||
                    this instanceof SchoolFragment) {
                onVisibilityChanged(true);
                a(HomeFragment.class, false);
            }
            if (isMainHome) {
                onHomeResume();
            }
        }
    }

    public void onHomeResume() {

    }

    public BaseHomeFragment getParentHome() {
        return parentHome;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * attachTo and attachToWithAnim differ only in the call made with parentHome. Both set
     * attached, which only detach clears.
     */
    public void attachTo(BaseHomeFragment parentHome) {
        this.parentHome = parentHome;
        this.attached = true;
        b(parentHome);
    }

    public void attachToWithAnim(BaseHomeFragment parentHome) {
        this.parentHome = parentHome;
        this.attached = true;
        a(parentHome, 2);
    }

    public void detach() {
        this.attached = false;
    }

    public void onShowAll() {
    }

    /**
     * Only records the jump; the work waits until r_ runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(String type) {
        if (MessageBean.TAG_JUMP.equals(type)) {
            pendingJump = true;
        }
    }

    /**
     * SHOW_ALL_TYPE is handled at once in every registered instance. Leaf screens take the same
     * path as a pending jump, and HomeFragment runs onShowAll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackBean bean) {
        String data = bean.getBusTo();
        if (MessageBean.SHOW_ALL_TYPE.equals(data)) {
            boolean isTreeLeaf = this instanceof ClassListFragment ||
                    this instanceof SchoolFragment;

            if (isTreeLeaf) {
                onVisibilityChanged(true);
                a(HomeFragment.class, false);
            }
            if (this instanceof HomeFragment) {
                onShowAll();
            }
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public FragmentAnimator C_() {
        return new DefaultNoAnimator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_fl;
    }

}
