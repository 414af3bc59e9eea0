package brivetor.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

import brivetor.data.PreferenceStore;

/**
 * Base of the payment form dialogs: the host activity, the values the user chose to remember,
 * the host theme's accent colour, text of the form's own keys and the layout direction.
 */
public class BaseDialogFragment extends DialogFragment {

    /** The activity that opened the payment form. */
    protected static WeakReference<? extends Activity> activityRef;

    /** The accent colour of the host's theme. */
    protected int getThemeColor() {
        TypedValue value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    protected int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The text of key (e.g. "BUTTON_CONTINUE") from the app's strings, named in lower case;
     * the key itself when there is none.
     */
    protected String localize(String key) {
        Resources res = getResources();
        int id = res.getIdentifier(key.toLowerCase(Locale.US), "string", getActivity().getPackageName());
        return id == 0 ? key : res.getString(id);
    }

    protected boolean getSavedFlag(String key) {
        return PreferenceStore.getInstance(getActivity()).getBoolean(key);
    }

    protected String getSavedValue(String key) {
        return PreferenceStore.getInstance(getActivity()).getString(key);
    }

    /** Whether the dialog's own layout runs right to left. */
    protected boolean isRtlLayout() {
        View view = getView();
        return view != null ? ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL : isRtl();
    }

    /** Whether the current language is written right to left. */
    protected boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
