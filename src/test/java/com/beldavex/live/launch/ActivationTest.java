/*
 * Follows the alternative splash to the device activation screen. It checks three things in order:
 * activating with no phone number shows an error tip, a code request makes the replacement server
 * record an SMS code for the number, and activating with that code and "ACT-0001" is refused. The
 * refusal is checked by its toast, by the closed wait dialog and by the fact that no further
 * screen is started.
 */
package com.beldavex.live.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.ActiveDeviceActivity;
import com.beldavex.live.now.ui.SplashActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LiveTestRunner.class)
public class ActivationTest {

    @Test
    public void theAlternativeSplashLeadsToActivationWhichSendsACodeButRefusesTheActivationCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity1.class).setup();
        // Waits up to 10 s for the splash to start its next screen.
        Intent next = Screens.nextStarted();
        assertEquals(ActiveDeviceActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ActiveDeviceActivity.class, next).setup().get();

        Screens.tap(screen.findViewById(R.id.tv_active));
        // Tapping activate with the phone field still empty only fills the error tip.
        assertEquals("请输入正确的手机号", ((TextView) screen.findViewById(R.id.tv_error_tip)).getText().toString());

        String phone = "13900000077";
        ((EditText) screen.findViewById(R.id.edit_phone)).setText(phone);
        Screens.tap(screen.findViewById(R.id.tv_get_verify_code));
        // Polls until the server has a code recorded for this number; lastCode is empty until
        // then.
        Screens.waitFor("an SMS code", () -> !LiveTestRunner.servers().lastCode(phone).isEmpty());

        ((EditText) screen.findViewById(R.id.edit_verify_code)).setText(LiveTestRunner.servers().lastCode(phone));
        ((EditText) screen.findViewById(R.id.edit_active_code)).setText("ACT-0001");
        Screens.tap(screen.findViewById(R.id.tv_active));
        // The toast text stays null until the server's reply is handled on the main looper.
        Screens.waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The activation code is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse("the wait ends with the reply", ShadowDialog.getLatestDialog().isShowing());
        // A refused activation opens no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
