/*
 * Tests signing in from the login screens as a guest. It covers the password form, a wrong
 * password, a reply that arrives after its screen is gone, a too-short account, and the
 * third-party buttons. Each test logs out first. The screens are built with Robolectric, and
 * waitFor runs the main looper until the server's reply has had its effect.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.login.act.LoginNActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in with an account and password, or with a third party. */
@RunWith(LiveTestRunner.class)
public class SignInTest {

    @Before
    public void asAGuest() {
        App.getInstance().logout();
    }

    @Test
    public void signInWithAccountAndPasswordOpensTheHomeScreen() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        // The login screen opens with a privacy dialog that must be agreed to before anything
        // else.
        DialogFragment privacy = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UserPrivacyDialogFragment");
        UserView.tap(privacy.getDialog().findViewById(R.id.id_agreen));
        // Dismissal takes a looper pass, so the test waits until the fragment is gone.
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("UserPrivacyDialogFragment") == null);
        Screens.click(main, R.id.tv_other_login);
        LoginNActivity login = Screens.next(main, LoginNActivity.class);
        Screens.type(login, R.id.et_user_name, "13800000013");
        Screens.type(login, R.id.et_user_pwd, "study789");
        Screens.click(login, R.id.tv_regiset);
        Screens.waitFor(login::isFinishing);

        // 13 is the uid the test server holds for this account.
        assertEquals("13", App.getInstance().getLoginUid());
        assertEquals("小明", App.getInstance().getLoginUser().getUser_nicename());
        // A successful sign-in closes the login screen beneath too, and it starts the home.
        assertTrue(main.isFinishing());
        assertEquals(NewHomeActivity.class.getName(), Screens.started(main).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedAndSaidOnTheLoginScreen() {
        LoginNActivity login = Robolectric.buildActivity(LoginNActivity.class).setup().get();
        Screens.type(login, R.id.et_user_name, "13800000013");
        // The last digit differs from the right password, study789.
        Screens.type(login, R.id.et_user_pwd, "study780");
        Screens.click(login, R.id.tv_regiset);
        Screens.waitFor(() -> login.findViewById(R.id.tv_error_tip).getVisibility() == View.VISIBLE);

        assertEquals("Wrong account or password", Screens.text(login, R.id.tv_error_tip));
        // A refused password is cleared from its field.
        assertEquals("", Screens.text(login, R.id.et_user_pwd));
        assertFalse(login.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongPasswordAnsweredAfterTheLoginScreenWasLeftIsDropped() {
        ActivityController<LoginNActivity> controller = Robolectric.buildActivity(LoginNActivity.class).setup();
        LoginNActivity login = controller.get();
        Screens.type(login, R.id.et_user_name, "13800000013");
        Screens.type(login, R.id.et_user_pwd, "study780");
        Screens.click(login, R.id.tv_regiset);
        // The screen is destroyed before the error reply is let in.
        controller.pause().stop().destroy();
        // The late error reply must arrive without signing anyone in.
        UserView.repliesIn();

        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void anAccountShorterThanSixCharactersIsRefusedWithoutLeavingTheSpinnerUp() {
        LoginNActivity login = Robolectric.buildActivity(LoginNActivity.class).setup().get();
        // Five characters, one short of the six the screen asks for, so it refuses before sending
        // anything.
        Screens.type(login, R.id.et_user_name, "13800");
        Screens.type(login, R.id.et_user_pwd, "study789");
        Screens.click(login, R.id.tv_regiset);

        assertEquals(login.getString(R.string.account_atleast_6), Screens.toast());
        // The progress dialog must be closed again after the local refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void aThirdPartySignInEndsInThePlatformsErrorAndNobodyIsSignedIn() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        // Every third-party button is expected to end in the same platform error.
        for (int button : new int[]{R.id.iv_fb_log, R.id.iv_twitter_log, R.id.ll_qq_login, R.id.ll_wx_login}) {
            // Toasts are reset each round, so the wait sees this button's toast and not the last
            // one.
            ShadowToast.reset();
            Screens.click(main, button);
            Screens.waitFor(() -> Screens.toast().equals(main.getString(R.string.logining_other_error)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        assertFalse(App.getInstance().isLoggedIn());
        assertFalse(main.isFinishing());
        // No home or other screen may have been started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
    }
}
