/*
 * Checks that each Navigator helper starts the intended activity with the extras its target reads.
 * Every test calls a helper on a bare Activity built by Robolectric, then takes the started Intent
 * off that activity's shadow and compares its component class and extras with the arguments
 * passed. Int and boolean extras are read with a default that differs from the expected value, so
 * a missing extra fails the assertion instead of passing by accident.
 */
package com.beldavex.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.SearchActivity;
import com.beldavex.live.ui.WebShowActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.payClass.GoPayClassPaymentActivity;
import com.beldavex.live.ui.main.payClass.GoPayDetailClassActivity;
import com.beldavex.live.ui.main.payClass.MyOrderActivity;
import com.beldavex.live.ui.main.userinfo.ClassDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Each Navigator call starts the screen its caller means, with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigatorTest {
    private Activity activity;

    @Before
    public void setUp() {
        // create() runs the activity through onCreate, giving a real Activity context whose
        // startActivity calls Robolectric records instead of launching anything.
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    private Intent next() {
        // getNextStartedActivity removes the oldest recorded Intent, so two launches in one test
        // come back in the order they were made. It gives null when nothing was started, and the
        // getComponent() call that follows would then throw.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aClassFromAListOpensItsDetailWithTheEntrance() {
        ClassBean classBean = new ClassBean();
        classBean.id = "7";
        Navigator.openClassDetail(activity, classBean, 400);
        Intent intent = next();
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The bean comes back as a Serializable and must be cast to ClassBean before its id can be
        // compared.
        assertEquals("7", ((ClassBean) intent.getSerializableExtra(ClassDetailActivity.EXTRA_DETAIL_DATA)).id);
        assertEquals(400, intent.getIntExtra(ClassDetailActivity.EXTRA_ENTRANCE, 200));
    }

    @Test
    public void aJoinedClassOpensTheCourseWithItsLanguage() {
        // The arguments map, in order, to class id, open-or-study mode, avatar image, thumbnail
        // and language type, as the asserts below check.
        Navigator.toStudyClass(activity, "12", MessageBean.STUDY_CLASS, "a.png", "t.png", 2);
        Intent intent = next();
        assertEquals(CoursesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra(MessageBean.CLASS_ID));
        assertEquals(MessageBean.STUDY_CLASS, intent.getStringExtra(MessageBean.OPEN_OR_STUDY));
        assertEquals("a.png", intent.getStringExtra(MessageBean.AVATAR_HEAD_IMAGE));
        assertEquals("t.png", intent.getStringExtra(MessageBean.CLASS_THUMB));
        assertEquals(2, intent.getIntExtra(CoursesDetailActivity.EXTRA_LANGUAGE_TYPE, -1));
    }

    @Test
    public void anUnpaidOrderIsPaidOnTheScreenTheOrderTypePointsTo() {
        // openPayOrder takes a class id, entrance code, order description and amount string, and
        // starts GoPayClassPaymentActivity. toClassPay below takes the whole bean and starts
        // GoPayDetailClassActivity instead.
        Navigator.openPayOrder(activity, "12", 100, "desc-1", "9.90");
        Intent byId = next();
        assertEquals(GoPayClassPaymentActivity.class.getName(), byId.getComponent().getClassName());
        assertEquals("12", byId.getStringExtra(GoPayClassPaymentActivity.EXTRA_PAY_CLASS_ID));
        assertEquals(100, byId.getIntExtra(GoPayClassPaymentActivity.EXTRA_PAY_ENTRANCE, -1));
        assertEquals("desc-1", byId.getStringExtra(GoPayClassPaymentActivity.EXTRA_ORDER_DESC));
        assertEquals("9.90", byId.getStringExtra(GoPayClassPaymentActivity.EXTRA_MONEY));

        ClassBean classBean = new ClassBean();
        classBean.id = "7";
        Navigator.toClassPay(activity, classBean, 303);
        Intent byBean = next();
        assertEquals(GoPayDetailClassActivity.class.getName(), byBean.getComponent().getClassName());
        assertEquals(303, byBean.getIntExtra(GoPayDetailClassActivity.EXTRA_PAY_ENTRANCE, -1));
        assertEquals("7", ((ClassBean) byBean.getSerializableExtra(GoPayDetailClassActivity.EXTRA_CLASS_BEAN)).id);
    }

    @Test
    public void loginCarriesWhereItWasAskedFrom() {
        // The boolean passed here is what lands under RECORD_KEY.
        Navigator.toLogin(activity, true);
        Intent fromRecord = next();
        assertEquals(LoginMainActivity.class.getName(), fromRecord.getComponent().getClassName());
        assertTrue(fromRecord.getBooleanExtra(LoginMainActivity.RECORD_KEY, false));

        Navigator.openLogin(activity, "TEMP_END_LIVE");
        Intent fromLiveEnd = next();
        assertEquals("TEMP_END_LIVE", fromLiveEnd.getStringExtra(LoginMainActivity.TEMP_LOGIN_KEY));
        // The default here is true, so this passes only if openLogin puts RECORD_KEY into the
        // Intent explicitly as false.
        assertFalse(fromLiveEnd.getBooleanExtra(LoginMainActivity.RECORD_KEY, true));
    }

    @Test
    public void searchWebPagesAndOrderTabsGetTheirBundles() {
        Navigator.openSearch(activity, "piano");
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // SearchActivity gets its keyword inside a Bundle stored under the extra name CLASS, not
        // as a top-level extra.
        assertEquals("piano", search.getBundleExtra("CLASS").getString("keyword"));

        // Of the two flags, only WEB_USE_TITLE is asserted, and it expects true, the value of the
        // last argument.
        Navigator.openWebPage(activity, "http://h.example/terms", "Terms", false, true);
        Intent web = next();
        assertEquals(WebShowActivity.class.getName(), web.getComponent().getClassName());
        // The web page arguments arrive packed in one Bundle under WEB_BUNDLE rather than as
        // separate extras.
        Bundle bundle = web.getBundleExtra(MessageBean.WEB_BUNDLE);
        assertEquals("http://h.example/terms", bundle.getString(MessageBean.WEB_URL));
        assertEquals("Terms", bundle.getString(MessageBean.WEB_APP_TITLE));
        assertTrue(bundle.getBoolean(MessageBean.WEB_USE_TITLE));

        // openTopicPage starts MyOrderActivity and passes the number as the tab index under
        // PAGE_EXTRA.
        Navigator.openTopicPage(activity, 2);
        Intent orders = next();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra(MyOrderActivity.PAGE_EXTRA, 0));
    }
}
