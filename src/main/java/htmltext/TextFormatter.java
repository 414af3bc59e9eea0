package htmltext;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Turns the HTML of a lesson line (bold, colours, line breaks) into styled text for a TextView.
 * Pictures in the HTML are left out.
 */
public class TextFormatter {
    public TextFormatter() {
    }

    /** For text laid out in a box of the given size in pixels (-1: no limit). */
    public TextFormatter(Context context, int maxWidth, int maxHeight) {
    }

    /** The styled text; empty for null. */
    public Spannable format(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        return new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
