package com.beldavex.live.ui.main.audio;

import android.content.Context;
import android.content.DialogInterface;

import com.beldavex.live.R;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.UiUtils;
import com.yanzhenjie.permission.f_2;
import com.yanzhenjie.permission.g_2;
import com.yanzhenjie.permission.h_2;

/**
 * Rationale prompt passed to the permission request in AudioRecorderDialog; it shows the message
 * given to the constructor.
 */
public class PermissionRationaleDialog implements f_2 {

    private String message;

    public PermissionRationaleDialog(String message) {
        this.message = message;
    }

    @Override
    public void a(Context context, Object data, final g_2 executor) {
        // Each button dismisses the prompt, calls the executor once, then notifies the listener if
        // one is set.
        DialogUtils.showConfirm(context, message, false)
                .a(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        executor.b();
                        if (listener != null) {
                            listener.onAccept();
                        }
                    }
                }).b(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                executor.c();
                if (listener != null) {
                    listener.onDeny();
                }
            }
        }).c();
    }

    /**
     * setting is built before the prompt shows, so both buttons act on the same object.
     */
    public static void showSettingsDialog(Context context, String rationale) {
        final h_2 setting = com.yanzhenjie.permission.b_2.a(context)
                .a()
                .a();

        DialogUtils.showConfirm(context, rationale, false)
                .a(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Coming back from settings triggers no action.
                        setting.a(new h_2.a_2() {
                            @Override
                            public void a() {
                                //从设置返回时不做处理
                            }
                        });
                        setting.b();
                    }
                })
                .b(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setting.d();
                    }
                })
                .c();
    }

    public interface Listener {
        void onAccept();

        void onDeny();
    }

    /**
     * Optional; when null the button handlers only call the executor.
     */
    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
