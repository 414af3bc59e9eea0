/*
 * Checks app launches through the manifest's launcher activity, SplashActivity. The first test
 * goes splash, then welcome pager, then MainActivity. It then starts the same launcher intent
 * again and expects NewHomeActivity, which is how a later run differs from the first one. The
 * second test changes server config values through the test runner's servers, each returning a
 * Runnable that restores it. It uses laterRunShows to expect an update prompt and then a
 * maintenance dialog whose positive button finishes the home. laterRunShows clears queued starts
 * before launching, so only this run's screens count.
 */
package com.beldavex.live.launch;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.main.SplashActivity;
import com.beldavex.live.ui.main.userinfo.WelcomeActivity;
import com.beldavex.live.utils.PrefsUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LiveTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsTheWelcomePagesAndALaterRunTheHomeWithTheServersClasses() {
        App.getInstance().logout(); // a guest with no school chosen, whatever an earlier test left
        App.schoolList = null;
        Application app = RuntimeEnvironment.getApplication();
        // The Application built from the manifest must be the app's own App class.
        assertTrue(app instanceof App);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The first activity that answers the MAIN/LAUNCHER query must be the splash.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        Intent launcher = new Intent(main).setClassName(app, found.get(0).activityInfo.name);

        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent welcome = Screens.nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        Activity pages = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        ViewPager pager = pages.findViewById(R.id.vp_welcome);
        // Four swipes carry the pager past its last page, after which the welcome screen starts
        // MainActivity, as the next assertion expects.
        for (int i = 0; i < 4; i++) {
            Screens.swipeLeft(pager);
        }
        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Activity tabs = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Waits up to 10 s for the server's class title to appear among the visible texts.
        Screens.waitFor("the server's classes on the new home", () -> Screens.texts(tabs).contains("HSK Level 1 Chinese"));
        UserView.repliesIn(); // the Account tab's user fetch answers a guest 700 and opens a login: in before the drop

        // Drains the queued login start, so that nextStarted below returns the second launch's
        // screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the new home sends a guest on to log in: left unanswered
        }
        // The same launcher intent again; after the first run's screens, the splash now goes to
        // NewHomeActivity instead of the welcome pages.
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent later = Screens.nextStarted();
        assertEquals(NewHomeActivity.class.getName(), later.getComponent().getClassName());
        Activity shell = Robolectric.buildActivity(NewHomeActivity.class, later).setup().get();
        Screens.waitFor("the server's classes on the home screen", () -> Screens.texts(shell).contains("HSK 一级汉语"));
    }

    @Test
    public void aLaterRunTakesTheServersConfigWithItsUpdatePromptAndMaintenanceNotice() {
        PrefsUtils2.put(RuntimeEnvironment.getApplication(), "COMEIN_NUMBER", 2); // the first run is over
        // changeConfig returns a Runnable that puts back the previous value; it runs in finally so
        // later tests see the original config.
        Runnable restoreVersion = LiveTestRunner.servers().changeConfig("apk_ver", "2.7.0");
        try {
            laterRunShows(RuntimeEnvironment.getApplication().getString(R.string.update_new_version)).finish(); // before the next run
        } finally {
            // Runs even when the assertion fails, so the version change never leaks into the next
            // test.
            restoreVersion.run();
        }
        // Both the tips text and the switch are changed for the maintenance dialog; each has its
        // own restore Runnable.
        Runnable restoreTips = LiveTestRunner.servers().changeConfig("maintain_tips", "Closed for maintenance until 6:00");
        Runnable restoreSwitch = LiveTestRunner.servers().changeConfig("maintain_switch", "1");
        try {
            Activity home = laterRunShows("Closed for maintenance until 6:00");
            // Presses the maintenance dialog's positive button, which must finish the home.
            Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            assertTrue(home.isFinishing());
        } finally {
            // Restored in the reverse order of the changes.
            restoreSwitch.run();
            restoreTips.run();
        }
    }

    /** Starts the app again (a later run) and waits on its home for a dialog showing text. */
    private static Activity laterRunShows(String text) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before (a guest's login) are not this run's
        }
        // Started without an intent, unlike the first test's launcher intent.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent later = Screens.nextStarted();
        assertEquals(NewHomeActivity.class.getName(), later.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(NewHomeActivity.class, later).setup().get();
        // The dialog must be showing and must contain the text, because the latest dialog may be
        // one left over from an earlier run.
        Screens.waitFor(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return home;
    }
}
