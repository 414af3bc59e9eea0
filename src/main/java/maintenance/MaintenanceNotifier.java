package maintenance;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.beldavex.live.R;

/**
 * Tells the user the service is under maintenance. The dialog cannot be dismissed; OK closes the
 * screen that showed it.
 */
public class MaintenanceNotifier {
    public static void show(final Activity activity, String tips) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
