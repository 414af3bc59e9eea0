/*
 * Checks the hidden switch on the login screen between the regular server and the test server.
 * Nine taps on the logo leave the link hidden; the tenth shows it. Tapping the link sets the
 * "is_test_server" preference, points App.apiPublicUrl at the live.server property, and makes the
 * home show its test label. The finally tap switches back, so later tests run against the regular
 * server.
 */
package com.beldavex.live.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(LiveTestRunner.class)
public class TestServerSwitchTest {

    @Test
    public void tenTapsOnTheLoginLogoOfferTheSwitchAndTheHomeThenShowsTheTestLabel() {
        Activity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        TextView link = login.findViewById(R.id.tv_requestLink);
        // Nine taps are not enough; the link must still be hidden.
        for (int i = 0; i < 9; i++) {
            Screens.tap(login.findViewById(R.id.iv_change_http));
        }
        assertFalse(link.isShown());
        // The tenth tap shows the link with its regular-server text.
        Screens.tap(login.findViewById(R.id.iv_change_http));
        assertEquals("当前为正式服务器，点击切换为测试服务器", link.getText().toString());

        Screens.tap(link);
        try {
            assertTrue(PrefsUtils.getBoolean("is_test_server"));
            assertEquals("当前为测试服，点击切换为正式服", link.getText().toString());
            // The API base URL must start with the address given in the live.server system
            // property.
            assertTrue(App.apiPublicUrl.startsWith(System.getProperty("live.server")));
            Intent home = new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class).putExtra("no_login", true);
            Activity shell = Robolectric.buildActivity(NewHomeActivity.class, home).setup().get();
            assertEquals(View.VISIBLE, shell.findViewById(R.id.tv_test).getVisibility());
        } finally {
            // In finally, so the preference is switched back even when an assertion above fails.
            Screens.tap(link);
        }
        assertFalse(PrefsUtils.getBoolean("is_test_server"));
    }
}
