/*
 * Modal dialog that asks the user to accept the service terms and privacy policy. onCreateView
 * loads the text and turns two character ranges into red links that open web pages. onCreateDialog
 * blocks dismissal by outside touch and routes keys to onKey, which swallows Back, and
 * onActivityCreated sizes the window. Agree stores key_is_first as false and closes the dialog.
 * Cancel closes it, finishes the activity and exits the app.
 */
package com.beldavex.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.UiUtils;

public class UserPrivacyDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.id_tv_user_privacy)
    TextView idTvUserPrivacy;
    private static final String TAG = "UserPrivacyDialogFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_privacy, container, false);
        ButterKnife.bind(this, view);

        // The offsets are character positions in string_user_privacy for the current language, so
        // they must move with any change to that text; an end past the text length makes setSpan
        // throw. In English, 141 to 159 spans 18 characters, the length of "User Service Terms".
        String string = getString(R.string.string_user_privacy);
        SpannableStringBuilder s = new SpannableStringBuilder(string);
        if (isEnglish()) {
            addLinkSpan(s, "http://www.company.example/home/about/customerService", 141, 159, "User Service Terms");
            addLinkSpan(s, "http://www.company.example/home/about/protocol", 164, 178, "Privacy Policy");
        } else {
            addLinkSpan(s, "http://www.company.example/home/about/customerService", 47, 55, "用户服务条款");
            addLinkSpan(s, "http://www.company.example/home/about/protocol", 56, 62, "隐私政策");
        }
        // Without LinkMovementMethod the ClickableSpans get no taps.
        idTvUserPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        idTvUserPrivacy.setText(s);
        return view;
    }

    /**
     * The ClickableSpan opens the page under the given title and drops the default underline, and
     * a separate span paints the range red. The exclusive flags keep text inserted at either edge
     * outside the link.
     */
    private void addLinkSpan(SpannableStringBuilder s, String url, int start, int end, String title) {
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigator.openWebPage(getContext(), url, title, false, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        s.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The dialog comes from onCreateDialog. The width is 85% of the screen, so 1080 px gives
        // 918 px, with 30 dp of bottom padding.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, UiUtils.dpToPx(30));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (UiUtils.getScreenWidth() * 0.85);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.6f;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @OnClick({R.id.id_cancel, R.id.id_agreen})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_cancel:
                // The dialog is dismissed before the activity finishes and the app exits.
                dismiss();
                getActivity().finish();
                UiUtils.exitApp(true);
                break;
            case R.id.id_agreen:
                PrefsUtils2.put(getContext(), "key_is_first", false);
                dismiss();
                break;
            default:
                break;
        }
    }

    private boolean isEnglish() {
        // Only the language code "en" selects the English offsets; every other code uses the
        // second set.
        String versionLanguage = LanguageUtils.getLanguage(App.getInstance());
        return "en".equals(versionLanguage);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returns true for Back on both key-down and key-up, consuming it so Back cannot close the
        // dialog; other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
