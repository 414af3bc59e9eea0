package com.beldavex.live.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.ui.WebShowActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Mine's help is open to guests; invitation and about ask them to log in first, and the teaching centre is not shown to them. */
@RunWith(LiveTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MineGatesTest {

    @Test
    public void aGuestGetsHelpButIsSentToLoginForTheRest() throws Exception {
        App.getInstance().logout();
        Screens.MineHost mine = Robolectric.buildActivity(Screens.MineHost.class).setup().get();
        Screens.settle();
        UserView.repliesIn(); // the guest's user fetch answers 700 and opens a login: run before the taps

        RecyclerView menu = mine.findViewById(R.id.rv_mine_menu);
        UserView.tap(menu.findContainingViewHolder(Screens.findText(menu, mine.getString(R.string.mine_helper))).itemView);
        assertEquals(WebShowActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // the teaching centre is hidden from a guest (MineFragment.showUnlogin), so a guest cannot reach it
        assertFalse(mine.findViewById(R.id.iv_mine_teaching_centre).isShown());
        for (int id : new int[]{R.id.iv_mine_share, R.id.ll_mine_about}) {
            UserView.tap(mine.findViewById(id));
            assertEquals(LoginMainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
