/*
 * Has a teacher account open a live room through ApiClient and then signs out. It then signs in on
 * the login screen with a console account and checks that login starts the console screen,
 * carrying the live's stream and uid. The live is closed in the finally block whether the checks
 * pass or fail.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.bean.ConsoleBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.console.ConsoleActivity;
import com.beldavex.live.ui.login.act.LoginNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import api.ApiClient;

/** An account ending in -rc signs in to the remote console of its teacher's live room. */
@RunWith(LiveTestRunner.class)
public class ConsoleLoginTest {

    @Test
    public void aConsoleAccountOpensTheConsoleOfTheTeachersLive() {
        UserBean teacher = Screens.signIn("13800000011", "teach123");
        Screens.Reply opened = new Screens.Reply();
        ApiClient.getInstance().createLive(teacher.getUid(), "Console test", teacher.getToken(), "test", opened);
        // The stream name comes from the first element of the reply's array.
        String stream = opened.await().optJSONObject(0).optString("stream");
        // Signs the teacher out so the login screen starts from a signed-out app.
        App.getInstance().logout();
        try {
            LoginNActivity login = Robolectric.buildActivity(LoginNActivity.class).setup().get();
            Screens.type(login, R.id.et_user_name, "liwen-rc");
            Screens.type(login, R.id.et_user_pwd, "console11");
            Screens.click(login, R.id.tv_regiset);
            // The console screen is started after a server reply, so the intent is awaited rather
            // than read at once.
            Intent intent = Screens.startedLater(login);
            assertEquals(ConsoleActivity.class.getName(), intent.getComponent().getClassName());
            ConsoleBean console = (ConsoleBean) intent.getSerializableExtra(LoginNActivity.CONSOLE_BEAN_KEY);
            assertEquals(stream, console.liveInfo.stream);
            assertEquals("11", console.liveInfo.uid);
            // Building the console screen from that intent checks that it starts with the extra
            // the login screen put there.
            Robolectric.buildActivity(ConsoleActivity.class, intent).setup();
        } finally {
            ApiClient.getInstance().closeLive(teacher.getUid(), teacher.getToken(), stream, "test", new Screens.Reply());
        }
    }
}
