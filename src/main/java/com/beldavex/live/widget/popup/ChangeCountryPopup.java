package com.beldavex.live.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavex.live.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Two-choice popup; the listener gets onCountrySelected(true) for China and
 * onCountrySelected(false) for the US.
 */
public class ChangeCountryPopup extends BasePopupWindow {
    private static final String TAG = "LeftPopupWindow";
    private final RelativeLayout rootView;
    private RelativeLayout cancelView;
    private TextView usText, chinaText;
    private CountrySelectListener countrySelectListener;
    private Context context;

    public ChangeCountryPopup(Activity activity) {
        super(activity);
        this.context = activity;
        cancelView = (RelativeLayout) g(R.id.rl_cancel);
        rootView = (RelativeLayout) g(R.id.rl_root);
        usText = (TextView) g(R.id.tv_sel_us);
        chinaText = (TextView) g(R.id.tv_sel_china);
        bindClickListeners();
        g(true);
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L();
            }
        });
        // Taps on rl_root are handled the same way as taps on rl_cancel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L();
            }
        });
        usText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping a country does nothing: L() is not called either, so
                // the popup stays as it is.
                if (countrySelectListener != null) {
                    countrySelectListener.onCountrySelected(false);
                    L();
                }
            }
        });
        chinaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before L(), so it sees the popup in its current state.
                if (countrySelectListener != null) {
                    countrySelectListener.onCountrySelected(true);
                    L();
                }
            }
        });

    }

    @Override
    public View b() {
        return f(R.layout.popup_chantge_contry);
    }

    public void setCountrySelectListener(CountrySelectListener countrySelectListener) {
        this.countrySelectListener = countrySelectListener;
    }

    public interface CountrySelectListener {
        /**
         * @param isChina true if China was selected, false if the US was selected
         */
        void onCountrySelected(boolean isChina);
    }

}
