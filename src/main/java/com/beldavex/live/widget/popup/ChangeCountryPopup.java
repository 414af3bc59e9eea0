/*
 * Builds a country-choice popup on the razerdp BasePopupWindow base, with its content inflated
 * from popup_chantge_contry in onCreateContentView. The constructor looks up a cancel area, the
 * root layout and two country labels, wires their clicks and allows dismissal by touching outside.
 * Cancel and root taps only close the popup. A country tap reports the choice as a boolean to the
 * CountrySelectListener and then closes it, and does nothing when no listener is set.
 */
package com.beldavex.live.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavex.live.R;

import razerdp.basepopup.BasePopupWindow;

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
        // These lookups run inside the constructor before bindClickListeners, which needs all four
        // fields already set.
        cancelView = (RelativeLayout) findViewById(R.id.rl_cancel);
        rootView = (RelativeLayout) findViewById(R.id.rl_root);
        usText = (TextView) findViewById(R.id.tv_sel_us);
        chinaText = (TextView) findViewById(R.id.tv_sel_china);
        bindClickListeners();
        setAllowDismissWhenTouchOutside(true);
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the root layout itself closes the popup the same way cancel does; a tap on a
        // child that handles its own clicks does not reach this listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        usText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping a country does nothing: dismiss() is not called either, so
                // the popup stays as it is.
                if (countrySelectListener != null) {
                    countrySelectListener.onCountrySelected(false);
                    dismiss();
                }
            }
        });
        chinaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it sees the popup in its current state.
                if (countrySelectListener != null) {
                    countrySelectListener.onCountrySelected(true);
                    dismiss();
                }
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chantge_contry);
    }

    /**
     * Replaces any earlier listener; until one is set, the two country labels ignore taps.
     */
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
