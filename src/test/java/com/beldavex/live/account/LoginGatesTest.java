/*
 * Tests the login gates: what happens when the server drops a token, and what a guest or a
 * signed-in user meets on launch and in the Mine tab. Each test sets the sign-in state on the App
 * singleton first, by signing in or logging out through the Screens helpers. It then builds
 * activities with Robolectric and checks which screen each one starts next. The looper is run
 * until the server's replies are in, and stray screens started by those replies are cleared before
 * the next check.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.accountSecurity.AccountSecurityActivity;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.main.SplashActivity;
import com.beldavex.live.utils.PrefsUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import api.ApiClient;

/** The rules the account screens rest on: an expired token and the guest gates. */
@RunWith(LiveTestRunner.class)
public class LoginGatesTest {

    @Test
    public void aTokenTheServerNoLongerKnowsSignsTheUserOutToTheLoginScreen() {
        // A fresh number is registered so that signing it in again elsewhere leaves the shared
        // test accounts alone.
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        // The same account signs in a second time, as from another device, and the reply is
        // awaited; the test relies on this second sign-in leaving the first saved token unknown to
        // the server.
        Screens.Reply elsewhere = new Screens.Reply();
        ApiClient.getInstance().login(phone, "first11", "other device", elsewhere);
        elsewhere.await();

        // Opening the account security screen sends a request with the old token, and the app
        // reacts to the server's answer.
        Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        // waitFor keeps running the main looper until the App reports no signed-in user, or fails
        // after 10 s.
        Screens.waitFor(() -> !App.getInstance().isLoggedIn());

        // The login is looked for among the activities the application itself started, not any one
        // screen.
        Intent login = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        // The extra defaults to false, so a login started without it fails here.
        assertTrue(login.getBooleanExtra(AppConfig.TOKEN_EXPIRED_CODE, false));
    }

    @Test
    public void aLaterLaunchAsAGuestOpensTheLoginOverTheHomeAndASignedInUserStaysHome() {
        // A count of 2 makes this launch a later one, not the first, as the test's name has it.
        PrefsUtils2.put(App.getInstance(), "COMEIN_NUMBER", 2);
        App.getInstance().logout();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash opens the home only after a reply arrives, so startedLater waits for a
        // started screen to appear.
        Intent later = Screens.startedLater(splash);
        assertEquals(NewHomeActivity.class.getName(), later.getComponent().getClassName());
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, later).setup().get();
        assertEquals(LoginMainActivity.class.getName(), Screens.started(home).getComponent().getClassName());
        // Pending replies are let in before the clear, so a screen they start cannot be mistaken
        // for one started by the next step.
        UserView.repliesIn();
        shadowOf(home).clearNextStartedActivities();

        Screens.signIn("13800000013", "study789");
        home.finish(); // the later launch is a new run, with no home left open
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = Screens.startedLater(again);
        assertEquals(NewHomeActivity.class.getName(), intent.getComponent().getClassName());
        // A signed-in user's home intent must not carry the no_login extra.
        assertFalse(intent.hasExtra("no_login"));
    }

    @Test
    public void theMineTabsAccountSecurityOpensLoginForAGuestAndTheScreenForAUser() {
        App.getInstance().logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.ll_main_mine);
        UserView.repliesIn(); // the guest's user fetch answers 700 and opens a login of its own: in before the clear
        shadowOf(main).clearNextStartedActivities();
        // With no user saved, the row must send the guest to log in instead of opening the screen.
        UserView.tap(accountSecurityRow(main));
        assertEquals(LoginMainActivity.class.getName(), Screens.started(main).getComponent().getClassName());

        Screens.signIn("13800000013", "study789");
        UserView.tap(accountSecurityRow(main));
        assertEquals(AccountSecurityActivity.class.getName(), Screens.started(main).getComponent().getClassName());
        // The security screen opens on top, and the Mine screen stays open beneath it.
        assertFalse(main.isFinishing());
    }

    @Test
    public void signingOutFromTheAccountTabLeavesAGuestOnTheLoginOverTheHome() {
        Screens.signIn("13800000013", "study789");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.ll_main_mine);
        UserView.repliesIn(); // the tab shows the server's user
        shadowOf(main).clearNextStartedActivities();
        RecyclerView menu = main.findViewById(R.id.rv_mine_menu);
        // Position 7 of the Mine menu is the sign-out row the test taps, scrolled into view first.
        menu.scrollToPosition(7);
        // Idling lets the list lay out, or the view holder below would be null.
        shadowOf(Looper.getMainLooper()).idle();
        UserView.tap(menu.findViewHolderForAdapterPosition(7).itemView);
        // Signing out must reopen the home with a guest tab that sends the guest to log in.
        Screens.guestOnTheLoginOverTheHome(main);
    }

    /** The Account security row of the Mine menu, scrolled into view as the user would. */
    private static android.view.View accountSecurityRow(MainActivity main) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out,
        // hence the scroll and the idle before the lookup.
        RecyclerView menu = main.findViewById(R.id.rv_mine_menu);
        menu.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        return menu.findViewHolderForAdapterPosition(4).itemView;
    }
}
