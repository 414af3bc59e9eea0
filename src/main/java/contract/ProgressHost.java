package contract;

import android.app.ProgressDialog;

/**
 * An activity that shows a wait dialog for its fragments.
 */
public interface ProgressHost {
    void hideWaitDialog();

    ProgressDialog showWaitDialog(int messageId);

    ProgressDialog showWaitDialog(String message, boolean cancelable);
}
