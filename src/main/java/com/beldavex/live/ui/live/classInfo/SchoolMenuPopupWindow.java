/*
 * A popup that lists partner schools through CooperationAdapter, plus one fixed "courses" entry.
 * Picking either one calls changeSchool. For a user who is not logged in, the choice is stored
 * only in App.schoolList and the listener is told at once. For a logged-in user, a loading dialog
 * is shown and updateSchool is sent. On success, the "isChangePlatfrom" preference is written from
 * the server's info, the cached login user gets the new school, the listener is told and a welcome
 * toast appears. On a data error or a network failure, only the dialog is closed.
 */
package com.beldavex.live.ui.live.classInfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.CooperationAdapter;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.bean.MyBean.UpdateUserSchoolBean;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import callback.ApiCallback;
import razerdp.basepopup.BasePopupWindow;

public class SchoolMenuPopupWindow extends BasePopupWindow {
    private static final String TAG = "SchoolPopupWindow=";
    private Context context;

    private RecyclerView recyclerView;
    private RelativeLayout selectSchoolLayout;
    private ImageView closeButton;
    private CooperationAdapter schoolAdapter;
    private OnResultListener listener;

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;

    private Gson gson;


    public SchoolMenuPopupWindow(Activity activity) {
        super(activity);
        this.context = activity;
        closeButton = (ImageView) findViewById(R.id.iv_school_pop_close);
        selectSchoolLayout = (RelativeLayout) findViewById(R.id.rl_select_school_q);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_school_popup);
        gson = new Gson();
        // initRecyclerView must run before bindListeners, because bindListeners registers a
        // listener on schoolAdapter, which initRecyclerView creates.
        initRecyclerView();
        bindListeners();
        // Unlike the other popups, this one closes when the user touches outside it.
        setAllowDismissWhenTouchOutside(true);
    }

    public void setSchoolList(List<CooperationSchoolBean> schoolList) {
        // A null list leaves the adapter's current schools in place.
        if (schoolList != null) {
            schoolAdapter.setSchools(schoolList);
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        selectSchoolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed entry picks school "0" with an empty url and logo, and it uses the
                // abc_courses string as both the local and the English name.
                changeSchool("0", "", "", UiUtils.getStringById(R.string.abc_courses), UiUtils.getStringById(R.string.abc_courses));

            }
        });
        schoolAdapter.setOnSchoolClickListener(new CooperationAdapter.CooperationSchoolClickListener() {
            @Override
            public void onSchoolClick(String url, String schoolCode, String school, String logo, String name, String nameEn) {
                // The adapter passes the school id as its third argument, and that id becomes the
                // first argument here.
                changeSchool(school, url, logo, name, nameEn);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        schoolAdapter = new CooperationAdapter(context);
        recyclerView.setAdapter(schoolAdapter);
    }

    private void changeSchool(final String school, final String url, final String logo, final String name, final String nameEn) {
        // Not logged in: App.schoolList is replaced by a new bean built from the choice, and no
        // request is sent.
        if (!UiUtils.isLogin()) {
            App.schoolList = new SchoolListBean();
            App.schoolList.logo = logo;
            App.schoolList.name = name;
            App.schoolList.name_en = nameEn;
            App.schoolList.school = school;
            App.schoolList.url = url;
            if (listener != null) {
                listener.onResult(true);
            }
        } else {
            // The loading dialog cannot be cancelled, so it stays up until one of the three
            // callbacks closes it.
            showLoading(UiUtils.getStringById(R.string.brvah_loading), false);
            final String uid = App.getInstance().getUid();
            String token = App.getInstance().getToken();
            ApiClient.getInstance().updateSchool(uid, token, school, context, new ApiCallback(context) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    AppLogger.logDebug(TAG, "更改学校 = " + jsonObject);
                    // Each callback closes the loading dialog first, whether the request succeeded
                    // or failed.
                    dismissDialog();
                    try {
                        // The preference is "0" only when info has a non-empty id and is_change
                        // equals "0". For example, {"id":"5","is_change":"0"} gives "0", while an
                        // empty info, an empty id or an empty is_change gives "1". Any other
                        // is_change value leaves the stored value unchanged.
                        if (!TextUtils.isEmpty(jsonObject.optString("info"))) {
                            Gson gson = new Gson();
                            UpdateUserSchoolBean updateUserSchoolBean = gson.fromJson(jsonObject.getString("info"), UpdateUserSchoolBean.class);
                            if (!TextUtils.isEmpty(updateUserSchoolBean.getId())) {

                                    String is_change = updateUserSchoolBean.getIs_change();
                                    if (!TextUtils.isEmpty(is_change)) {
                                        if (is_change.equals("0")) {

                                            PrefsUtils2.put(context,"isChangePlatfrom", "0");
                                        }else if (is_change.equals("1")){
                                            PrefsUtils2.put(context,"isChangePlatfrom", "1");

                                        }
                                    } else {

                                        PrefsUtils2.put(context,"isChangePlatfrom", "1");
                                    }


                            } else {

                                PrefsUtils2.put(context,"isChangePlatfrom", "1");
                            }

                        } else {

                            PrefsUtils2.put(context,"isChangePlatfrom", "1");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The cached user is updated whatever the preference outcome was, using the
                    // logo and names captured from the choice.
                    UserBean user = App.getInstance().getLoginUser();
                    user.setSchool_logo(logo);
                    user.setSchool_name(name);
                    user.setSchool_name_en(nameEn);
                    AppLogger.logDebug(this.getClass().getName() + "==", "name = " + name);
                    // A null school is stored as "0", the same id that the fixed courses entry
                    // uses.
                    if (school == null) {
                        user.setUsers_school("0");
                    } else {
                        user.setUsers_school(school);
                    }

                    App.getInstance().updateUser(user);
                    if (listener != null) {
                        listener.onResult(true);
                    }
                    // The toast shows the welcome_to string followed directly by the school's
                    // name.
                    ToastUtils.showShort(UiUtils.getStringById(R.string.welcome_to) + name);
                }

                @Override
                public void onDataError(int code, String message, String rawStr) {
                    super.onDataError(code, message, rawStr);
                    AppLogger.logDebug(TAG, "更改学校 onDataError= " + code);
                    dismissDialog();
                }

                @Override
                public void onNetFailing(String message) {
                    super.onNetFailing(message);
                    AppLogger.logDebug(TAG, "更改学校 onNetFailing= " + message);
                    dismissDialog();
                }
            });
        }

    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * The builder is created once, using the first message. Later calls only change its message,
     * and each call shows a new dialog that replaces the dialog field.
     */
    public void showLoading(String loadingTips, boolean cancelable) {
        if (dialogBuilder == null) {
            dialogBuilder = DialogUtils.createDialog(context, loadingTips, cancelable);
        }
        dialogBuilder.setMessage(loadingTips);
        dialog = dialogBuilder.show();
    }

    public void dismissDialog() {
        // Only a dialog that is showing is dismissed; the builder and the dialog are kept for the
        // next showLoading.
        if (dialogBuilder != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs only if showLoading has run at least once. It cancels pending OkGo requests
        // tagged with this popup object, then closes and drops the dialog.
        if (dialogBuilder != null) {
            OkGo.getInstance().cancelTag(this);
            if (dialogBuilder != null) {
                dismissDialog();
                dialogBuilder = null;
                dialog = null;
            }
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_school_menu);
    }


    /**
     * In the code shown, onResult is always called with true, and only after a school has been
     * applied.
     */
    public interface OnResultListener {
        void onResult(boolean success);
    }


}
