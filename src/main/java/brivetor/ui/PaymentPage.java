package brivetor.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetor.android.sdk.BrivetorActivity;

import brivetor.data.PaymentForm;
import brivetor.data.PaymentMethod;
import brivetor.util.AppState;
import brivetor.util.LayoutUtils;

/**
 * The list of payment methods. createItemView builds a row (logo and name) and leaves its views in
 * itemLogo and itemLabel for the adapter; proceed opens the payment form of the chosen method.
 */
class PaymentPage {
    ImageView itemLogo;
    TextView itemLabel;
    BrivetorActivity activity;
    PaymentMethod selected;

    Activity getActivity() {
        return activity;
    }

    LinearLayout createItemView() {
        LinearLayout row = LayoutUtils.createLinearLayout(activity, LinearLayout.HORIZONTAL, -1, -2);
        itemLogo = new ImageView(activity);
        itemLabel = new TextView(activity);
        row.addView(itemLogo, LayoutUtils.linearParams(-2, -2));
        row.addView(itemLabel, LayoutUtils.linearParams(-2, -2));
        return row;
    }

    void proceed() {
        if (activity == null || selected == null) {
            return;
        }
        AppState.setCurrentForm(new PaymentForm(selected.getName(), selected.getMethodId(), null));
        PayDialogFragment.newInstance(activity).show(activity.getSupportFragmentManager(), PayDialogFragment.TAG);
    }
}
