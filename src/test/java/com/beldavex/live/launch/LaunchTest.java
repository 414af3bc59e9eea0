package com.beldavex.live.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.MainActivity;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.main.SplashActivity;
import com.beldavex.live.ui.main.userinfo.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(LiveTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsTheWelcomePagesAndALaterRunTheHomeWithTheServersClasses() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        Intent launcher = new Intent(main).setClassName(app, found.get(0).activityInfo.name);

        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent welcome = Screens.nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        Activity pages = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        ViewPager pager = pages.findViewById(R.id.vp_welcome);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageScrollStateChanged(int state) { System.out.println("state " + state + " item " + pager.getCurrentItem() + " x " + pager.getScrollX()); }
        });
        for (int i = 0; i < 4; i++) {
            Screens.swipeLeft(pager);
            System.out.println("page " + pager.getCurrentItem());
        }
        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent later = Screens.nextStarted();
        assertEquals(NewHomeActivity.class.getName(), later.getComponent().getClassName());
        Activity shell = Robolectric.buildActivity(NewHomeActivity.class, later).setup().get();
        try { Screens.waitFor("x", () -> false); } catch (AssertionError e) { System.out.println("TEXTS " + Screens.texts(shell)); androidx.recyclerview.widget.RecyclerView rv = shell.findViewById(R.id.mrv_recommend_class); System.out.println("RV " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight() + " w " + rv.getWidth() + " vis " + rv.isShown()); }
        Screens.waitFor("the server's classes on the home screen", () -> Screens.texts(shell).contains("HSK 一级汉语"));
    }
}
