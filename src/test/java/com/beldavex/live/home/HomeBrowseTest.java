/*
 * Opens the new home as a guest and checks the class-type pager. It expects two pages: the first
 * lists the popular classes without the children's ones. A tap on the second type tab moves the
 * pager to page 1, where the children's classes show without the first page's. page and list reach
 * a page's fragment view through the adapter's instantiateItem, so texts are read from that
 * fragment's own view.
 */
package com.beldavex.live.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.launch.Screens;
import com.beldavex.live.now.ui.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(LiveTestRunner.class)
public class HomeBrowseTest {

    @Test
    public void theHomeShowsTheServersClassTypesAndATapOnATypeShowsItsClasses() {
        App.getInstance().logout(); // a guest with no school chosen, whatever an earlier test left
        App.schoolList = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("no_login", true);
        Activity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.waitFor("the popular classes", () -> Screens.texts(home).contains("HSK Level 1 Chinese"));
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The server's class types must give exactly two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        UserView.onScreen(list(pager, 0));
        assertFalse(page(pager, 0).contains("Chinese for Kids"));

        ViewGroup tabs = home.findViewById(R.id.rv_tab);
        Screens.tap(tabs.getChildAt(1).findViewById(R.id.tv_tab_title));
        // The tab tap must move the current item at once; the page's classes and its slide-in are
        // waited for separately below.
        assertEquals(1, pager.getCurrentItem());
        Screens.waitFor("the children's classes", () -> page(pager, 1).contains("Chinese for Kids"));
        Screens.waitFor("the page to slide in", () -> {
            pager.computeScroll(); // the frames a screen draws while the page slides
            // The slide has ended once the pager has scrolled one full width, the offset of page
            // 1.
            return pager.getScrollX() == pager.getWidth();
        });
        UserView.onScreen(list(pager, 1));
        assertFalse(page(pager, 1).contains("HSK Level 1 Chinese"));
    }

    /** The texts shown on one page of the class-type pager. */
    static List<String> page(ViewPager pager, int index) {
        return Screens.texts(((Fragment) pager.getAdapter().instantiateItem(pager, index)).requireView());
    }

    /** The class list of one page of the class-type pager. */
    static View list(ViewPager pager, int index) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).requireView().findViewById(R.id.recyclerView_categorize);
    }
}
