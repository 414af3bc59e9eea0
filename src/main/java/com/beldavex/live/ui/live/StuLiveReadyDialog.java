/*
 * Dialog shown before a live session that displays the logged-in user's avatar and name with class
 * names and an optional message taken from its arguments. onCreateDialog inflates the layout,
 * binds the views, reads the arguments, then fills the views. On dismissal it cancels network
 * requests tagged with this dialog and notifies the dismiss listener.
 */
package com.beldavex.live.ui.live;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.RoundedImageView;

public class StuLiveReadyDialog extends DialogFragment {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_class_name_cn_stu)
    TextView tvClassNameCnStu;
    @BindView(R.id.tv_class_name_en_stu)
    TextView tvClassNameEnStu;
    @BindView(R.id.iv_close_stu_ready)
    ImageView ivClose;
    @BindView(R.id.ll_livestop)
    LinearLayout llLivestop;
    @BindView(R.id.av_head)
    RoundedImageView avHead;
    @BindView(R.id.tv_open_text_teacher_stu)
    TextView tvOpenTextTeacherStu;

    private String whoShow;
    private String className;
    private String classNameEn;
    private String startImage;
    private String startPopMessage;
    private StuLiveReadyDialog.DismissListener dismissListener;

    /**
     * The order matters: views must be bound before initView touches them, and readArguments must
     * run before initView reads the fields it sets.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_live_open_ready, null);
        // The animation style is written into the window's layout attributes before the content is
        // set, so it applies to the dialog's enter and exit.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_endlive);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.windowAnimations = R.style.StuLiveReady_FragmentAnimation;
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        readArguments();
        initView();
        return dialog;
    }

    private void initView() {
        llLivestop.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        // Spins the close icon half a turn, from 0 to 180 degrees, over 500 ms as the dialog
        // opens.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(ivClose, "rotation", 0f, 180f).setDuration(500);
        rotateAnimator.start();
        avHead.setAvatarUrl(App.getInstance().getLoginUser().getAvatar_thumb());
        tvUserName.setText(App.getInstance().getLoginUser().getUser_nicename());
        UiUtils.adjustText(tvUserName,true);
        // Class names and the message are only filled in when who_show is anything other than
        // "start_image"; an absent key reads as "" and takes that branch.
        if ("start_image".equals(whoShow)){
            if (!TextUtils.isEmpty(startImage)){
            }

        }else {
            tvClassNameCnStu.setText(className);
            tvClassNameEnStu.setText(classNameEn);
            UiUtils.adjustText(tvClassNameCnStu,true);
            UiUtils.adjustText(tvClassNameEnStu,true);
            UiUtils.adjustText(tvOpenTextTeacherStu,true);

            // The message view is removed from the layout with GONE when there is no message, so
            // it leaves no empty gap.
            if (!TextUtils.isEmpty(startPopMessage)){
                tvOpenTextTeacherStu.setVisibility(View.VISIBLE);
                tvOpenTextTeacherStu.setText(startPopMessage);
            }else {
                tvOpenTextTeacherStu.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Each missing key defaults to "", so later checks only need to test for emptiness; the dialog
     * must be created with an arguments bundle.
     */
    private void readArguments() {
        className = getArguments().getString("class_name_cn", "");
        classNameEn = getArguments().getString("class_name_en", "");
        startImage = getArguments().getString("start_image", "");
        startPopMessage = getArguments().getString("start_pop_message","");
        whoShow = getArguments().getString("who_show","");
    }

    /**
     * Cancels pending OkGo requests tagged with this dialog, then calls the dismiss listener,
     * which must have been set through setDismissListener beforehand.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        OkGo.getInstance().cancelTag(this);
        dismissListener.onDismissed();
    }

    /**
     * The close icon is the only dismiss control bound here.
     */
    @OnClick(R.id.iv_close_stu_ready)
    public void onViewClicked() {
        dismiss();
    }

    public interface DismissListener {
        void onDismissed();
    }

    public void setDismissListener(StuLiveReadyDialog.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
