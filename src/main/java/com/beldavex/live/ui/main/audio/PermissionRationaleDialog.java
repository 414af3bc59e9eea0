/*
 * Rationale for AndPermission that builds a new confirm dialog on each call. OK resumes the
 * pending permission request and Cancel cancels it, then an optional listener hears which button
 * was chosen. AudioRecorderDialog uses it for its microphone and storage request. The static
 * showSettingsDialog offers the app's permission settings screen after a permanent denial.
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

public class PermissionRationaleDialog implements Rationale {

    private String message;

    public PermissionRationaleDialog(String message) {
        this.message = message;
    }

    @Override
    public void showRationale(Context context, Object data, final RequestExecutor executor) {
        DialogUtils.showConfirm(context, message, false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        executor.execute();
                        if (listener != null) {
                            listener.onAccept();
                        }
                    }
                }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                executor.cancel();
                if (listener != null) {
                    listener.onDeny();
                }
            }
        }).show();
    }

    /**
     * OK opens the permission settings screen with an empty return callback. Cancel calls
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
                        // The callback is registered before start(), so returning from settings
                        // runs this empty action.
                        setting.onComeback(new Setting.Action() {
                            @Override
                            public void onAction() {
                                //从设置返回时不做处理
                            }
                        });
                        setting.start();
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
     * Optional. A null listener leaves only the executor calls.
     */
    public interface Listener {
        void onAccept();

        void onDeny();
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
