/*
 * Wires the views of the user info detail screen into the fields of a UserInfoDetailActivity, then
 * clears them again. The constructor looks up each view by resource id, checks its type and
 * assigns it to the activity. For eleven clickable views (the avatar and ten rows) it also
 * installs a debouncing listener that calls the activity's single onViewClicked handler. unbind
 * must be called at most once after construction. It nulls every field it set and detaches each
 * listener it installed.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.AvatarView;

public class UserInfoDetailActivity_ViewBinding implements Unbinder {
    private UserInfoDetailActivity target;

    /**
     * Kept only for views that received a click listener, so unbind can detach those listeners
     * after the activity's own fields are nulled; views bound without a listener need no copy
     * here.
     */
    private View viewRlUserinfoProP;
    private View viewRlUserinfoFullName;
    private View viewIvUserinfoProP;
    private View viewRlUserinfoNickName;
    private View viewRlUserinfoGender;
    private View viewRlUserinfoTele;
    private View viewRlUserinfoEmail;
    private View viewRlUserinfoSns1;
    private View viewRlUserinfoSns2;
    private View viewRlUserinfoSns3;
    private View viewRlUserinfoCountry;

    @UiThread
    public UserInfoDetailActivity_ViewBinding(UserInfoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoDetailActivity_ViewBinding(final UserInfoDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so it must be stored in its own field before the next
        // lookup overwrites it.
        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_userinfo_proP, "field 'mIvUserinfoProP' and method 'onViewClicked'");
        // Found untyped first because the same view is needed both as an AvatarView field and as a
        // plain View for the listener; castView performs the type check.
        target.mIvUserinfoProP = Utils.castView(view, R.id.iv_userinfo_proP, "field 'mIvUserinfoProP'", AvatarView.class);
        viewIvUserinfoProP = view;
        // The listener forwards the clicked view itself, which is how one onViewClicked method can
        // tell all eleven click targets apart. DebouncingOnClickListener also drops a rapid second
        // click before it reaches doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The avatar image and its enclosing row both route to the same handler, so a tap on
        // either lands in onViewClicked with a different view.
        view = Utils.findRequiredView(source, R.id.rl_userinfo_proP, "field 'mRlUserinfoProP' and method 'onViewClicked'");
        target.mRlUserinfoProP = Utils.castView(view, R.id.rl_userinfo_proP, "field 'mRlUserinfoProP'", RelativeLayout.class);
        viewRlUserinfoProP = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only fields such as this text use the one-step typed lookup and get no listener,
        // so unbind only has to null them.
        target.mTvUserinfoFullName = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_FullName, "field 'mTvUserinfoFullName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_FullName, "field 'mRlUserinfoFullName' and method 'onViewClicked'");
        target.mRlUserinfoFullName = Utils.castView(view, R.id.rl_userinfo_FullName, "field 'mRlUserinfoFullName'", RelativeLayout.class);
        viewRlUserinfoFullName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserinfoNickName = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_NickName, "field 'mTvUserinfoNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_NickName, "field 'mRlUserinfoNickName' and method 'onViewClicked'");
        target.mRlUserinfoNickName = Utils.castView(view, R.id.rl_userinfo_NickName, "field 'mRlUserinfoNickName'", RelativeLayout.class);
        viewRlUserinfoNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvUserinfoGender = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_gender, "field 'mIvUserinfoGender'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_gender, "field 'mRlUserinfoGender' and method 'onViewClicked'");
        target.mRlUserinfoGender = Utils.castView(view, R.id.rl_userinfo_gender, "field 'mRlUserinfoGender'", RelativeLayout.class);
        viewRlUserinfoGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserinfoTele = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_tele, "field 'mTvUserinfoTele'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_tele, "field 'mRlUserinfoTele' and method 'onViewClicked'");
        target.mRlUserinfoTele = Utils.castView(view, R.id.rl_userinfo_tele, "field 'mRlUserinfoTele'", RelativeLayout.class);
        viewRlUserinfoTele = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserinfoEmail = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_email, "field 'mTvUserinfoEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_email, "field 'mRlUserinfoEmail' and method 'onViewClicked'");
        target.mRlUserinfoEmail = Utils.castView(view, R.id.rl_userinfo_email, "field 'mRlUserinfoEmail'", RelativeLayout.class);
        viewRlUserinfoEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserinfoSnsData1 = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_snsdata1, "field 'mTvUserinfoSnsData1'", TextView.class);
        // The row's id and the field it fills are named differently: id rl_userinfo_sns1 fills
        // mRlUserinfoWechat. The same pattern holds for sns2 with mRlUserinfoFb and sns3 with
        // mRlUserinfoQq, so match rows by id, not by field name.
        view = Utils.findRequiredView(source, R.id.rl_userinfo_sns1, "field 'mRlUserinfoWechat' and method 'onViewClicked'");
        target.mRlUserinfoWechat = Utils.castView(view, R.id.rl_userinfo_sns1, "field 'mRlUserinfoWechat'", RelativeLayout.class);
        viewRlUserinfoSns1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserinfoSnsData2 = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_snsdata2, "field 'mTvUserinfoSnsData2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_sns2, "field 'mRlUserinfoFb' and method 'onViewClicked'");
        target.mRlUserinfoFb = Utils.castView(view, R.id.rl_userinfo_sns2, "field 'mRlUserinfoFb'", RelativeLayout.class);
        viewRlUserinfoSns2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserinfoSnsData3 = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_snsdata3, "field 'mTvUserinfoSnsData3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_sns3, "field 'mRlUserinfoQq' and method 'onViewClicked'");
        target.mRlUserinfoQq = Utils.castView(view, R.id.rl_userinfo_sns3, "field 'mRlUserinfoQq'", RelativeLayout.class);
        viewRlUserinfoSns3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserinfoCountry = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_country, "field 'mTvUserinfoCountry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo_country, "field 'mRlUserinfoCountry' and method 'onViewClicked'");
        target.mRlUserinfoCountry = Utils.castView(view, R.id.rl_userinfo_country, "field 'mRlUserinfoCountry'", RelativeLayout.class);
        viewRlUserinfoCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining four text views are read-only labels, bound after all click rows; their
        // relative order does not matter because each lookup is independent.
        target.mTvUserinfoCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_createDate, "field 'mTvUserinfoCreateDate'", TextView.class);
        target.mTvUserinfoSns1 = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_sns1, "field 'mTvUserinfoSns1'", TextView.class);
        target.mTvUserinfoSns2 = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_sns2, "field 'mTvUserinfoSns2'", TextView.class);
        target.mTvUserinfoSns3 = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_sns3, "field 'mTvUserinfoSns3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoDetailActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even if a later step throws, a repeat call
        // still reports the bindings as cleared.
        this.target = null;

        // Nulls all twenty-six fields the constructor assigned, including the clickable ones;
        // their listeners are detached below through this binding's own copies.
        target.mToolbarTitle = null;
        target.mToolBar = null;
        target.mIvUserinfoProP = null;
        target.mRlUserinfoProP = null;
        target.mTvUserinfoFullName = null;
        target.mRlUserinfoFullName = null;
        target.mTvUserinfoNickName = null;
        target.mRlUserinfoNickName = null;
        target.mIvUserinfoGender = null;
        target.mRlUserinfoGender = null;
        target.mTvUserinfoTele = null;
        target.mRlUserinfoTele = null;
        target.mTvUserinfoEmail = null;
        target.mRlUserinfoEmail = null;
        target.mTvUserinfoSnsData1 = null;
        target.mRlUserinfoWechat = null;
        target.mTvUserinfoSnsData2 = null;
        target.mRlUserinfoFb = null;
        target.mTvUserinfoSnsData3 = null;
        target.mRlUserinfoQq = null;
        target.mTvUserinfoCountry = null;
        target.mRlUserinfoCountry = null;
        target.mTvUserinfoCreateDate = null;
        target.mTvUserinfoSns1 = null;
        target.mTvUserinfoSns2 = null;
        target.mTvUserinfoSns3 = null;

        // Each anonymous listener captured target, so removing it keeps the views from holding the
        // activity after unbind.
        viewIvUserinfoProP.setOnClickListener(null);
        viewIvUserinfoProP = null;
        viewRlUserinfoProP.setOnClickListener(null);
        viewRlUserinfoProP = null;
        viewRlUserinfoFullName.setOnClickListener(null);
        viewRlUserinfoFullName = null;
        viewRlUserinfoNickName.setOnClickListener(null);
        viewRlUserinfoNickName = null;
        viewRlUserinfoGender.setOnClickListener(null);
        viewRlUserinfoGender = null;
        viewRlUserinfoTele.setOnClickListener(null);
        viewRlUserinfoTele = null;
        viewRlUserinfoEmail.setOnClickListener(null);
        viewRlUserinfoEmail = null;
        viewRlUserinfoSns1.setOnClickListener(null);
        viewRlUserinfoSns1 = null;
        viewRlUserinfoSns2.setOnClickListener(null);
        viewRlUserinfoSns2 = null;
        viewRlUserinfoSns3.setOnClickListener(null);
        viewRlUserinfoSns3 = null;
        viewRlUserinfoCountry.setOnClickListener(null);
        viewRlUserinfoCountry = null;
    }
}
