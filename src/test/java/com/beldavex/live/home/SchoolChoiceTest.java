/*
 * Tests choosing a partner school from the home screen's school menu, once as a guest and once as
 * a signed-in user. Both tests call openSchoolMenu first and then pickSchool, which taps a row in
 * the popup list that the menu opens. A guest's pick is kept in the static App.schoolList. A
 * signed-in user's pick goes to the server and is read back after a fresh login. The finally block
 * sets that user's school back to "1", so later tests start from the same account state.
 */
package com.beldavex.live.home;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.MyBean.ListCooperationSchoolBean;
import com.beldavex.live.launch.Screens;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.main.MenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import api.ApiClient;
import callback.ApiCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LiveTestRunner.class)
public class SchoolChoiceTest {

    @Test
    public void aGuestPicksAPartnerSchoolFromTheHomeMenuAndKeepsItInMemory() {
        App.getInstance().logout(); // a guest with no school chosen, whatever an earlier test left
        // Cleared so the two assertions below can only pass on values written by this pick.
        App.schoolList = null;
        Activity menu = openSchoolMenu(new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class).putExtra("no_login", true));
        // Row 1 is the second of the two schools that openSchoolMenu waits for.
        pickSchool(menu, 1);
        assertEquals("2", App.schoolList.school);
        assertEquals("湖畔", App.schoolList.name);
        // A guest's pick closes the menu at once, with no server reply to wait for.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aSignedInUsersChoiceIsKeptByTheServer() {
        // Cleared so the assertNull below shows that a signed-in pick does not go through this
        // static field.
        App.schoolList = null;
        Screens.login("13800000013", "study789");
        try {
            Activity menu = openSchoolMenu(new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class));
            pickSchool(menu, 1);
            // For a signed-in user the menu closes only after the server accepts the pick, so this
            // waits (up to 10 s) instead of asserting at once.
            Screens.waitFor("the server's answer", menu::isFinishing);
            assertNull(App.schoolList);
            assertEquals("2", App.getInstance().getUsersSchool());
            // Screens.login logs out before saving the server's user, so the next assertion reads
            // the school from the server rather than from memory.
            Screens.login("13800000013", "study789");
            assertEquals("2", App.getInstance().getUsersSchool());
        } finally {
            // A one-element array, because the callback below cannot assign a local variable.
            boolean[] restored = new boolean[1];
            ApiClient.getInstance().updateSchool(App.getInstance().getUid(), App.getInstance().getToken(), "1", null, new ApiCallback(App.getInstance()) {
                @Override
                public void onSuccess(JSONObject data) {
                    restored[0] = true;
                }
            });
            // If the restore gets no answer within 10 s, this assertion error replaces any failure
            // thrown in the try block.
            Screens.waitFor("the student's own school again", () -> restored[0]);
        }
    }

    /** The home's school menu (its Q button), opened once the home shows the server's classes. */
    static Activity openSchoolMenu(Intent intent) {
        Activity home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup().get();
        // The class rows arrive with a server reply, so the student button is tapped only after
        // the home has filled them in.
        Screens.waitFor("the home's class types", () -> ((ViewGroup) home.findViewById(R.id.ll_home_scroll)).getChildCount() > 0);
        // Drains every queued start (such as a guest's login screen), so that nextStarted below
        // returns the intent the tap produces.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // a guest's login screen, left unanswered
        }
        Screens.tap(home.findViewById(R.id.rl_student));
        Intent next = Screens.nextStarted();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        ListCooperationSchoolBean schools = (ListCooperationSchoolBean) next.getSerializableExtra("school_list");
        // Exactly two schools are expected; any other count times out after 10 s.
        Screens.waitFor("the partner schools", () -> schools.getList() != null && schools.getList().size() == 2);
        return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
    }

    /** Opens the menu's school picker and taps the row at this place. */
    static void pickSchool(Activity menu, int row) {
        Screens.tap(menu.findViewById(R.id.rl_q_menu_select_school));
        // The list is reached through the latest popup window, so the tap above must have opened
        // it.
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_school_popup);
        // Waits until a child exists at this index; row 1 needs at least two rows.
        Screens.waitFor("the school rows", () -> rows.getChildCount() > row);
        UserView.onScreen(rows);
        Screens.tap(rows.getChildAt(row));
    }
}
