/*
 * Checks that help and about on the Mine page open the app's web screens on the test server's
 * pages. It also checks, with a direct HTTP request, that the server really serves each address.
 * assertServerPage compares the WebView's last loaded URL with the server's base URL plus the
 * given path and query. It then fetches that URL itself and requires a 200 HTML reply with a title
 * element.
 */
package com.beldavex.live.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.AboutActivity;
import com.beldavex.live.ui.WebShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Help and about open the server's pages in the app's web screens. */
@RunWith(LiveTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class WebPagesTest {

    @Test
    public void helpAndAboutFromMineLoadTheServersPages() throws Exception {
        Screens.login("13800000013", "study789");
        Screens.MineHost main = Robolectric.buildActivity(Screens.MineHost.class).setup().get();
        // The Mine page's requests must end before its menu rows and buttons are used.
        Screens.settle();

        RecyclerView menu = main.findViewById(R.id.rv_mine_menu);
        // The help row is found by its visible text, then tapped through its view holder's item
        // view.
        UserView.tap(menu.findContainingViewHolder(Screens.findText(menu, main.getString(R.string.mine_helper))).itemView);
        Intent help = shadowOf(main).getNextStartedActivity();
        WebShowActivity helpPage = Robolectric.buildActivity(WebShowActivity.class, help).setup().get();
        assertEquals(main.getString(R.string.main_menu_help), ((TextView) helpPage.findViewById(R.id.toolbar_title)).getText().toString());
        assertServerPage(helpPage.findViewById(R.id.webView), "/index.php?m=index&a=apphelp&language=true");

        UserView.tap(main.findViewById(R.id.ll_mine_about));
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(main.getString(R.string.about_title), ((TextView) aboutPage.findViewById(R.id.toolbar_title)).getText().toString());
        assertServerPage(aboutPage.findViewById(R.id.webView), "/index.php?m=AppAbout&a=pc");
    }

    /** The WebView was given the page at the replacement server, and the server serves it. */
    static void assertServerPage(WebView view, String pathAndQuery) throws Exception {
        // Robolectric does not fetch pages, so the loaded URL is read from the WebView's shadow.
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(LiveTestRunner.servers().httpUrl() + pathAndQuery, url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        // startsWith allows a charset suffix after the media type.
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            // A "\A" delimiter makes the scanner's only token the whole body.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>"));
        }
    }
}
