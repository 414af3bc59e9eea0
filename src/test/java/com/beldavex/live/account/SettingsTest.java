/*
 * Tests the settings screen while signed in: sign-out, the push switch, clearing the cache, the
 * update check and which rows a teacher or a student sees. Most tests sign in the shared account
 * 13800000013 and build a fresh settings screen. Checks that must survive a return build a second
 * screen, which reads the stored state again. The update test changes the servers' config and puts
 * it back in a finally block.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.main.userinfo.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

/** The settings screen: sign out, push on and off, clear the cache. */
@RunWith(LiveTestRunner.class)
public class SettingsTest {

    @Test
    public void signingOutForgetsTheUser() {
        Screens.signIn("13800000013", "study789");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(settings, R.id.tv_login_out);

        assertFalse(App.getInstance().isLoggedIn());
        // After logout the login user is still returned, but with no uid.
        assertEquals(null, App.getInstance().getLoginUser().getUid());
        assertTrue(settings.isFinishing());
        // Signing out must reopen the home as a guest, which then sends the guest to log in.
        Screens.guestOnTheLoginOverTheHome(settings);
    }

    @Test
    public void pushTurnedOffStopsPushAndStaysOffWhenTheScreenComesBack() {
        Screens.signIn("13800000013", "study789");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Push starts on for a signed-in user.
        assertTrue(((CompoundButton) settings.findViewById(R.id.switchBtn)).isChecked());
        Screens.click(settings, R.id.switchBtn);
        // The switch stops push in the push library itself, not only in the screen.
        assertTrue(JPushInterface.isPushStopped(settings));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new screen reads the stored choice, so the switch shows off.
        assertFalse(((CompoundButton) again.findViewById(R.id.switchBtn)).isChecked());
        Screens.click(again, R.id.switchBtn);
        assertFalse(JPushInterface.isPushStopped(again));
    }

    @Test
    public void clearingTheCacheEmptiesItAndSaysSo() throws Exception {
        Screens.signIn("13800000013", "study789");
        File cached = new File(App.getInstance().getCacheDir(), "page.html");
        // Three bytes are written so the cache holds a file for the button to remove.
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(settings, R.id.ll_clearCache);

        assertFalse(cached.exists());
        // The app shows this toast text directly, not from a string resource.
        assertEquals("缓存清理成功", Screens.toast());
    }

    @Test
    public void checkingForAnUpdateSaysThisIsTheLatestVersion() {
        Screens.signIn("13800000013", "study789");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(settings, R.id.ll_check_update);
        // The version check answers by a server reply, so the test waits for a dialog to be
        // showing.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.update_already_new_version), message.getText().toString());
    }

    @Test
    public void checkingForAnUpdateOffersANewerMajorRelease() {
        Screens.signIn("13800000013", "study789");
        // changeConfig returns the step that puts the old value back, and it is run in the finally
        // block so later tests see the usual version.
        Runnable restoreVersion = LiveTestRunner.servers().changeConfig("apk_ver", "3.0");
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            Screens.click(settings, R.id.ll_check_update);
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The test's name treats "3.0" as a newer major release, and it expects the dialog to
            // offer an update now.
            assertEquals(settings.getString(R.string.update_now), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        } finally {
            restoreVersion.run();
        }
    }

    @Test
    public void onlyATeacherSeesTheBarrageAndCameraSettings() {
        // 13800000011 is the teacher account; signing in 13800000013 replaces it with a student.
        Screens.signIn("13800000011", "teach123");
        SettingActivity teacher = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.rl_popup_setting).getVisibility());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.rl_camera_switch).getVisibility());

        Screens.signIn("13800000013", "study789");
        SettingActivity student = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, student.findViewById(R.id.rl_popup_setting).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.rl_camera_switch).getVisibility());
    }
}
