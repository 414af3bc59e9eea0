package com.beldavex.live.teaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.WebShowActivity;
import com.beldavex.live.ui.login.act.LoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Mine's help is open to guests; invitation, about and the teaching centre ask them to log in first. */
@RunWith(LiveTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MineGatesTest {

    @Test
    public void aGuestGetsHelpButIsSentToLoginForTheRest() throws Exception {
        App.getInstance().logout();
        Screens.MineHost mine = Robolectric.buildActivity(Screens.MineHost.class).setup().get();
        Screens.settle();

        RecyclerView menu = mine.findViewById(R.id.rv_mine_menu);
        menu.findContainingViewHolder(Screens.findText(menu, mine.getString(R.string.mine_helper))).itemView.performClick();
        assertEquals(WebShowActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[]{R.id.iv_mine_share, R.id.ll_mine_about, R.id.iv_mine_teaching_centre}) {
            mine.findViewById(id).performClick();
            assertEquals(LoginMainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
