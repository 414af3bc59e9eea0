/*
 * Tests the forgotten-password flow: request a code, enter it, then set a new password on the next
 * screen. The real code is read from the test servers' log, and a wrong one is built to differ
 * from it. Both tests start as a guest. The first registers its own number, so changing the
 * password leaves the shared accounts alone.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.login.act.ChangePwdActivity;
import com.beldavex.live.ui.login.act.ForgetPasswordActivity;
import com.beldavex.live.ui.login.act.LoginNActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Forgotten password, reset with a code. */
@RunWith(LiveTestRunner.class)
public class ResetPasswordTest {

    @Before
    public void asAGuest() {
        App.getInstance().logout();
    }

    @Test
    public void theResetCodeLetsTheUserSetANewPasswordAndSignInWithIt() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        LoginNActivity login = Robolectric.buildActivity(LoginNActivity.class).setup().get();
        Screens.click(login, R.id.tv_forget_pwd);
        // Screens.next checks that the forget screen was started and builds it from that intent.
        ForgetPasswordActivity forget = Screens.next(login, ForgetPasswordActivity.class);
        Screens.type(forget, R.id.et_user_name, phone);
        Screens.click(forget, R.id.tv_send_code);
        Screens.waitFor(() -> Screens.toast().equals(forget.getString(R.string.code_send_success_plesae_get)));
        Screens.type(forget, R.id.et_regiester_code, LiveTestRunner.servers().lastCode(phone));
        Screens.click(forget, R.id.tv_regiset);
        // A right code closes the forget screen and starts the password change screen.
        Screens.waitFor(forget::isFinishing);

        ChangePwdActivity change = Screens.next(forget, ChangePwdActivity.class);
        // The change screen receives the number from the forget screen and shows it.
        assertEquals(phone, Screens.text(change, R.id.et_user_name));
        Screens.type(change, R.id.et_regiester_pwd, "second22");
        Screens.click(change, R.id.tv_regiset);
        // The success layout appears once the server has taken the new password.
        Screens.waitFor(() -> change.findViewById(R.id.rl_send_code_success).getVisibility() == View.VISIBLE);

        // signIn fails through Reply.await if the server refuses, so the new password is proven by
        // the server.
        assertEquals(phone, Screens.signIn(phone, "second22").getUser_login());
    }

    @Test
    public void aWrongResetCodeIsSaidAndGoesNoFurther() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        Screens.type(forget, R.id.et_user_name, "13800000013");
        Screens.click(forget, R.id.tv_send_code);
        Screens.waitFor(() -> Screens.toast().equals(forget.getString(R.string.code_send_success_plesae_get)));
        // "111111" if the real code is "000000", otherwise "000000", so it never matches.
        String wrong = LiveTestRunner.servers().lastCode("13800000013").equals("000000") ? "111111" : "000000";
        Screens.type(forget, R.id.et_regiester_code, wrong);
        Screens.click(forget, R.id.tv_regiset);
        Screens.waitFor(() -> forget.findViewById(R.id.tv_error_msg).getVisibility() == View.VISIBLE);

        assertEquals("The verification code is wrong or has expired", Screens.text(forget, R.id.tv_error_msg));
        assertFalse(forget.isFinishing());
        // A refused code must start no next screen.
        assertNull(Shadows.shadowOf(forget).getNextStartedActivity());
    }
}
