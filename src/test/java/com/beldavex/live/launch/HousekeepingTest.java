/*
 * Starts MainActivity as a guest and checks two results. The guest is sent on to the login screen,
 * and the server's config is then stored in App, with two of its fields checked.
 */
package com.beldavex.live.launch;

import android.content.Intent;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(LiveTestRunner.class)
public class HousekeepingTest {

    @Test
    public void theHomeTakesTheServersConfigAndSendsAGuestToLogIn() {
        App.getInstance().logout(); // a guest with no school chosen, whatever an earlier test left
        App.schoolList = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("no_login", true);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The login screen is started before the config is in, so it is checked first.
        assertEquals(LoginMainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The config arrives later with a reply, so this polls until it is non-null.
        Screens.waitFor("the config", () -> App.getInstance().getConfig() != null);
        assertEquals("学币", App.getInstance().getConfig().name_coin);
        assertEquals("7", App.getInstance().getConfig().exchange_rate_usd);
    }
}
