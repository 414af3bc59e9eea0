package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.login.act.LoginNActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J3: signing in with an account and password, or with a third party. */
@RunWith(LiveTestRunner.class)
public class SignInTest {

    @Before
    public void asAGuest() {
        App.getInstance().logout();
    }

    @Test
    public void signInWithAccountAndPasswordOpensTheHomeScreen() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        Screens.click(main, R.id.tv_other_login);
        LoginNActivity login = Screens.next(main, LoginNActivity.class);
        Screens.type(login, R.id.et_user_name, "13800000013");
        Screens.type(login, R.id.et_user_pwd, "study789");
        Screens.click(login, R.id.tv_regiset);
        Screens.waitFor(login::isFinishing);

        assertEquals("13", App.getInstance().getLoginUid());
        assertEquals("小明", App.getInstance().getLoginUser().getUser_nicename());
        assertTrue(main.isFinishing());
        Screens.next(main, NewHomeActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedAndSaidOnTheLoginScreen() {
        LoginNActivity login = Robolectric.buildActivity(LoginNActivity.class).setup().get();
        Screens.type(login, R.id.et_user_name, "13800000013");
        Screens.type(login, R.id.et_user_pwd, "study780");
        Screens.click(login, R.id.tv_regiset);
        Screens.waitFor(() -> login.findViewById(R.id.tv_error_tip).getVisibility() == View.VISIBLE);

        assertEquals("Wrong account or password", Screens.text(login, R.id.tv_error_tip));
        assertEquals("", Screens.text(login, R.id.et_user_pwd));
        assertFalse(login.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void aThirdPartySignInEndsInThePlatformsErrorAndNobodyIsSignedIn() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        Screens.click(main, R.id.ll_wx_login);
        Screens.waitFor(() -> Screens.toast().equals(main.getString(R.string.logining_other_error)));

        assertFalse(App.getInstance().isLoggedIn());
        assertFalse(main.isFinishing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
    }
}
