/*
 * Drives the account-security, password and settings screens through the Screens helpers against
 * the replacement servers. Each test registers a new phone number, signs in, and uses the screens
 * by typing and clicking. It then checks the result on the screens or by signing in again with the
 * old or the new password. Server replies arrive asynchronously, so every check of a server-driven
 * change goes through Screens.waitFor.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.accountSecurity.AccountSecurityActivity;
import com.beldavex.live.ui.accountSecurity.BindNumberActivity;
import com.beldavex.live.ui.accountSecurity.CheckAndBindActivity;
import com.beldavex.live.ui.accountSecurity.ChangePasswordActivity;
import com.beldavex.live.ui.accountSecurity.ChangePhoneEmailActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.main.userinfo.ChangePassActivity;
import com.beldavex.live.ui.main.userinfo.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The account's bindings and changing its password (old password checked). */
@RunWith(LiveTestRunner.class)
public class AccountSecurityTest {

    @Test
    public void theAccountShowsItsPhoneAndTakesANewPassword() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        String uid = Screens.signIn(phone, "first11").getUid();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The user name row is filled from a server reply, so the test waits until it shows the
        // signed-in uid.
        Screens.waitFor(() -> Screens.text(security, R.id.tv_user_name).equals(uid));
        assertEquals(security.getString(R.string.is_bind1), Screens.text(security, R.id.tv_bind_phone));
        // The bound number is masked to its first three digits: 13812345678 shows as "138 ****
        // ****".
        assertEquals(phone.substring(0, 3) + " **** ****", Screens.text(security, R.id.tv_bind_phone_name));

        Screens.click(security, R.id.change_pwd);
        ChangePasswordActivity change = Screens.next(security, ChangePasswordActivity.class);
        Screens.type(change, R.id.et_old_pwd, "first11");
        Screens.type(change, R.id.et_new_pwd, "second22");
        Screens.type(change, R.id.et_new_again_pwd, "second22");
        Screens.click(change, R.id.tv_regiset);
        // The success panel becoming visible marks a change that the server accepted.
        Screens.waitFor(() -> change.findViewById(R.id.rl_send_code_success).getVisibility() == View.VISIBLE);

        // Signing in with the new password must reach the same account, showing that the server
        // stored the change.
        assertEquals(uid, Screens.signIn(phone, "second22").getUid());
    }

    @Test
    public void anEmailBoundWithItsCodeShowsAsBound() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        // The controller is kept so that the security screen can be paused and resumed after the
        // binding.
        ActivityController<AccountSecurityActivity> controller = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        AccountSecurityActivity security = controller.get();
        Screens.waitFor(() -> Screens.text(security, R.id.tv_bind_phone).equals(security.getString(R.string.is_bind1)));
        Screens.click(security, R.id.tv_change_email);
        BindNumberActivity number = Screens.next(security, BindNumberActivity.class);
        // Built from the new phone number, so the address is new for each run of this test.
        String email = "u" + phone + "@mail.example";
        Screens.type(number, R.id.et_regiester_type, email);
        Screens.click(number, R.id.tv_regiset);
        // The number screen finishes once it has asked for a code, and only then is the check
        // screen looked up.
        Screens.waitFor(number::isFinishing);

        CheckAndBindActivity check = Screens.next(number, CheckAndBindActivity.class);
        // The code is read from the replacement servers' record of the last code sent to this
        // address, as a user would read it from the mail.
        Screens.type(check, R.id.et_regiester_code, LiveTestRunner.servers().lastCode(email));
        Screens.click(check, R.id.tv_regiset);
        Screens.waitFor(() -> check.findViewById(R.id.rl_send_code_success).getVisibility() == View.VISIBLE);

        // Pausing and resuming runs the screen's resume path again, after which the email row must
        // show as bound.
        controller.pause().resume();
        Screens.waitFor(() -> Screens.text(security, R.id.tv_bind_email).equals(security.getString(R.string.is_bind1)));
        assertTrue(Screens.text(security, R.id.tv_bind_email_name).endsWith("@mail.example"));
    }

    @Test
    public void changingTheBoundPhoneAsksForTheOldNumberFirst() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        Screens.waitFor(() -> Screens.text(security, R.id.tv_bind_phone).equals(security.getString(R.string.is_bind1)));
        Screens.click(security, R.id.tv_change_phone);
        ChangePhoneEmailActivity change = Screens.next(security, ChangePhoneEmailActivity.class);

        Screens.type(change, R.id.et_bind_number, "13700000000");
        Screens.click(change, R.id.tv_regiset);
        // A number other than the bound one shows check_error and starts no screen.
        assertEquals(change.getString(R.string.check_error), Screens.text(change, R.id.tv_error_msg));
        assertEquals(null, Shadows.shadowOf(change).getNextStartedActivity());

        Screens.type(change, R.id.et_bind_number, phone);
        Screens.click(change, R.id.tv_regiset);
        // The bound number is accepted and opens the number screen with TYPE "TWO".
        assertEquals("TWO", Screens.next(change, BindNumberActivity.class).getIntent().getStringExtra("TYPE"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndThePasswordStays() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        Screens.type(change, R.id.et_old_pwd, "wrong11");
        Screens.type(change, R.id.et_new_pwd, "second22");
        Screens.type(change, R.id.et_new_again_pwd, "second22");
        Screens.click(change, R.id.tv_regiset);
        // The old password is checked by the server, so the test waits for the error view to
        // appear.
        Screens.waitFor(() -> change.findViewById(R.id.tv_error_msg).getVisibility() == View.VISIBLE);

        assertEquals("The old password is wrong", Screens.text(change, R.id.tv_error_msg));
        assertEquals(View.GONE, change.findViewById(R.id.rl_send_code_success).getVisibility());
        // After a refusal the screen stays open, and the success panel stays hidden.
        assertFalse(change.isFinishing());
        // The original password still signs in, so the refused change did not alter it.
        Screens.signIn(phone, "first11");
    }

    @Test
    public void changingThePasswordFromTheSettingsSignsTheUserOut() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(settings, R.id.rl_change_pass);
        ChangePassActivity change = Screens.next(settings, ChangePassActivity.class);
        Screens.type(change, R.id.et_change_oldpw, "first11");
        Screens.type(change, R.id.et_change_pw, "second22");
        Screens.type(change, R.id.et_change_pwre, "second22");
        Screens.click(change, R.id.btn_change_now);
        // This change ends with the user signed out, so the test waits for that instead of a
        // success panel.
        Screens.waitFor(() -> !App.getInstance().isLoggedIn());

        assertEquals(change.getString(R.string.changepass_success), Screens.toast());
        // After signing out, the app opens the login screen.
        Intent login = Shadows.shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        Screens.signIn(phone, "second22");
    }
}
