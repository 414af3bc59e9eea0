/*
 * Shared base for fragments that start or open live classes. The start path runs
 * checkTeacherStatus, which asks the server whether the current user may broadcast. It then runs
 * requestLivePermissions and createLive, which opens StartLiveActivity with the returned
 * ReadyOpenBean. The viewing path runs loadClassLive, which fetches a class's live info and passes
 * it to handleLiveJson. That method opens a live room, plays a recorded sample through
 * loadRecordVideo, or shows a toast. Each network step shows a progress dialog that its callbacks
 * dismiss, and the error and empty views are inflated lazily and cached per fragment instance.
 */
package com.beldavex.live.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.live.StartLiveActivity;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOpenLiveFragment extends BaseSimpleFragment {

    private static final String TAG = "BaseOpenLiveActivity";

    /**
     * Built in onCreate and passed to AndPermission as the rationale shown before asking again. It
     * is cleared in onDestroy.
     */
    private Rationale permissionRationale;


    /**
     * Inflated on the first request and then reused, so every caller gets the same View instance.
     */
    private View errorView;
    private View emptyView;
    private View secondEmptyView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionRationale = new PermissionRationaleDialog(UiUtils.getStringById(R.string.main_Perm_Rationale));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionRationale != null) {
            permissionRationale = null;
        }
        dismissProgressDialog();
    }

    /**
     * Changes the spinner only when its state differs, so repeated calls have no further effect.
     */
    public void stopRefreshing(SwipeRefreshLayout swipeLayout) {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    public void startRefreshing(SwipeRefreshLayout swipeLayout) {
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
    }

    public View getErrorView(RecyclerView recyclerView) {
        if (errorView == null) {
            // Inflates against the RecyclerView's parent so layout params resolve, but with
            // attachToRoot false. The view is not attached anywhere, and the caller decides where
            // it goes.
            errorView = getLayoutInflater().inflate(R.layout.load_error_view, (ViewGroup) recyclerView.getParent(), false);
        }
        return errorView;
    }

    public View getEmptyView(RecyclerView recyclerView) {
        return getEmptyViewWithText(recyclerView, "");
    }

    /**
     * The text is applied only on the call that inflates the view. Later calls return the cached
     * view unchanged, even if they pass different text. An empty string keeps the layout's default
     * text.
     */
    public View getEmptyViewWithText(RecyclerView recyclerView, String text) {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
            if (!TextUtils.isEmpty(text)) {
                TextView textView = emptyView.findViewById(R.id.tv_empty_text);
                textView.setText(text);
            }
        }
        return emptyView;
    }


    /**
     * Kept in a separate cache from emptyView although it uses the same layout, so the two views
     * hold their own state.
     */
    public View getSecondEmptyView(RecyclerView recyclerView) {
        if (secondEmptyView == null) {
            secondEmptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        }
        return secondEmptyView;
    }


    public void checkTeacherStatus() {
        // When UiUtils.isClickAllowed returns false, the method does nothing and sends no request.
        if (UiUtils.isClickAllowed()) {

            ApiClient.getInstance().checkCanLive(
                    App.getInstance().getUid(),
                    context,
                    new ApiCallback(context) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            super.onSuccess(jsonObject);
                            AppLogger.logDebug(TAG, "checkCanLive:" + jsonObject);

                            try {
                                // Reads info.teacherType. A missing key throws a JSONException,
                                // which the catch below only prints, so no dialog appears.
                                String status = jsonObject.getJSONObject("info").getString("teacherType");
                                // Only the MessageBean.START_LIVE status goes on to the permission
                                // request. Any other value shows the approval dialog.
                                if (MessageBean.START_LIVE.equals(status)) {
                                    requestLivePermissions();
                                } else {
                                    // Builds HTML so the middle string renders in red once passed
                                    // through Html.fromHtml.
                                    String content = UiUtils.getStringById(R.string.teacher_verify_status1)
                                            + "<font color=\"#DB1A1A\">" +
                                            UiUtils.getStringById(R.string.teacher_verify_status2) +
                                            "</font>" +
                                            UiUtils.getStringById(R.string.teacher_verify_status3);

                                    View view = getLayoutInflater().inflate(R.layout.dialog_approval, null);
                                    ((TextView) view.findViewById(R.id.tv_approval)).setText(Html.fromHtml(content));

                                    AlertDialog.Builder builder = DialogUtils.createDialogBuilder(context);
                                    builder.setView(view);
                                    builder.setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                    });
        }
    }


    public void requestLivePermissions() {
        // Requests camera, microphone, storage, fine location and phone state in one batch. The
        // granted action leads to createLive, and the denied action shows a toast.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.READ_PHONE_STATE)
                .rationale(permissionRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        onPermissionGranted();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.main_Perm_Denied));
                        // When any denied permission is marked never-ask-again, the runtime prompt
                        // cannot appear again, so the user is sent to the settings dialog instead.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, (List<String>) data)) {
                            PermissionRationaleDialog.showSettingsDialog(activity, UiUtils.getStringById(R.string.main_Perm_NeverAsk));
                        }
                    }
                })
                .start();


    }

    private void onPermissionGranted() {
        createLive();
    }

    private void createLive() {
        // Shown before the request. CreateLiveCallback dismisses it in each of its outcomes.
        showProgressDialog(UiUtils.getStringById(R.string.please_wait), false);

        UserBean userBean = App.getInstance().getLoginUser();
        // The live title is the current time formatted by DataUtils.formatDate. The empty-string
        // prefix only turns the value into a String.
        String title = "" + DataUtils.formatDate(new Date(System.currentTimeMillis()));

        ApiClient.getInstance().createLive(userBean.getUid(), title, userBean.getToken(),
                this,
                new CreateLiveCallback(activity));
    }


    /**
     * Callback for createLive. It dismisses the progress dialog on failure, error and success, and
     * on success forwards the parsed response to StartLiveActivity.
     */
    private class CreateLiveCallback extends ApiCallback {

        private CreateLiveCallback(Context hostContext) {
            super(hostContext);
        }

        @Override
        public void onFailure(String message) {
            dismissProgressDialog();
            UiUtils.showToast(UiUtils.getStringById(R.string.readylive_error));
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            dismissProgressDialog();
            AppLogger.logDebug(TAG, "CreateLiveResult:" + jsonObject);
            try {
                // Gson maps the whole response object to ReadyOpenBean. A parse failure is caught
                // below and reported with the same toast as a failed request.
                ReadyOpenBean info = gson.fromJson(jsonObject.toString(),
                        ReadyOpenBean.class);

                // The bean goes into a Bundle under the key ReadyOpenBean, and that Bundle goes
                // into the Intent under the same key. The receiver must therefore read the Bundle
                // extra first and then the Serializable inside it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ReadyOpenBean", info);
                Intent intent = new Intent(activity, StartLiveActivity.class);
                intent.putExtra("ReadyOpenBean", bundle);
                startActivity(intent);

                dismissProgressDialog();

            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(UiUtils.getStringById(R.string.readylive_error));
            }


        }

        @Override
        public void onError(int error_code, String message, String url) {
            super.onError(error_code, message, url);
            dismissProgressDialog();
        }
    }


    /**
     * Both ids must be non-empty. If either is empty, the method shows a toast containing the
     * empty value and returns before any request.
     */
    public void loadClassLive(@NonNull String courseID, @NonNull String classid) {
        if (TextUtils.isEmpty(courseID)) {
            UiUtils.showToast("classId=" + courseID);
            return;
        }

        if (TextUtils.isEmpty(classid)) {
            UiUtils.showToast("topicId=" + classid);
            return;
        }


        showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);

        ApiClient.getInstance().getClassLiveInfo(
                courseID,
                classid,
                context,
                new ApiCallback(context) {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        super.onSuccess(jsonArray);
                        dismissProgressDialog();
                        AppLogger.logDebug(TAG, "getClassLiveInfo:" + jsonArray);

                        try {
                            // Only the first element of the returned array is used. An empty array
                            // makes get(0) throw, and the catch below only prints the exception.
                            LiveJson liveJsons = gson.fromJson(jsonArray.get(0).toString(), LiveJson.class);
                            handleLiveJson(liveJsons);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int error_code, String message, String url) {
                        super.onError(error_code, message, url);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Routes by login state and is_live. When is_live is "0", a non-empty sample_lesson other than
     * "0" plays the recorded sample, and otherwise a toast appears. Any other is_live opens the
     * live room. For example, a logged-out user with is_live "0" and sample_lesson "5" reaches
     * loadRecordVideo(data, true).
     */
    private void handleLiveJson(final LiveJson data) {


        if (UiUtils.isClickAllowed()) {

            if (!UiUtils.isLogin()) {
                // In the logged-out branch, the LiveJson is saved through LoginUtils before
                // routing, and true is passed to loadRecordVideo. The logged-in branch passes
                // false instead.
                LoginUtils.saveLiveJson(data);
                if ("0".equals(data.is_live)) {
                    if (TextUtils.isEmpty(data.sample_lesson) || "0".equals(data.sample_lesson)) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                    } else {
                        loadRecordVideo(data, true);
                    }
                } else {
                    // The launchLiveRoom overload depends on whether classid is set. The logged-in
                    // branch below follows the same split, with explicit false flags.
                    if (!TextUtils.isEmpty(data.classid)) {
                        VideoPlayerActivity.launchLiveRoom(context, data);
                    } else {
                        VideoPlayerActivity.launchLiveRoom(context, data, true, true);
                    }

                }
            } else {
                if ("0".equals(data.is_live)) {
                    if (TextUtils.isEmpty(data.sample_lesson) || "0".equals(data.sample_lesson)) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                    } else {
                        loadRecordVideo(data, false);
                    }


                } else {
                    if (!TextUtils.isEmpty(data.classid)) {
                        VideoPlayerActivity.launchLiveRoom(context, data, false);
                    } else {
                        VideoPlayerActivity.launchLiveRoom(context, data, false, false);
                    }
                }
            }
        }
    }


    /**
     * A null data or record_id stops here with the same toast used when no sample lesson exists.
     */
    private void loadRecordVideo(final LiveJson data, final boolean jumpToPayCourse) {
        if (data == null || data.record_id == null) {
            UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
            return;
        }
        showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);

        ApiClient.getInstance().getRecordVideo(data.record_id, this, new ApiCallback(context) {
            @Override
            public void onError(int error_code, String message, String url) {
                super.onError(error_code, message, url);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(JSONArray jsonObject) {
                super.onSuccess(jsonObject);
                dismissProgressDialog();
                try {
                    // Takes the url of the first record and writes it into data.video_url,
                    // changing the LiveJson passed in, before opening the record room.
                    // jumpToPayCourse is passed on unchanged.
                    JSONObject first = jsonObject.getJSONObject(0);
                    data.video_url = first.getString("url");
                    VideoPlayerActivity.openRecordRoom(context, data, jumpToPayCourse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
