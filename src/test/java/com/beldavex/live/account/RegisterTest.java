/*
 * Tests registration on the register screen. The code is read back from the test servers' log, and
 * the app's own automatic sign-in follows. Every test starts as a guest. The first test delays the
 * sign-in reply with an OkHttp interceptor until the finished register screen has been destroyed.
 * It then checks that the login screen below still finishes and opens the home.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.login.act.RegisterNActivity;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Registering with the code the server sent, then the automatic sign-in. */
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
        // The register screen is built from the intent the login screen started, as Android would.
        ActivityController<RegisterNActivity> screen = Robolectric.buildActivity(RegisterNActivity.class, Screens.started(main)).setup();
        RegisterNActivity register = screen.get();
        String phone = Screens.newPhone();
        Screens.type(register, R.id.et_regiester_type, phone);
        Screens.click(register, R.id.tv_send_code);
        // The code exists on the server only after this reply, so the test waits for the sent-code
        // toast before reading it.
        Screens.waitFor(() -> Screens.toast().equals(register.getString(R.string.code_send_success_plesae_get)));

        Screens.type(register, R.id.et_regiester_pwd, "secret77");
        Screens.type(register, R.id.et_regiester_code, LiveTestRunner.servers().lastCode(phone));
        // The latch holds the sign-in reply until the register screen has been destroyed.
        CountDownLatch screenGone = new CountDownLatch(1);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // An interceptor is added to a copy of the shared client, leaving the original free to be
        // put back.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            // the sign-in's reply comes after Android has destroyed the finished screen, as on a phone's network
            if (chain.request().url().toString().contains("User.login")) {
                try {
                    // The 10 s limit keeps a test that never reaches the count-down from hanging.
                    screenGone.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interceptor may only throw IOException, so the interruption is wrapped in
                    // one.
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            Screens.click(register, R.id.tv_regiset);
            Screens.waitFor(register::isFinishing);
            // The register screen is destroyed while its sign-in request is still held.
            screen.pause().stop().destroy();
            screenGone.countDown();
            // The sign-in finishes after the screen that sent it is gone, and the login screen
            // beneath must still close.
            Screens.waitFor(main::isFinishing);
        } finally {
            // The count-down is repeated so the held request goes on even if a wait above failed;
            // counting down a latch already at zero does nothing.
            screenGone.countDown();
            // The original client goes back so that later tests send requests without the delay.
            OkGo.getInstance().setOkHttpClient(client);
        }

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
        // A code that cannot match the one sent: "111111" if the real code is "000000", otherwise
        // "000000".
        String wrong = LiveTestRunner.servers().lastCode(phone).equals("000000") ? "111111" : "000000";

        Screens.type(register, R.id.et_regiester_pwd, "secret77");
        Screens.type(register, R.id.et_regiester_code, wrong);
        Screens.click(register, R.id.tv_regiset);
        Screens.waitFor(() -> Screens.toast().equals("The verification code is wrong or has expired"));

        assertFalse(register.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void aPastedCodeWithSpacesAroundItIsTrimmedWithoutClosingTheScreen() {
        RegisterNActivity register = Robolectric.buildActivity(RegisterNActivity.class).setup().get();
        Screens.type(register, R.id.et_regiester_code, " 12345 ");

        assertEquals("12345", Screens.text(register, R.id.et_regiester_code));
        // The test expects the button still disabled and the screen still open after the trim.
        assertFalse(register.findViewById(R.id.tv_regiset).isEnabled());
        assertFalse(register.isFinishing());
    }
}
