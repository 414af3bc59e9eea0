/*
 * Checks two things a SimpleActivity subclass gets from App. The login uid and token it reports
 * follow App's saved user and become empty strings after logout. App's activity count goes up by
 * one when a screen is created and back down when it is destroyed.
 */
package com.beldavex.live.base.mvpbase;

import static org.junit.Assert.assertEquals;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {

    /**
     * Public, static and with a no-argument constructor, so Robolectric can build it without an
     * outer instance; it has an existing layout and an empty initViews, since the tests read only
     * base-class state.
     */
    public static class Screen extends SimpleActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.fragment_black_list;
        }

        @Override
        protected void initViews() {
        }
    }

    @Test
    public void requestsCarryTheLoggedInUsersIdAndTokenAndNothingForAGuest() {
        UserBean user = new UserBean();
        user.setUid("1234");
        user.setToken("token-1234");
        App.getInstance().saveUser(user);
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        assertEquals("1234", screen.getLoginUid());
        assertEquals("token-1234", screen.getToken());

        // The screen built before logout is read again, so getLoginUid and getToken must look up
        // App's current user on each call rather than keep values taken at create.
        App.getInstance().logout();
        assertEquals("", screen.getLoginUid());
        assertEquals("", screen.getToken());
    }

    @Test
    public void aScreenIsCountedByAppFromCreateToDestroy() {
        int before = App.getInstance().getActivityCount();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create();
        assertEquals(before + 1, App.getInstance().getActivityCount());
        controller.destroy();
        assertEquals(before, App.getInstance().getActivityCount());
    }
}
