package com.beldavex.live.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.launch.Screens;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.widget.slide.SlideBottomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** On the old home: its class panel, expanded, still shows the classes a user taps. */
@RunWith(LiveTestRunner.class)
public class OldHomePanelTest {

    @Test
    public void aClassCardsHeaderExpandsThePanelAndItsRowsStayTappable() {
        App.getInstance().logout();
        App.schoolList = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class).putExtra("no_login", true);
        Activity home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup().get();
        SlideBottomLayout panel = home.findViewById(R.id.slide_layout);
        Screens.waitFor("the home's classes", () -> Screens.texts(panel).contains("HSK Level 1 Chinese"));

        Screens.tap(home.findViewById(R.id.ll_class_stuta_home));
        RecyclerView rows = home.findViewById(R.id.recycler_recycler);
        Screens.waitFor("the panel expanded with the type's classes", () -> {
            panel.computeScroll(); // the frames drawn while it slides up
            return panel.isAtEnd() && rows.getChildCount() > 0;
        });
        Screens.tap(rows.getChildAt(0).findViewById(R.id.iv_hot_live));
        PopupWindow page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(page.isShowing());
        assertTrue(Screens.texts(page.getContentView()).contains("¥ 99"));
    }
}
