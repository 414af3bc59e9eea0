package com.beldavex.live.home;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.ListCooperationSchoolBean;
import com.beldavex.live.launch.Screens;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.ui.main.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LiveTestRunner.class)
public class SchoolChoiceTest {

    @Test
    public void aGuestPicksAPartnerSchoolFromTheHomeMenuAndKeepsItInMemory() {
        App.getInstance().logout(); // a guest with no school chosen, whatever an earlier test left
        App.schoolList = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class).putExtra("no_login", true);
        Activity home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup().get();
        Screens.nextStarted(); // the guest's login screen, left unanswered
        Screens.waitFor("the home's classes", () -> Screens.texts(home).contains("HSK 一级汉语"));

        Screens.tap(home.findViewById(R.id.rl_student));
        Intent next = Screens.nextStarted();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        ListCooperationSchoolBean schools = (ListCooperationSchoolBean) next.getSerializableExtra("school_list");
        assertEquals(2, schools.getList().size());
        Activity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();

        Screens.tap(menu.findViewById(R.id.rl_q_menu_select_school));
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_school_popup);
        Screens.waitFor("the school rows", () -> rows.getChildCount() >= 2);
        Screens.tap(rows.getChildAt(1));
        assertEquals("2", App.schoolList.school);
        assertEquals("湖畔", App.schoolList.name);
        assertTrue(menu.isFinishing());
    }
}
