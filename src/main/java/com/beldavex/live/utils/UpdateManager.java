/*
 * Checks the server config for a newer app build and shows dialogs about the result. checkUpdate
 * reads the installed versionName and asks ApiClient for the config. On success it passes the JSON
 * array to handleConfig, which maps the first object to ConfigBean and compares apk_ver against
 * the installed version with isNewerVersion. A newer build opens a dialog whose confirm button
 * opens apk_url through an ACTION_VIEW intent; otherwise a "latest version" dialog appears unless
 * mode is MODE_AUTO. A separate path downloads the build to AppConfig.DOWNLOAD_DIR as app.apk and
 * passes it to ApkUtils for install.
 */
package com.beldavex.live.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.bean.ConfigBean;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiClient;
import callback.ApiCallback;

// 负责检查是否更新的类
public class UpdateManager {

    public static int MODE_AUTO = 1;//自动检查
    public static int MODE_MANUAL = 2;//手动检查

    private static final String TAG = "UpdateManager";

    /**
     * The one-argument constructor leaves mode at 0. That acts like a manual check here, because
     * any value other than MODE_AUTO shows the "already latest" dialog.
     */
    private int mode;

    private Context context;
    /**
     * Kept as a field so the download callback can dismiss it on both error and success.
     */
    private Dialog dialog;
    private ProgressDialog progressDialog;

    private boolean isDownloading = false;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public UpdateManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }


    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Read once and captured by the callback, so the comparison uses the version installed
        // when the check started.
        final String versionName = App.getInstance().getPackageInfo().versionName;
        Logger.d("versionName" + versionName);
        Logger.d("versionName" + versionName.replace(".", ","));

        // Both error overloads show the same network-error toast after the base handling.
        // handleConfig is reached only through onSuccess with a JSONArray.
        ApiCallback callback = new ApiCallback(context) {
            @Override
            public void onError(int iStatusCode, String strMessage, String response) {
                super.onError(iStatusCode, strMessage, response);

                UiUtils.showToastById(R.string.net_error);
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                UiUtils.showToastById(R.string.net_error);
            }

            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                handleConfig(array, versionName);
            }
        };
        ApiClient.getInstance().getConfig(context, callback);
    }

    /**
     * Only element 0 of the array is read. An empty array or a non-object first element throws
     * JSONException, which is printed, and no dialog appears.
     */
    private void handleConfig(JSONArray array, String versionName){
        try {
            AppLogger.logDebug(TAG, "getConfig2:" + array);
            Gson gson = new Gson();
            ConfigBean bean = gson.fromJson(array.getJSONObject(0).toString(), ConfigBean.class);
            // 解析出最新apk版本
            String serverVersion = bean.apk_ver == null ? "" : bean.apk_ver;
            // The dot-free copy, e.g. "1.2.4" to "124", only feeds the emptiness test below;
            // isNewerVersion gets serverVersion with its dots kept. A missing apk_ver, or one made
            // only of dots, takes the no-update branch.
            bean.apk_ver = serverVersion.replace( ".", "");

            if (!TextUtils.isEmpty(bean.apk_ver)) {
                // The server version is compared with the installed one segment by segment, so
                // "1.2.4" against "1.2.3" offers the update.
                if (isNewerVersion(serverVersion, versionName)) {//判断当前是否有最新版本
                    //有新版本
                    showNewVersionDialog(bean.apk_url,
                            bean.new_ver_en,bean.new_ver_ch
                    );
                } else {
                    //已经最新版本
                    if (mode != MODE_AUTO) {
                        // In MODE_AUTO an up-to-date result shows nothing, so background checks
                        // stay silent. Other modes confirm it with a dialog.
                        showLatestVersionDialog();
                    }
                }
            } else {
                if (mode != MODE_AUTO) {
                    showLatestVersionDialog();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dot-separated numbers left to right and pads the shorter version with zeros. So
     * "1.2" against "1.2.0" is false, and "1.10" against "1.9" is true because 10 > 9. Blank
     * segments count as 0, and a non-numeric segment such as "2a" throws NumberFormatException.
     * The result is true only when server is strictly greater.
     */
    public static boolean isNewerVersion(String server, String local) {
        String[] s = server.split("\\.");
        String[] l = local.split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int sv = i < s.length && !s[i].trim().isEmpty() ? Integer.parseInt(s[i].trim()) : 0;
            int lv = i < l.length && !l[i].trim().isEmpty() ? Integer.parseInt(l[i].trim()) : 0;
            if (sv != lv) {
                return sv > lv;
            }
        }
        return false;
    }

    /**
     * Shows the update dialog from values the caller already holds, with no network check.
     * Exceptions while building the dialog are printed, not thrown.
     */
    public void showUpdate(String apk_url, String new_ver_en, String new_ver_ch){
        try{
            showNewVersionDialog(apk_url,new_ver_en,new_ver_ch);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 已是最新版本对话框
     */
    private void showLatestVersionDialog() {
        // The OK button only dismisses the dialog.
        DialogUtils.createMessageDialog(context, UiUtils.getStringById(R.string.update_already_new_version), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * @param url
     * 升级通知对话框
     */
    private void showNewVersionDialog(final String url,String new_ver_en,String new_ver_ch) {
        // Starts from the English notes and switches to the Chinese ones only when LanguageUtils
        // reports "zh"; every other language keeps English. The notes are parsed as HTML into
        // plain text, and each ';' becomes a line break, so "Fix A;Fix B" shows as two lines.
        String message = new_ver_en;
        switch (LanguageUtils.getLanguage(context)) {
            case "en":
                message = new_ver_en;
                break;
            case "zh":
                message = new_ver_ch;
                break;
        }
        String msg = Html.fromHtml(message).toString();
        msg = msg.replace(";","\n");
        AlertDialog.Builder builder = DialogUtils.createBuilder(context);
        builder.setTitle(UiUtils.getStringById(R.string.update_new_version));
        builder.setMessage(msg);
        builder.setPositiveButton(UiUtils.getStringById(R.string.update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //打开下载链接
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URL goes to whichever app handles ACTION_VIEW for it, and the dialog closes
                // after that activity starts.
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(UiUtils.getStringById(R.string.update_no_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps cannot close this dialog, so the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 从服务器下载并且安装apk文件
     */
    private void downloadApk(String url) {
        // Only URLs ending in ".apk" are downloaded. Otherwise a toast says the installation
        // package does not exist, and the method returns.
        if (!url.substring(url.length() - 4, url.length()).equals(".apk")) {
            Toast.makeText(App.getInstance(), "安装包不存在", Toast.LENGTH_LONG).show();
            return;
        }
        // Any existing app.apk is removed before the download starts. installApk later looks for
        // the file at this same path.
        final File file = new File(AppConfig.DOWNLOAD_DIR + "app.apk");
        if (file.exists()) {
            file.delete();
        }

        View view = View.inflate(context, R.layout.dialog_show_download_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(UiUtils.getStringById(R.string.update_downing));
        builder.setView(view);

        dialog = builder.create();
        dialog.show();
        ApiClient.getInstance().downloadFile(url, context, new FileCallback() {
            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                dialog.dismiss();
                UiUtils.showToastById(R.string.update_down_error);
            }

            @Override
            public void onSuccess(Response<File> response) {
                // installApk runs before the dialog is dismissed, and it does nothing if no
                // app.apk exists at that path.
                installApk();
                dialog.dismiss();
            }
        });
    }

    /**
     * 下载到本地后执行安装
     */
    private void installApk() {
        // Returns without any message when the file is missing; otherwise ApkUtils.installFile
        // receives the context and the file.
        File apkfile = new File(AppConfig.DOWNLOAD_DIR + "app.apk");
        if (!apkfile.exists()) {
            return;
        }
        ApkUtils.installFile(context, apkfile);
    }


    /**
     * Variant of handleConfig that takes the installed version as integer segments. apk_ver's dots
     * become commas, each part is parsed to an int, and the first differing segment decides. For
     * example, server "1.3.0" against {1,2,9} stops at index 1, where 2 < 3, and offers the
     * update.
     */
    private void handleConfigVersions(JSONArray array, int[] versions) {
        try {
            AppLogger.logDebug(TAG, "getConfig2:" + array);
            Gson gson = new Gson();
            ConfigBean bean = gson.fromJson(array.getJSONObject(0).toString(), ConfigBean.class);

            bean.apk_ver = bean.apk_ver.replace( ".", ",");

            String[] versionsConfig = bean.apk_ver.split(",");
            int[] intVersionsConfig = new int[versionsConfig.length];
            for (int i = 0; i < versionsConfig.length; i++) {
                intVersionsConfig[i] = Integer.parseInt(versionsConfig[i]);
            }

            if (!TextUtils.isEmpty(bean.apk_ver)
                    || intVersionsConfig.length > versions.length) {//判断当前是否有最新版本
                // 逐段比较版本号，第一个不同的段决定结果
                boolean isUpdate = false;
                // Equal segments keep the loop going. A larger installed segment ends it with
                // isUpdate still false, as does a full match.
                for (int i = 0; i < intVersionsConfig.length; i++) {
                    if (versions[i] < intVersionsConfig[i]) {
                        isUpdate = true;
                        break;
                    } else if (versions[i] > intVersionsConfig[i]) {
                        break;
                    }
                }
                if (isUpdate) {
                    //有新版本
                    showNewVersionDialog(bean.apk_url,
                            bean.new_ver_en,bean.new_ver_ch
                    );
                } else {
                    //已经最新版本
                    if (mode != MODE_AUTO) {
                        showLatestVersionDialog();
                    }
                }
            } else {
                //已经最新版本
                if (mode != MODE_AUTO) {
                    showLatestVersionDialog();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
