/*
 * Reflects a WebView's loading in two optional text views. The progress view shows the percentage
 * while a load is under 100 and is hidden otherwise. The title view takes the page's title only
 * while it is still empty. A null view makes its hook do nothing beyond the framework's default.
 */
package webclient;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows a page's load progress ("42%") while it loads, and its title where no title is set yet.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    private final TextView progressText;
    private final TextView titleText;
    private final boolean showProgress;

    public ProgressWebChromeClient(TextView progressText, TextView titleText, boolean showProgress) {
        this.progressText = progressText;
        this.titleText = titleText;
        this.showProgress = showProgress;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressText == null) {
            return;
        }
        // For example, 42 shows "42%". Progress at 100, or showProgress false, hides the view, so
        // a finished page leaves no "100%" behind.
        if (showProgress && newProgress < 100) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(newProgress + "%");
        } else {
            progressText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title the screen already set is kept, and an empty or null page title never replaces
        // anything.
        if (titleText != null && TextUtils.isEmpty(titleText.getText()) && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}
