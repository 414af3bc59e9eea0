/*
 * Follows the invitation from the Mine page to the share web screen. It checks that the page loads
 * the test server's share address with the signed-in user's id and token, then opens the platform
 * picker and taps a platform. The test then waits for the loading dialog to appear and close
 * again, and checks that the page stays open after the share fails.
 */
package com.beldavex.live.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The invitation is shared with the server's share address; the share platform's failure is handled. */
@RunWith(LiveTestRunner.class)
public class ShareTest {

    @Test
    public void anInvitationFromMineAsksTheServerAndEndsTheFailedShareQuietly() throws Exception {
        Screens.login("13800000013", "study789");
        Screens.MineHost mine = Robolectric.buildActivity(Screens.MineHost.class).setup().get();
        Screens.settle();
        UserView.tap(mine.findViewById(R.id.iv_mine_share));
        Intent invitation = shadowOf(mine).getNextStartedActivity();
        // The intent's web type tells AboutActivity to act as the share page; the -1 default makes
        // a missing extra fail the assertion.
        assertEquals(AboutActivity.TYPE_SHARE, invitation.getIntExtra(AboutActivity.EXTRA_WEB_TYPE, -1));
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, invitation).setup().get();
        // The expected address is built from the test server's base URL, the user id 13 and the
        // current login token.
        assertEquals(LiveTestRunner.servers().httpUrl() + "/share/register?shareRes=true&id=13&token=" + App.getInstance().getToken(),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        View share = page.findViewById(R.id.iv_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        UserView.tap(share);
        // The picker is a popup window, so it is found through the application's shadow, not
        // through a dialog.
        PopupWindow platforms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(platforms.isShowing());
        UserView.tap(platforms.getContentView().findViewById(R.id.ll_live_shar_facebook));

        // the share address comes from the server, then the platform (not signed in here) fails
        Screens.waitFor("the share to start", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The dialog is captured once, so the next wait watches this dialog even if later ones are
        // shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor("the failed share to end", () -> !loading.isShowing());
        // The failure ends only the loading dialog; the share page is not closed.
        assertFalse(page.isFinishing());
    }
}
