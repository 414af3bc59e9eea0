/*
 * Exercises the search screen against the test server: the hot keywords, a keyword search filling
 * the result list, a class row's sample-lesson button, a school class's sign-up page and a search
 * with no match. Results arrive over HTTP on the main looper, so each step waits with
 * Screens.await before reading views. A tap's effect is read from the shadow's next started
 * intent, which is then inspected or built into the next screen. The first two tests sign in a
 * fresh student; the no-match test searches as whoever the app has saved.
 */
package com.beldavex.live.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.SearchAllActivity;
import com.beldavex.live.ui.main.payClass.GoPayClassPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(LiveTestRunner.class)
public class SearchAllActivityTest {

    @Test
    public void aKeywordShowsTheServersClassesAndAClassOpensItsSampleLesson() {
        Screens.newStudent();
        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recycler_hot);
        // The hot list must hold exactly three keywords. await without a step idles the looper
        // without moving the app's clock on.
        Screens.await(() -> hot.getAdapter().getItemCount() == 3);
        UserView.onScreen(hot);
        assertTrue(Screens.texts(hot).contains("HSK"));

        ((SearchView) activity.findViewById(R.id.sv_search)).setQuery("商务", true);
        RecyclerView content = activity.findViewById(R.id.recycler_content);
        // setQuery with submit true runs the same submit as a user's search. The rows come back
        // later from the server, hence the wait for at least one.
        Screens.await(() -> content.getAdapter().getItemCount() > 0);
        UserView.onScreen(content);
        // The message is the list of texts found, so a failure shows what was on screen.
        assertTrue(Screens.texts(content).toString(), Screens.texts(content).contains("商务口语"));

        // Only the first result row's sample-lesson button is tapped, so the keyword must put the
        // matching class first.
        UserView.tap(content.getChildAt(0).findViewById(R.id.id_ll_test_live));
        // peek leaves the intent queued so that getNextStartedActivity on the next line can take
        // it.
        Screens.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        LiveJson record = (LiveJson) next.getSerializableExtra(VideoPlayerActivity.KEY_RECORD_INFO);
        // the replay of the class's sample lesson, as the server holds it
        assertEquals("1021", record.topic_id);
        // Only the prefix is checked: the replay must be served from the test server's media path,
        // whatever the file.
        assertTrue(record.video_url, record.video_url.startsWith(LiveTestRunner.servers().httpUrl() + "/media/"));
    }

    @Test
    public void theSchoolClassPagesSignUpOpensThePayScreenWithItsPromoCode() throws Exception {
        Screens.newStudent();
        SearchAllActivity activity = Screens.search("HSK");
        RecyclerView content = activity.findViewById(R.id.recycler_content);
        // The loop keeps the last child that has the school-class name view; schoolClass stays
        // null if no row has it.
        View schoolClass = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            schoolClass = content.getChildAt(i).findViewById(R.id.tv_search_school_class_name_ch) != null ? content.getChildAt(i) : schoolClass;
        }
        UserView.tap(schoolClass);
        // A school class opens a popup rather than an activity. The first child of the popup's
        // class-info container is the WebView holding the class page.
        WebView page = (WebView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_class_info)).getChildAt(0);
        // Matches the Sign up button's onclick call into the bridge's webIntro handler. The lazy
        // group captures the JSON argument up to the first closing brace followed by the closing
        // paren.
        Matcher signUp = Pattern.compile("<button onclick='WebViewJavascriptBridge.callHandler\\(\"webIntro\",(\\{.*?\\})\\)'>")
                .matcher(BoughtClassReplayTest.page(page));
        assertTrue(signUp.find());
        assertEquals("{\"method\":\"schoolClassPay\",\"classId\":\"101\"}", signUp.group(1));

        // the page's tap on Sign up, as the bridge hands it to the app (no script runs here)
        Object bridge = shadowOf(page).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true); // the bridge's own (anonymous) interface object
        // The captured JSON is wrapped as data under handlerName webIntro, the shape the page's
        // callHandler would pass to the bridge.
        notice.invoke(bridge, "{\"handlerName\":\"webIntro\",\"data\":" + signUp.group(1) + "}");
        Screens.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoPayClassPaymentActivity.class.getName(), next.getComponent().getClassName());
        // Building the pay screen from the intent starts its price fetch. The wait is for any text
        // in the price view, then the exact amount is compared.
        GoPayClassPaymentActivity pay = Robolectric.buildActivity(GoPayClassPaymentActivity.class, next).setup().get();
        TextView price = pay.findViewById(R.id.tv_should_pay);
        Screens.await(() -> price.getText().length() > 0);
        assertEquals("¥99", price.getText().toString());
        UserView.onScreen(pay.findViewById(R.id.rl_coupons));
    }

    @Test
    public void aKeywordNothingMatchesShowsTheEmptyViewAndTheHotWords() {
        // Screens.search returns only once the result adapter has an item, so with no match the
        // nothing-found message must itself be a row of the result list.
        SearchAllActivity activity = Screens.search("zzzz");
        RecyclerView content = activity.findViewById(R.id.recycler_content);
        assertTrue(Screens.texts(content).contains(activity.getString(R.string.search_nothing_found)));
        // After an empty search the hot keywords stay visible and the history list is GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_hot).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_history).getVisibility());
    }
}
