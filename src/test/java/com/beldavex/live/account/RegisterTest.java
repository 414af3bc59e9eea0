package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.login.act.RegisterNActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J4: registering with the code the server sent, then the automatic sign-in. */
@RunWith(LiveTestRunner.class)
public class RegisterTest {

    @Before
    public void asAGuest() {
        App.getInstance().logout();
    }

    @Test
    public void registeringWithTheSentCodeSignsTheNewUserIn() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        Screens.click(main, R.id.ll_regist_right);
        RegisterNActivity register = Screens.next(main, RegisterNActivity.class);
        String phone = Screens.newPhone();
        Screens.type(register, R.id.et_regiester_type, phone);
        Screens.click(register, R.id.tv_send_code);
        Screens.waitFor(() -> Screens.toast().equals(register.getString(R.string.code_send_success_plesae_get)));

        Screens.type(register, R.id.et_regiester_pwd, "secret77");
        Screens.type(register, R.id.et_regiester_code, LiveTestRunner.servers().lastCode(phone));
        Screens.click(register, R.id.tv_regiset);
        Screens.waitFor(main::isFinishing);

        assertTrue(register.isFinishing());
        assertEquals(phone, App.getInstance().getLoginUser().getUser_login());
        assertEquals(NewHomeActivity.class.getName(), Screens.started(main).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedAndNobodyIsSignedIn() {
        RegisterNActivity register = Robolectric.buildActivity(RegisterNActivity.class).setup().get();
        String phone = Screens.newPhone();
        Screens.type(register, R.id.et_regiester_type, phone);
        Screens.click(register, R.id.tv_send_code);
        Screens.waitFor(() -> !LiveTestRunner.servers().lastCode(phone).isEmpty());
        String wrong = LiveTestRunner.servers().lastCode(phone).equals("000000") ? "111111" : "000000";

        Screens.type(register, R.id.et_regiester_pwd, "secret77");
        Screens.type(register, R.id.et_regiester_code, wrong);
        Screens.click(register, R.id.tv_regiset);
        Screens.waitFor(() -> Screens.toast().equals("The verification code is wrong or has expired"));

        assertFalse(register.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
    }
}
