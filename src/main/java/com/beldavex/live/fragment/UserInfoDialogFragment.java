/*
 * Shows a card for one user at the bottom of the live room and lets the viewer follow that user.
 * The caller sets the role flags with configure() and passes both users as Serializable arguments.
 * onCreateView reads them and calls showUser() once, which fills the fields, chooses between the
 * own menu and the other menu, and wires the follow button. follow() asks the server, and on
 * success it flips the shown user's follow flag locally and redraws the button.
 */
package com.beldavex.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.Navigator;

import org.json.JSONArray;

import api.ApiClient;
import callback.ApiCallback;

/**
 * Card of a user in the live room, opened from the chat or the user list. Arguments:
 * MYUSERINFO (the viewer), TOUSERINFO (the user shown), ROOMNUM. The viewer can follow the user
 * from it; on the viewer's own card only the own menu is shown.
 */
public class UserInfoDialogFragment extends DialogFragment {

    TextView mTvFollowNum;
    TextView mTvSendNum;
    TextView mTvFansNum;
    TextView mTvTicketNum;
    TextView mTvFollowBtn;
    TextView mTvReportBtn;
    ImageView mIbSheZhi;
    TextView mTvId;
    LinearLayout mLLUserInfoDialogBottomMenuOwn;
    LinearLayout mLLUserInfoDialogBottomMenu;
    ImageView mIvLevel;
    TextView mTvAddress;

    private Unbinder unbinder;
    private boolean isAnchor;
    private boolean isManager;
    private UserBean myUser;
    private UserBean toUser;

    /** isAnchor: the viewer runs the room; isManager: the viewer manages it. Both may manage users. */
    public void configure(boolean isAnchor, boolean isManager) {
        // Call this before the view is created: showUser() reads these flags only once, so a later
        // call does not redraw the card.
        this.isAnchor = isAnchor;
        this.isManager = isManager;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.dialog_endlive);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_user_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments both users stay null and showUser() returns at once, leaving the
        // layout as inflated.
        Bundle args = getArguments();
        if (args != null) {
            myUser = (UserBean) args.getSerializable("MYUSERINFO");
            toUser = (UserBean) args.getSerializable("TOUSERINFO");
        }
        showUser();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then. It pins the card to the
        // bottom at full width, with a height that fits its content.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showUser() {
        if (toUser == null) {
            return;
        }
        mTvId.setText(getString(R.string.user_info_id, toUser.getUid()));
        mTvAddress.setText(toUser.getCity());
        // Any exception from the level lookup clears the icon instead of ending the card.
        try {
            mIvLevel.setImageResource(LiveUtils.getLevelIcon(toUser.getLevel()));
        } catch (Exception e) {
            mIvLevel.setImageDrawable(null);
        }
        // The card counts as the viewer's own only when both uids exist and match. For example,
        // viewer uid "12" and shown uid "12" show the own menu and hide the other menu and the
        // settings icon. A null myUser always gives false.
        boolean own = myUser != null && toUser.getUid() != null && toUser.getUid().equals(myUser.getUid());
        mLLUserInfoDialogBottomMenuOwn.setVisibility(own ? View.VISIBLE : View.GONE);
        mLLUserInfoDialogBottomMenu.setVisibility(own ? View.GONE : View.VISIBLE);
        mIbSheZhi.setVisibility(!own && (isAnchor || isManager) ? View.VISIBLE : View.GONE);
        // An anchor or manager sees the manage label in place of report.
        mTvReportBtn.setText(isAnchor || isManager ? R.string.user_info_manage : R.string.user_info_report);
        showFollowState();
        mTvFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
    }

    private void showFollowState() {
        boolean followed = "1".equals(toUser.getIsattention());
        mTvFollowBtn.setText(followed ? R.string.follow_success : R.string.user_info_follow);
    }

    /** The server toggles the follow; the card flips its own flag when it answers. */
    private void follow() {
        String uid = App.getInstance().getUid();
        // A viewer who is not logged in is sent to the login screen, and no request is made.
        if (!App.getInstance().isLoggedIn()) {
            Navigator.toLogin(getContext());
            return;
        }
        if (toUser == null) {
            return;
        }
        ApiClient.getInstance().follow(uid, toUser.getUid(), App.getInstance().getToken(), this, new ApiCallback(getContext()) {
            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                // Flips the flag locally instead of reading a state from the reply: "1" becomes
                // "0", and anything else, null included, becomes "1".
                toUser.setIsattention("1".equals(toUser.getIsattention()) ? "0" : "1");
                // Skips the redraw when the button field is null by the time the reply arrives.
                if (mTvFollowBtn != null) {
                    showFollowState();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran, so this check keeps teardown from throwing.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
