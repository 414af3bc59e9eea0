package com.beldavex.live.now.base;

import com.beldavex.live.R;
import com.beldavex.live.base.BaseOpenLiveActivity;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

/**
 * The tabbed main screen's way to go live: the same check, permission and create steps as
 * BaseOpenLiveActivity, started by openLive().
 */
public abstract class BaseOpenLiveActivity1 extends BaseOpenLiveActivity {

    /** Makes sure the permission rationale is ready before the first openLive(). */
    protected void initOpenLive() {
        if (rationale == null) {
            rationale = new PermissionRationaleDialog(UiUtils.getStringById(R.string.main_Perm_Rationale));
        }
    }

    /** Checks that the teacher may go live, asks for the permissions, then opens the live room. */
    public void openLive() {
        checkCanLive();
    }

    /** A home that is gone leaves the event bus it joined in initViews(). */
    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
