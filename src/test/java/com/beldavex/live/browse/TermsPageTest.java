/*
 * Taps the sign-in screen's terms link and builds the WebShowActivity it starts from the recorded
 * intent. It checks the page loaded in its web view, read through BoughtClassReplayTest.page, for
 * the server's terms sentence.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.WebShowActivity;
import com.beldavex.live.ui.login.act.LoginNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The terms the sign-in screen links to are the server's terms text. */
@RunWith(LiveTestRunner.class)
public class TermsPageTest {

    @Test
    public void theSignInScreensTermsLinkShowsTheTerms() throws Exception {
        LoginNActivity login = Robolectric.buildActivity(LoginNActivity.class).setup().get();
        UserView.tap(login.findViewById(R.id.tv_agree_info));
        // No wait comes before taking the intent, so the terms screen must be started directly
        // within the tap.
        WebShowActivity terms = Robolectric.buildActivity(WebShowActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(BoughtClassReplayTest.page(terms.findViewById(R.id.webView)).contains("By using the app you agree"));
    }
}
