/*
 * Checks that PrefsUtils' different write and read methods share one store for strings, ints and
 * booleans, so a value saved with one method is read back by another. Before each test, the static
 * App.appContext is set by reflection to the Robolectric application. The runner is configured
 * with a plain Application, so App's own startup never fills that field.
 */
package com.beldavex.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Values written by one screen under one name are read back by another under another name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilsTest {

    @Before
    public void setUp() throws Exception {
        // App.onCreate normally sets the context the preferences are read through.
        Field field = App.class.getDeclaredField("appContext");
        // setAccessible(true) is needed because appContext is not reachable from here. Passing
        // null as the target works only because the field is static.
        field.setAccessible(true);
        // @Before runs before every test, so each test sees the application Robolectric created
        // for that test.
        field.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedLoginIsReadBackByTheLoginScreens() {
        assertEquals("", PrefsUtils.getString(AppConfig.USER_NAME));
        // saveValue and put both write, and getString reads back either. An empty string is what a
        // never-set key returns.
        PrefsUtils.saveValue(AppConfig.USER_NAME, "alice");
        PrefsUtils.put(AppConfig.USER_PASSWORD, "secret");
        assertEquals("alice", PrefsUtils.getString(AppConfig.USER_NAME));
        assertEquals("secret", PrefsUtils.getString(AppConfig.USER_PASSWORD));
        // Writing an empty string reads back the same as a key never set, so getString cannot tell
        // a cleared name from one never saved.
        PrefsUtils.putString(AppConfig.USER_NAME, "");
        assertEquals("", PrefsUtils.getString(AppConfig.USER_NAME));
    }

    @Test
    public void lastTopicAndFiltersKeepTheirValues() {
        // An unset int reads as 0. put is overloaded for both int and String values.
        assertEquals(0, PrefsUtils.getInt("last_switch_details_id"));
        PrefsUtils.put("last_switch_details_id", 42);
        assertEquals(42, PrefsUtils.getInt("last_switch_details_id"));
        // This get takes its own fallback, which it returns until the key is written.
        assertEquals("0", PrefsUtils.get("course_type_position_hot", "0"));
        PrefsUtils.put("course_type_position_hot", "3");
        assertEquals("3", PrefsUtils.get("course_type_position_hot", "0"));
    }

    @Test
    public void testServerSwitchIsOffUntilSet() {
        // getBoolean with no default gives false for a key never set.
        assertFalse(PrefsUtils.getBoolean("is_test_server"));
        PrefsUtils.setBoolean("is_test_server", true);
        assertTrue(PrefsUtils.getBoolean("is_test_server"));
    }
}
