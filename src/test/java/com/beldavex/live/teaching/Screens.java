package com.beldavex.live.teaching;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.now.ui.mine.MineFragment;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;
import com.lzy.okgo.OkGo;

import me.yokeyword.fragmentation.SupportActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.time.Duration;
import java.util.concurrent.Callable;

import api.ApiClient;
import callback.ApiCallback;

/** Shared steps of the teaching, oral-evaluation, share and web-page tests. */
final class Screens {

    private Screens() {
    }

    /** Holds the Mine page as the main screen's tab does (the other tabs are other jobs). */
    public static class MineHost extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.fl_main_content);
            setContentView(content);
            loadRootFragment(R.id.fl_main_content, new MineFragment());
        }
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets delayed posts (up to 300 ms) run and waits until no request of the app is in flight. */
    static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor("the requests", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Logs in through the app's own login request and keeps the user as the login screen does. */
    static void login(String account, String password) throws Exception {
        App.getInstance().logout();
        ApiClient.getInstance().login(account, password, null, new ApiCallback(App.getInstance()) {
            @Override
            public void onSuccess(JSONArray data) {
                try {
                    App.getInstance().saveUser(SimpleActivity.gson.fromJson(UiUtils.replaceIdKey(data.getString(0)), UserBean.class));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        waitFor("login", () -> App.getInstance().isLoggedIn());
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof RecyclerView && root.getWidth() > 0) {
            // every row is laid out, not only those within the screen's height (other tests' records may come first)
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getTop() + root.getMeasuredHeight());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's row showing this text, scrolled onto the screen as a user would. */
    static View row(RecyclerView list, String text) throws Exception {
        int position = list.findContainingViewHolder(findText(list, text)).getAdapterPosition();
        // findText laid every row out; the list goes back to its own height before a user looks
        list.requestLayout();
        list.scrollToPosition(position);
        waitFor(text + " on the screen", () -> list.findViewHolderForAdapterPosition(position) != null);
        UserView.onScreen(list);
        return UserView.onScreen(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
