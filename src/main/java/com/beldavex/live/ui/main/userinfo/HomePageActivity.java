/*
 * Fills a profile page from two requests sent from initViews: getUserInfo for the header, counts
 * and follow state, and getLiveRecords for the titles of past lives. The parsed user is the state
 * that showUser and follow share. follow() does nothing until that user has loaded, and afterwards
 * it flips the local follow flag rather than reading the reply. Tab taps only swap which page and
 * which underline are visible. The follow and fan counts open lists for the page owner's uid.
 */
package com.beldavex.live.ui.main.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.BlackTextView;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import callback.ApiCallback;

/**
 * A user's page, opened with the user's id in the "uid" extra: name, avatar, sex, level, id,
 * signature and follow and fan counts, a home tab and a tab with the user's past lives. Others
 * can follow the user from the bottom menu; the counts open the following and fan lists.
 */
public class HomePageActivity extends SimpleActivity {

    /**
     * Header views: showUser sets name, avatar, sex, level, id, both signature views and the
     * follow label, and loadUser sets the follow and fan counts.
     */
    BlackTextView mUNice;
    ImageView mUSex;
    ImageView mULevel;
    AvatarView mUHead;
    BlackTextView mUFollowNum;
    BlackTextView mUFansNum;
    BlackTextView mUSign;
    BlackTextView mUSign2;
    BlackTextView mUNum;
    /**
     * Shown in place of the record list when the user has no lives.
     */
    LinearLayout mDefaultVideoBg;
    /**
     * The two tab pages and their underlines (mViewLine1, mViewLine2), all switched together by
     * showTab.
     */
    LinearLayout mHomeIndexPage;
    LinearLayout mHomeVideoPage;
    BlackTextView mPageIndexBtn;
    BlackTextView mPageVideoBtn;
    /**
     * Shows follow_success when isattention is "1", otherwise the follow label.
     */
    BlackTextView mFollowState;
    BlackTextView mTvBlackState;
    LinearLayout mLLBottomMenu;
    ListView mLiveRecordList;
    View mViewLine1;
    View mViewLine2;
    RelativeLayout mRlLiveStatusView;

    /**
     * Comes from the intent. When it is null the follow menu is still shown, and requests are made
     * with a null uid.
     */
    private String uid;
    /**
     * Null until getUserInfo answers.
     */
    private UserBean user;
    /**
     * The adapter's own backing list: loadRecords clears and refills this same object, then
     * notifies the adapter. Replacing the list would leave the adapter showing the old one.
     */
    private final List<String> recordTitles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initViews() {
        uid = getIntent().getStringExtra(Navigator.EXTRA_UID);
        mPageIndexBtn.setText(R.string.home_page_index);
        mPageVideoBtn.setText(R.string.home_page_videos);
        mFollowState.setText(R.string.user_info_follow);
        // One's own page has no follow menu.
        mLLBottomMenu.setVisibility(uid != null && uid.equals(App.getInstance().getUid()) ? View.GONE : View.VISIBLE);
        mLiveRecordList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, recordTitles));
        // The page opens on the home tab.
        showTab(true);
        loadUser();
        loadRecords();
    }

    private void loadUser() {
        ApiClient.getInstance().getUserInfo(uid, getToken(), this, new ApiCallback(this) {
            @Override
            public void onSuccess(JSONArray json) {
                super.onSuccess(json);
                try {
                    // Only the first object of the reply is read.
                    JSONObject info = json.getJSONObject(0);
                    user = gson.fromJson(UiUtils.replaceIdKey(info.toString()), UserBean.class);
                    showUser();
                    // The counts come from the raw object, not the bean. A missing "follows" or
                    // "fans" key throws a JSONException, caught below, after the header is already
                    // filled.
                    mUFollowNum.setText(getString(R.string.home_page_follows, info.getString("follows")));
                    mUFansNum.setText(getString(R.string.home_page_fans, info.getString("fans")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showUser() {
        mUNice.setText(user.getUser_nicename());
        mUHead.setAvatarUrl(user.getAvatar());
        mUSex.setImageResource(LiveUtils.getGenderDrawable(user.getSex()));
        mULevel.setImageResource(LiveUtils.getLevelIcon(user.getLevel()));
        mUNum.setText(getString(R.string.user_info_id, user.getUid()));
        mUSign.setText(user.getSignature());
        mUSign2.setText(user.getSignature());
        // "1".equals also covers null, so an unknown state shows the follow label.
        mFollowState.setText("1".equals(user.getIsattention()) ? R.string.follow_success : R.string.user_info_follow);
    }

    private void loadRecords() {
        // Each returned live adds its title in server order. An empty array leaves the list empty
        // and shows mDefaultVideoBg.
        ApiClient.getInstance().getLiveRecords(uid, "1", "0", this, new ApiCallback(this) {
            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                List<LiveJson> lives = gson.fromJson(array.toString(), new TypeToken<List<LiveJson>>() {
                }.getType());
                recordTitles.clear();
                for (LiveJson live : lives) {
                    recordTitles.add(live.title);
                }
                ((ArrayAdapter<?>) mLiveRecordList.getAdapter()).notifyDataSetChanged();
                mDefaultVideoBg.setVisibility(lives.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * true shows the home page and false the videos page. The hidden page becomes GONE, but the
     * hidden underline becomes INVISIBLE and keeps its space.
     */
    private void showTab(boolean index) {
        mHomeIndexPage.setVisibility(index ? View.VISIBLE : View.GONE);
        mHomeVideoPage.setVisibility(index ? View.GONE : View.VISIBLE);
        mViewLine1.setVisibility(index ? View.VISIBLE : View.INVISIBLE);
        mViewLine2.setVisibility(index ? View.INVISIBLE : View.VISIBLE);
    }

    /** The server toggles the follow; the page flips its own flag when it answers. */
    private void follow() {
        // Guests are sent to the login screen instead.
        if (!App.getInstance().isLoggedIn()) {
            Navigator.toLogin(this);
            return;
        }
        if (user == null) {
            return;
        }
        ApiClient.getInstance().follow(getLoginUid(), uid, getToken(), this, new ApiCallback(this) {
            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                // The reply body is not read. The flag is flipped, "1" to "0" and anything else to
                // "1", and the header is redrawn, so two quick taps send two requests and flip it
                // twice.
                user.setIsattention("1".equals(user.getIsattention()) ? "0" : "1");
                showUser();
            }
        });
    }

    /**
     * The count taps open the lists of this page's uid, not of the logged-in user.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_page_back:
                finish();
                break;
            case R.id.tv_home_page_index_btn:
                showTab(true);
                break;
            case R.id.tv_home_page_video_btn:
                showTab(false);
                break;
            case R.id.tv_home_page_follow:
                Navigator.openFollowing(this, uid);
                break;
            case R.id.tv_home_page_fans:
                Navigator.openFans(this, uid);
                break;
            case R.id.ll_home_page_menu_follow:
                follow();
                break;
            default:
                break;
        }
    }
}
