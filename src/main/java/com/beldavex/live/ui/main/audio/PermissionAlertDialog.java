/*
 * Rationale for AndPermission that shows an AlertDialog with a fixed message. OK resumes the
 * pending permission request through the executor and Cancel cancels it, then an optional listener
 * is told which button was pressed. One builder is reused across calls, and a new dialog is shown
 * only when none is already showing.
 */
package com.beldavex.live.ui.main.audio;

import android.content.Context;
import android.content.DialogInterface;

import com.beldavex.live.R;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.UiUtils;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;

public class PermissionAlertDialog implements Rationale {

    private Context context;
    private String message;
    private androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    private androidx.appcompat.app.AlertDialog shownDialog;

    public PermissionAlertDialog(String message) {
        this.message = message;
    }

    /**
     * Built once with the context stored by the first showRationale call. Later calls reuse it,
     * and each call re-applies non-cancelable.
     */
    private androidx.appcompat.app.AlertDialog.Builder getDialogBuilder() {
        if (dialogBuilder == null)
            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        return dialogBuilder;
    }

    @Override
    public void showRationale(Context context, Object data, final RequestExecutor executor) {
        this.context = context;
        getDialogBuilder().setMessage(message);
        getDialogBuilder().setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                executor.execute();
                if (listener != null)
                    listener.onAccept();
            }
        }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                executor.cancel();
                if (listener != null)
                    listener.onDeny();
            }
        });
        // Prevents stacked dialogs when a rationale is requested again while one is still on
        // screen.
        if (shownDialog == null || !shownDialog.isShowing())
            shownDialog = getDialogBuilder().show();
    }

    /**
     * Builds an AndPermission Setting for the app's permission screen. Cancel calls
     * setting.cancel().
     */
    public static void showSettingsDialog(Context context, String rationale) {
        final Setting setting = com.yanzhenjie.permission.AndPermission.with(context)
                .runtime()
                .setting();

        DialogUtils.showConfirm(context, rationale, false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unlike PermissionRationaleDialog, OK calls setting.execute() with no return
                        // callback.
                        setting.execute();
                    }
                })
                .setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setting.cancel();
                    }
                })
                .show();
    }

    /**
     * Optional. When listener is null, the buttons only drive the executor.
     */
    public interface Listener {
        void onAccept();

        void onDeny();

        void onSettings();
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
