/*
 * Base activity for two flows. The first starts the user's own broadcast: checkCanLive, then
 * requestLivePermission, then startLive and createLive, ending in StartLiveActivity. The second
 * opens an existing lesson: openClassLive or openSchoolTopic fetch lesson data, and openLive then
 * picks the live room or, through playRecord, a recorded video. Each request shows a loading
 * dialog first, and the callbacks hide it on failure or error. The inherited activity and gson
 * fields are used throughout.
 */
package com.beldavex.live.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import api.ApiClient;
import callback.ApiCallback;

import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.DetailsBean;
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
import com.beldavex.live.utils.PermissionHelper;
import com.beldavex.live.utils.UiUtils;
import com.yanzhenjie.permission.Rationale;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOpenLiveActivity extends SimpleActivity {
    private static final String TAG = "BaseOpenLiveActivity";
    /**
     * Created in onCreate and cleared in onDestroy.
     */
    public Rationale rationale;
    private PermissionHelper   permissionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rationale = new PermissionRationaleDialog(UiUtils.getStringById(R.string.main_Perm_Rationale));
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rationale != null) {
            rationale = null;
        }
        // Hides any loading dialog a request still in flight may have left open.
        hideLoading();
    }

    /**
     * step 1 check can open live
     */
    public void checkCanLive() {
        // The request is sent only when UiUtils.isClickAllowed() returns true; otherwise the call
        // does nothing.
        if (UiUtils.isClickAllowed()) {
            ApiClient.getInstance().checkCanLive(App.getInstance().getUid(), activity, new ApiCallback(activity) {
                @Override
                public void onSuccess(JSONObject result) {
                    super.onSuccess(result);
                    AppLogger.logDebug(TAG, "checkCanLive:" + result);
                    try {
                        // Only an info.teacherType equal to MessageBean.START_LIVE moves on to the
                        // permission step. Any other value shows the approval dialog, and a
                        // response without these fields is only logged.
                        JSONObject jo = result.getJSONObject("info");
                        String status = jo.getString("teacherType");
                        if (MessageBean.START_LIVE.equals(status)) {
                            requestLivePermission();
                        } else {
                            //限制开始直播
                            String text = UiUtils.getStringById(R.string.teacher_verify_status1)
                                + "<font color=\"#DB1A1A\">"
                                + UiUtils.getStringById(R.string.teacher_verify_status2)
                                + "</font>"
                                + UiUtils.getStringById(R.string.teacher_verify_status3);
                            View view = getLayoutInflater().inflate(R.layout.dialog_approval, null);
                            TextView textView = view.findViewById(R.id.tv_approval);
                            // The text is parsed as HTML so that its middle part is drawn in the
                            // red font.
                            textView.setText(Html.fromHtml(text));
                            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(activity);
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

    /**
     * step 2 :request permission
     */
    public void requestLivePermission() {
        // A denial ends the flow silently, since onDenied does nothing.
        permissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                startLive();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * step 3 create and open live
     */
    private void startLive() {
        createLive();
    }

    /**
     * Handles the createLive response. It parses the whole result into ReadyOpenBean and starts
     * StartLiveActivity with it.
     */
    private class CreateLiveCallback extends ApiCallback {

        private CreateLiveCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(String error) {
            hideLoading();
            UiUtils.showToast(UiUtils.getStringById(R.string.readylive_error));
        }

        @Override
        public void onSuccess(JSONObject result) {
            super.onSuccess(result);
            hideLoading();
            AppLogger.logDebug(TAG, "CreateLiveResult:" + result);
            try {
                ReadyOpenBean bean = gson.fromJson(result.toString(), ReadyOpenBean.class);
                Bundle       bundle = new Bundle();
                // The bean goes into a Bundle under "ReadyOpenBean", and that Bundle is put as an
                // extra under the same key; the receiver has to read the bundle first, then the
                // bean.
                bundle.putSerializable("ReadyOpenBean", bean);
                Intent intent = new Intent(BaseOpenLiveActivity.this, StartLiveActivity.class);
                intent.putExtra("ReadyOpenBean", bundle);
                startActivity(intent);
                hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onError(int code, String message, String url) {
            super.onError(code, message, url);
            hideLoading();
        }
    }

    private void createLive() {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        UserBean userBean = App.getInstance().getLoginUser();
        // The start time is the current moment formatted by DataUtils.formatDateLocal.
        String   stime    = "" + DataUtils.formatDateLocal(new Date(System.currentTimeMillis()));
        // Needs a logged-in user: a null result from getLoginUser() throws here.
        ApiClient.getInstance().createLive(userBean.getUid(), stime, userBean.getToken(), this, new CreateLiveCallback(this));
    }


    /**
     * @param classid a single lesson must have classid
     */
    public void openClassLive(@NonNull String classid, @NonNull String topicid) {
        // An empty id shows a toast with its value and returns before any loading dialog appears.
        if (TextUtils.isEmpty(classid)) {
            UiUtils.showToast("classId=" + classid);
            return;
        }
        if (TextUtils.isEmpty(topicid)) {
            UiUtils.showToast("topicId=" + topicid);
            return;
        }
        showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(classid, topicid, activity, new ApiCallback(activity) {

            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                AppLogger.logDebug(TAG, "getClassLiveInfo:" + result);
                try {
                    // Only the first array element is used; an empty array throws, and the catch
                    // below only prints it.
                    Object     jo       = result.get(0);
                    LiveJson   liveBean = gson.fromJson(jo.toString(), LiveJson.class);
                    // topic_id wins; topicid is the fallback when topic_id is empty.
                    String topicId =
                        TextUtils.isEmpty(liveBean.topic_id) ? liveBean.topicid : liveBean.topic_id;
                    // The topic id is passed as the book id for the details lookup.
                    openWithBookDetails(topicId, liveBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                hideLoading();
            }

            @Override
            public void onError(int code, String message, String url) {
                super.onError(code, message, url);
                hideLoading();
            }
        });
    }

    private void openWithBookDetails(String bookId, final LiveJson json) {
        // Error and failure still call openLive, so the book details only add the language step.
        // On success the details' bookid is passed to LanguageRequester before opening.
        ApiClient.getInstance().getBookDetails(bookId, "1", this, new ApiCallback(this) {
            @Override
            public void onError(int code, String message, String url) {
                super.onError(code, message, url);
                openLive(json);
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                openLive(json);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    DetailsBean mDetailsResult = new Gson().fromJson(result.getString("info"), DetailsBean.class);
                    String mBid = mDetailsResult.bookid;
                    confirmThenOpen(mBid, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void confirmThenOpen(String bookId, final LiveJson json) {
        LanguageRequester.request(this, bookId, new LanguageRequester.LanguageCallback() {
            @Override
            public void onResult(boolean result) {
                // The boolean result is ignored; the lesson opens whatever the language request
                // reports.
                openLive(json);
            }
        });
    }


    public void openSchoolTopic(final @NonNull String bid, @NonNull String topicid) {
        // Unlike openClassLive, empty ids return silently without a toast.
        if (TextUtils.isEmpty(bid)) {

            return;
        }

        if (TextUtils.isEmpty(topicid)) {

            return;
        }

        showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getSchoolTopicInfo(bid, topicid, activity, new ApiCallback(activity) {

            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                AppLogger.logDebug(TAG, "getSchoolTopicInfo:" + result);
                try {
                    Object     jo       = result.get(0);
                    LiveJson   liveBean = gson.fromJson(jo.toString(), LiveJson.class);
                    // The caller's bid is written onto the parsed bean before it is opened.
                    liveBean.bid = bid;
                    openLive(liveBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(int code, String message, String url) {
                super.onError(code, message, url);
                hideLoading();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                hideLoading();
            }
        });

    }

    /**
     * The guest and logged-in branches differ only in saving the bean through LoginUtils and in
     * the flags passed on. An is_live of "0" means a recording, playable only when sample_lesson
     * is non-empty and not "0"; otherwise the can_open toast shows. Any other is_live opens the
     * live room, through a different launchLiveRoom overload depending on whether classid is set.
     * Example: logged out, is_live "0", sample_lesson "1" leads to playRecord(json, true).
     */
    private void openLive(LiveJson json) {
        //open a single lesson
        if (UiUtils.isClickAllowed()) {
            if (!UiUtils.isLogin()) {
                LoginUtils.saveLiveJson(json);
                //un login
                if ("0".equals(json.is_live)) {
                    //record video
                    if (!TextUtils.isEmpty(json.sample_lesson) && !"0".equals(json.sample_lesson)) {
                        //can try listen
                        playRecord(json, true);
                    } else {
                        UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                    }

                } else {
                    if (!TextUtils.isEmpty(json.classid)) {
                        VideoPlayerActivity.launchLiveRoom(activity, json);
                    } else {
                        VideoPlayerActivity.launchLiveRoom(activity, json, true, true);
                    }
                }
            } else {
                if ("0".equals(json.is_live)) {//record video
                    if (!TextUtils.isEmpty(json.sample_lesson) && !"0".equals(json.sample_lesson)) {
                        //can try listen
                        playRecord(json, false);
                    } else {
                        UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                    }

                } else {
                    if (!TextUtils.isEmpty(json.classid)) {
                        VideoPlayerActivity.launchLiveRoom(activity, json, false);
                    } else {
                        VideoPlayerActivity.launchLiveRoom(activity, json, false, false);
                    }
                }
            }
        }
    }

    private void playRecord(final LiveJson json, final boolean is_guest) {
        // Without a record_id no request is made and the can_open toast shows instead.
        if (json != null && json.record_id != null) {
            showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
            ApiClient.getInstance().getRecordUrl(json.record_id, this, new ApiCallback(activity) {
                @Override
                public void onError(int code, String message, String url) {
                    super.onError(code, message, url);
                    hideLoading();
                }

                @Override
                public void onFailure(String errorMessage) {
                    super.onFailure(errorMessage);
                    hideLoading();
                }

                @Override
                public void onSuccess(JSONArray result) {
                    super.onSuccess(result);
                    hideLoading();
                    try {
                        // The url from the first array element overwrites video_url before the
                        // record room opens with the guest flag.
                        json.video_url = result.getJSONObject(0).getString("url");
                        VideoPlayerActivity.openRecordRoom(activity, json, is_guest);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
        }
    }


}
