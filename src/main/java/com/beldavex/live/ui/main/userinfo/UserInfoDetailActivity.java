/*
 * Shows the logged-in user's profile and lets the user edit it. Every onResume asks the server for
 * the current user; UserInfoFetchCallback parses the first array element into userBean, and
 * bindUserInfo fills the rows. Text rows open UserInfoChangeActivity with an edit_type key and the
 * current value. The gender row calls the update API directly. The avatar row goes through a
 * permission check (request 5 or 6), the camera or the gallery (results 1 or 2), the system crop
 * (result 0), and finally an upload. The fields captureUri, cropPath and cropFile carry data
 * between these steps, and successful avatar or gender changes are written back to the app-wide
 * login user.
 */
package com.beldavex.live.ui.main.userinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.FileUtils;
import com.beldavex.live.utils.ImageUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.popup.TakePhotoPopup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料编辑界面
 *
 */
public class UserInfoDetailActivity extends SimpleActivity {
    private static final String TAG = "UserInfoDetailActivity";
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_userinfo_proP)
    AvatarView mIvUserinfoProP;
    @BindView(R.id.rl_userinfo_proP)
    RelativeLayout mRlUserinfoProP;
    @BindView(R.id.tv_userinfo_FullName)
    TextView mTvUserinfoFullName;
    @BindView(R.id.rl_userinfo_FullName)
    RelativeLayout mRlUserinfoFullName;
    @BindView(R.id.tv_userinfo_NickName)
    TextView mTvUserinfoNickName;
    @BindView(R.id.rl_userinfo_NickName)
    RelativeLayout mRlUserinfoNickName;
    @BindView(R.id.iv_userinfo_gender)
    ImageView mIvUserinfoGender;
    @BindView(R.id.rl_userinfo_gender)
    RelativeLayout mRlUserinfoGender;
    @BindView(R.id.tv_userinfo_tele)
    TextView mTvUserinfoTele;
    @BindView(R.id.rl_userinfo_tele)
    RelativeLayout mRlUserinfoTele;
    @BindView(R.id.tv_userinfo_email)
    TextView mTvUserinfoEmail;
    @BindView(R.id.rl_userinfo_email)
    RelativeLayout mRlUserinfoEmail;
    @BindView(R.id.tv_userinfo_sns1)
    TextView mTvUserinfoSns1;
    @BindView(R.id.tv_userinfo_snsdata1)
    TextView mTvUserinfoSnsData1;
    @BindView(R.id.rl_userinfo_sns1)
    RelativeLayout mRlUserinfoWechat;
    @BindView(R.id.tv_userinfo_sns2)
    TextView mTvUserinfoSns2;
    @BindView(R.id.tv_userinfo_snsdata2)
    TextView mTvUserinfoSnsData2;
    @BindView(R.id.rl_userinfo_sns2)
    RelativeLayout mRlUserinfoFb;
    @BindView(R.id.tv_userinfo_sns3)
    TextView mTvUserinfoSns3;
    @BindView(R.id.tv_userinfo_snsdata3)
    TextView mTvUserinfoSnsData3;
    @BindView(R.id.rl_userinfo_sns3)
    RelativeLayout mRlUserinfoQq;
    @BindView(R.id.tv_userinfo_country)
    TextView mTvUserinfoCountry;
    @BindView(R.id.rl_userinfo_country)
    RelativeLayout mRlUserinfoCountry;
    @BindView(R.id.tv_userinfo_createDate)
    TextView mTvUserinfoCreateDate;
    /**
     * Created on the first avatar tap and reused afterwards. Mode 0 makes its two callbacks mean
     * camera and gallery.
     */
    private TakePhotoPopup avatarPopup;
    /**
     * Created on the first gender tap with mode 1. The same two listener callbacks are reused here
     * to mean the two gender choices.
     */
    private TakePhotoPopup genderPopup;
    /**
     * Holds "take" or "picture" while a runtime permission request is pending, so
     * onRequestPermissionsResult can resume the right action.
     */
    private String pendingAction;
    /**
     * Width and height in pixels requested from the crop tool. The 1:1 aspect ratio keeps the
     * result square at 400 by 400.
     */
    private static final int OUTPUT_SIZE = 400;
    /**
     * Directory on external storage where buildCropUri creates it if missing and writes crop
     * output files.
     */
    private static final String PORTRAIT_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhoneLive/Portrait/";
    private String photoPath;
    /**
     * Output location handed to the camera. Request 1 crops this Uri instead of reading the
     * returned Intent.
     */
    private Uri captureUri;
    /**
     * Set together with cropPath and cropFile by buildCropUri. The crop tool writes to this Uri,
     * and uploadAvatar later reads the same file by path.
     */
    private Uri cropUri;
    private String cropPath;
    private File cropFile;
    /**
     * Null until the first successful fetch. bindUserInfo and parseSnsOrder read it without a null
     * check, so they must run only after UserInfoFetchCallback assigns it.
     */
    private UserBean userBean;
    /**
     * Shared between the gender click handlers and GenderUpdateCallback. It holds "1" or "2" when
     * set from the popup, or the server value after a bind.
     */
    private String sex;
    /**
     * Kept as a field; uploadAvatar starts the upload only when it is non-null.
     */
    private Bitmap avatarBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo_detail;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.information), false);
    }

    /**
     * A single handler serves every bound row. Clicks on both the avatar row and the avatar image
     * open the same popup.
     */
    @OnClick({R.id.rl_userinfo_proP, R.id.iv_userinfo_proP, R.id.rl_userinfo_FullName, R.id.rl_userinfo_NickName, R.id.rl_userinfo_gender, R.id.rl_userinfo_tele, R.id.rl_userinfo_email, R.id.rl_userinfo_sns1, R.id.rl_userinfo_sns2, R.id.rl_userinfo_sns3, R.id.rl_userinfo_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_userinfo_proP://头像
            case R.id.iv_userinfo_proP:
                // The popup is kept across taps, but the listener is replaced on each tap.
                if (avatarPopup == null) {
                    avatarPopup = new TakePhotoPopup(this, 0);
                }
                avatarPopup.setTakePhotoListener(new TakePhotoPopup.TakePhotoListener() {
                    @Override
                    public void onTakePhoto() {
                        takePhotoWithPermission();
                    }

                    @Override
                    public void onPickPicture() {
                        pickPhotoWithPermission();
                    }
                });
                avatarPopup.show(mIvUserinfoProP);
                break;
            case R.id.rl_userinfo_FullName://全名
                // Each text row passes its displayed, trimmed text as edit_default. The editing
                // screen starts from the current value, while edit_type tells it which field is
                // being changed.
                Intent intent = new Intent(UserInfoDetailActivity.this, UserInfoChangeActivity.class);
                intent.putExtra("edit_type", "fullName");
                intent.putExtra("edit_default", mTvUserinfoFullName.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.rl_userinfo_NickName://昵称
                Intent intent2 = new Intent(UserInfoDetailActivity.this, UserInfoChangeActivity.class);
                intent2.putExtra("edit_type", "niceName");
                intent2.putExtra("edit_default", mTvUserinfoNickName.getText().toString().trim());
                startActivity(intent2);
                break;
            case R.id.rl_userinfo_gender://性别
                // A tap on the first option sends "1" and a tap on the second sends "2". Each
                // choice is sent to the server at once, with no confirmation step.
                if (genderPopup == null)
                    genderPopup = new TakePhotoPopup(this, 1);
                genderPopup.setTakePhotoListener(new TakePhotoPopup.TakePhotoListener() {
                    @Override
                    public void onTakePhoto() {
                        // The value is stored before the request because GenderUpdateCallback
                        // reads the field, not the request. If a second choice is made before the
                        // first reply arrives, the first success shows the later value.
                        sex = "1";
                        // The fourth argument here is the anonymous listener, not the activity,
                        // because this inside the inner class refers to the listener.
                        ApiClient.getInstance().updateUserInfo(LiveUtils.buildJsonPair("sex", String.valueOf(sex)),
                                UserInfoDetailActivity.this.getLoginUid(), UserInfoDetailActivity.this.getToken(), this, new GenderUpdateCallback(UserInfoDetailActivity.this));
                    }

                    @Override
                    public void onPickPicture() {
                        sex = "2";
                        ApiClient.getInstance().updateUserInfo(LiveUtils.buildJsonPair("sex", String.valueOf(sex)),
                                UserInfoDetailActivity.this.getLoginUid(), UserInfoDetailActivity.this.getToken(), this, new GenderUpdateCallback(UserInfoDetailActivity.this));
                    }
                });
                genderPopup.show(mIvUserinfoGender);
                break;
            case R.id.rl_userinfo_tele://电话
                Intent intent3 = new Intent(UserInfoDetailActivity.this, UserInfoChangeActivity.class);
                intent3.putExtra("edit_type", "mobile");
                intent3.putExtra("edit_default", mTvUserinfoTele.getText().toString().trim());
                startActivity(intent3);
                break;
            case R.id.rl_userinfo_email://邮箱
                Intent intent4 = new Intent(UserInfoDetailActivity.this, UserInfoChangeActivity.class);
                intent4.putExtra("edit_type", "email");
                intent4.putExtra("edit_default", mTvUserinfoEmail.getText().toString().trim());
                startActivity(intent4);
                break;
            case R.id.rl_userinfo_sns1://sns1
                // The row's label is mapped back to a key by UiUtils.getAccountTypeKey. Since
                // bindSnsItems sets the labels from order_media, the edit_type sent follows the
                // server's ordering rather than the row position.
                String temp = UiUtils.getAccountTypeKey(mTvUserinfoSns1.getText().toString().trim());
                Intent intent5 = new Intent(UserInfoDetailActivity.this, UserInfoChangeActivity.class);
                intent5.putExtra("edit_type", temp);
                intent5.putExtra("edit_default", mTvUserinfoSnsData1.getText().toString().trim());
                startActivity(intent5);
                break;
            case R.id.rl_userinfo_sns2://sns2
                String temp2 = UiUtils.getAccountTypeKey(mTvUserinfoSns2.getText().toString().trim());
                Intent intent6 = new Intent(UserInfoDetailActivity.this, UserInfoChangeActivity.class);
                intent6.putExtra("edit_type", temp2);
                intent6.putExtra("edit_default", mTvUserinfoSnsData2.getText().toString().trim());
                startActivity(intent6);
                break;
            case R.id.rl_userinfo_sns3://sns3
                String temp3 = UiUtils.getAccountTypeKey(mTvUserinfoSns3.getText().toString().trim());
                Intent intent7 = new Intent(UserInfoDetailActivity.this, UserInfoChangeActivity.class);
                intent7.putExtra("edit_type", temp3);
                intent7.putExtra("edit_default", mTvUserinfoSnsData3.getText().toString().trim());
                startActivity(intent7);
                break;
            default:
                break;
        }
    }

    /**
     * On API 23 and above, both CAMERA and READ_EXTERNAL_STORAGE must already be granted before
     * the camera starts. If either is missing, both are requested under code 5. Below API 23,
     * permissions come from the install, so the camera opens directly.
     */
    private void takePhotoWithPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        5);
                // requestPermissions returns at once and the result arrives later, so setting the
                // marker after the call still happens before the callback can run.
                pendingAction = "take";
            } else {
                captureImage();
            }
        } else {
            captureImage();
        }
    }

    /**
     * 调用系统拍照
     */
    private void captureImage() {
        String photo_dir = "";
        // Only a mounted external storage sets photo_dir. Otherwise it stays empty, which makes
        // the next check show the SD card message and stop.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            photo_dir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/phonelive/Camera/";
            File mCameraDir = new File(photo_dir);
            if (!mCameraDir.exists()) {
                mCameraDir.mkdirs();
            }
        }
        if (StringUtils.isEmpty(photo_dir)) {
            UiUtils.showToastById(R.string.checkSD);
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String filename = "phonelive_" + dateFormat.format(new Date()) + ".jpg";
        File output = new File(photo_dir, filename);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureUri = FileProvider.getUriForFile(getApplicationContext(), "com.beldavex.live.fileprovider", output);//通过FileProvider创建一个content类型的Uri进行封装
        } else {
            captureUri = Uri.fromFile(output);
        }
        photoPath = photo_dir + filename;
        String origUri = Uri.decode(captureUri.toString());
        AppLogger.logDebug(this.getClass().getName() + "==", "origUri = " + origUri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to captureUri. This is why case
        // 1 in onActivityResult ignores the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app read the content Uri. Without this grant, the FileProvider Uri
            // would not be accessible to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Request code 1 sends the result to the capture branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Same pattern as takePhotoWithPermission, but only storage read is needed. It uses request
     * code 6 and the "picture" marker.
     */
    private void pickPhotoWithPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        6);
                pendingAction = "picture";
            } else {
                pickImageFromGallery();
            }
        } else {
            pickImageFromGallery();
        }
    }

    private void pickImageFromGallery() {
        // Before API 19 a generic GET_CONTENT chooser is used; later versions use ACTION_PICK on
        // external media images. Both report back under request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 低于4.4的版本
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, ""),
                    2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, ""),
                    2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 5 comes from the camera path and code 6 from the gallery path. Any other code is
        // ignored.
        switch (requestCode) {
            case 5:
                // Code 5 asked for two permissions, so entries 0 (camera) and 1 (storage) must
                // both be granted to go on.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // Only a non-empty marker other than "take" reroutes to the gallery flow. An
                    // empty or null marker falls back to the camera.
                    if (!TextUtils.isEmpty(pendingAction) && !pendingAction.equals("take"))
                        pickPhotoWithPermission();
                    else
                        captureImage();
                } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // A refused camera permission is reported first. The storage message appears
                    // only when the camera was granted but storage was not.
                    UiUtils.showToastById(R.string.camera_refuse);
                } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    UiUtils.showToastById(R.string.sd_refuse);
                }
                break;
            case 6:
                // A refusal or an empty result array, for example when the dialog was interrupted,
                // both show the storage refusal message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                } else {
                    UiUtils.showToastById(R.string.sd_refuse);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from the camera, gallery or crop all stop here, so nothing
        // is cropped or uploaded.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1://拍照后，结果回调
                // Crops the file the camera was told to write, as recorded in captureUri by
                // captureImage.
                cropImage(captureUri);
                break;

            case 2://读取图库后，结果回调
                // The gallery returns the chosen image's Uri in the Intent's data.
                cropImage(data.getData());
                break;

            case 0://裁切后，结果回调
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                // Runs after the crop tool has written to cropUri. uploadAvatar uses the cropPath
                // and cropFile set by the same buildCropUri call.
                uploadAvatar();
                break;

            default:
                break;
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // The loading dialog appears before validation, so every failure branch below must call
        // hideLoading.
        showLoading(UiUtils.getStringById(R.string.upload_avatar), false);
        // A missing crop path or file means the crop output was not written. The user sees an
        // error and no upload happens.
        if (StringUtils.isEmpty(cropPath) || !cropFile.exists()) {
            UiUtils.showToastById(R.string.upload_error);
            hideLoading();
        } else {
            // Decoding a small 200 by 200 sample checks that the crop file is a readable image
            // before sending it. The original cropFile, not this bitmap, is what gets uploaded.
            avatarBitmap = ImageUtils.decodeSampledBitmap(cropPath, 200, 200);
        }
        if (avatarBitmap != null) {
            try {
                // Uploads the cropped file with the login uid and token. Each callback path below
                // ends by hiding the loading dialog.
                ApiClient.getInstance().uploadFile(UserInfoDetailActivity.this.getLoginUid(), UserInfoDetailActivity.this.getToken(), cropFile, this,
                        new ApiCallback(this) {

                            @Override
                            public void onError(int code, String msg, String action) {
                                super.onError(code, msg, action);
                                // Two specific error codes get their own messages. Any other code
                                // only gets the base class's handling.
                                switch (code) {
                                    case 1115:
                                        UiUtils.showToast(UserInfoDetailActivity.this.getString(R.string.failure_to_modify));
                                        break;
                                    case 1118:
                                        UiUtils.showToastById(R.string.upload_error2);
                                        break;
                                }
                                hideLoading();
                            }

                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                                UiUtils.showToastById(R.string.upload_error2);
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(JSONArray result) {
                                super.onSuccess(result);
                                UiUtils.showToastById(R.string.upload_sucess);
                                AppLogger.logDebug(getClass().getName() + "==", "result=" + result.toString());
                                // Changes the shared login user in place. If parsing fails, the
                                // bean keeps its old avatar values, but the view and store are
                                // still refreshed below.
                                UserBean bean = App.getInstance().getLoginUser();
                                try {
                                    // The server reply is an array whose first object holds the
                                    // new avatar and avatar_thumb URLs.
                                    JSONObject o = result.getJSONObject(0);
                                    bean.setAvatar(o.getString("avatar"));
                                    bean.setAvatar_thumb(o.getString("avatar_thumb"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mIvUserinfoProP.setAvatarUrl(bean.getAvatar());
                                // Saves the changed bean app-wide, so other screens that read the
                                // login user see the new avatar.
                                App.getInstance().updateUser(bean);
                                hideLoading();
                            }
                        });
            } catch (Exception e) {
                // Catches exceptions thrown while starting the upload, so the loading dialog does
                // not stay open.
                UiUtils.showToastById(R.string.upload_error);
                hideLoading();
            }
        }
    }

    /**
     * 调用系统裁切
     *
     * @param uri 待裁切图片的Uri
     */
    private void cropImage(Uri uri) {
        // A null source, such as a gallery result without data, is dropped without starting the
        // crop tool.
        if (uri == null) return;
        // Uses the crop action name that system camera and gallery apps handle. Its extras below
        // follow that action's convention.
        Intent it = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Called before the Intent is sent because it also sets cropPath and cropFile, which the
        // crop result handler relies on.
        Uri croputri = buildCropUri(uri);
        it.setDataAndType(uri, "image/*");
        // The crop tool writes its result to this Uri instead of returning it in the Intent.
        it.putExtra(MediaStore.EXTRA_OUTPUT, croputri);
        it.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        it.putExtra("aspectX", 1);
        it.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        it.putExtra("outputX", OUTPUT_SIZE);
        it.putExtra("outputY", OUTPUT_SIZE);
        // Together with outputX and outputY, these ask the tool to scale the selection to the
        // requested 400 pixel size, even when the chosen area is smaller.
        it.putExtra("scale", true);
        it.putExtra("scaleUpIfNeeded", true);

        // On API 24 and above, the crop output is a FileProvider content Uri. Every activity that
        // can handle the Intent needs write access to it before the Intent is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //获取系统裁剪工具的包名
            List<ResolveInfo> resInfoList =
                    getPackageManager()
                            .queryIntentActivities(
                                    it,
                                    PackageManager.MATCH_DEFAULT_ONLY);
            // If no installed app handles the crop action, the flow stops with a message and no
            // upload is attempted.
            if (resInfoList.size() == 0) {
                UiUtils.showToast("没有合适的相机应用程序");
                return;
            }
            //给所有对裁剪工具有访问权限的包名授权
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // The grant is given to every matching package, because the chooser's final pick
                // is not known when the Intent is built.
                grantUriPermission(
                        packageName,
                        croputri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // Request code 0 sends the crop result to the upload branch of onActivityResult.
        startActivityForResult(it, 0);
    }

    /**
     * 创建裁切Uri
     *
     * @param uri 原图片的Uri
     * @return 裁切输出的Uri，无SD卡时为null
     */
    private Uri buildCropUri(Uri uri) {
        // Creates the crop output only when external storage is mounted. Otherwise the user is
        // told to check the SD card and null is returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File mPortriatDir = new File(PORTRAIT_DIR);
            if (!mPortriatDir.exists()) {
                mPortriatDir.mkdirs();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("");
            String datestamp = dateFormat.format(new Date());
            String extension;
            // The source path is tried first without a Context and then with one. The path is
            // needed only to copy its file extension.
            String thePath = ImageUtils.getPathFromUri(uri);
            AppLogger.logDebug(this.getClass().getName() + "==", "thePath=" + thePath);
            if (StringUtils.isEmpty(thePath)) {
                thePath = ImageUtils.getPathFromUri(this, uri);
            }
            // Keeps the source's format in the crop file name. For example, a source ending in
            // .png gives a crop file ending in .png, and a path with no extension, or none found,
            // gives .jpg.
            extension = FileUtils.getFileExtension(thePath);
            if (StringUtils.isEmpty(extension)) {
                extension = "jpg";
            }
            String cropFileName = "phonelive_crop_" + datestamp + "." + extension;
            // These three fields must describe the same file: the crop tool writes through
            // cropUri, and uploadAvatar checks and sends cropPath and cropFile.
            cropPath = PORTRAIT_DIR + cropFileName;
            cropFile = new File(cropPath);
            // Uses the same FileProvider-or-file-Uri choice as captureImage, for the same API 24
            // boundary.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cropUri = FileProvider.getUriForFile(getApplicationContext(), "com.beldavex.live.fileprovider", cropFile);//通过FileProvider创建一个content类型的Uri进行封装
            } else {
                cropUri = Uri.fromFile(cropFile);
            }
            return cropUri;
        } else {
            UiUtils.showToastById(R.string.checkSD);
            return null;
        }
    }

    /**
     * Opens the social-account screen with the tapped position as an extra.
     */
    private void openSnsActivity(int position) {
        Intent intent = new Intent(activity, SNSActivity.class);
        intent.putExtra("sns_click_position", position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sns_userbean", userBean);
        startActivity(intent);
    }

    /**
     * Asks the server for the login user. The reply is handled by UserInfoFetchCallback, which
     * fills userBean and rebinds the views.
     */
    private void fetchUserInfo() {
        ApiClient.getInstance().getUserInfo(getLoginUid(), getToken(), this, new UserInfoFetchCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Drops the popup references so a later create builds new popups for the new activity
        // instance.
        super.onDestroy();
        if (avatarPopup != null) {
            avatarPopup = null;
        }
        if (genderPopup != null) {
            genderPopup = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows edits made in UserInfoChangeActivity as soon as the
        // user returns.
        fetchUserInfo();
    }

    //绑定数据
    private void bindUserInfo() {
        // Copies every displayed profile field from userBean. The sex field is also refreshed, so
        // a later gender success stores the value chosen after this bind.
        mIvUserinfoProP.setAvatarUrl(userBean.getAvatar());//头像
        mTvUserinfoFullName.setText(userBean.getFull_name());//全名
        mTvUserinfoNickName.setText(userBean.getUser_nicename());//昵称
        sex = userBean.getSex();
        // LiveUtils.getGenderDrawable maps the sex string to an icon. GenderUpdateCallback uses
        // the same mapping after a change.
        mIvUserinfoGender.setImageResource(LiveUtils.getGenderDrawable(sex));//性别
        mTvUserinfoTele.setText(userBean.getMobile());//电话
        mTvUserinfoEmail.setText(userBean.getUser_email());//邮箱
        // The three social rows are bound in the order given by the server's order_media string.
        bindSnsItems();
        mTvUserinfoCountry.setText(userBean.getCity());//国家
        mTvUserinfoCreateDate.setText(userBean.getCreate_time());//创建时间
    }

    /**
     * Splits order_media on "=" into row keys. For example, "2=0=1" puts key 2 in the first row,
     * key 0 in the second and key 1 in the third.
     */
    private String[] parseSnsOrder()
    {
        String order_media = userBean.getOrder_media();
        // A string without "=" falls back to the fixed order 0, 1, 2. bindSnsItems reads indices 0
        // to 2, so a split result must have at least three parts.
        if(order_media.contains("="))
            return order_media.split("=");
        else
            return new String[]{"0","1","2"};
    }
    private void bindSnsItems()
    {
        String[] snsKeys = parseSnsOrder();

        // Each row gets a label and a value from the same key, so a row's name and data always
        // refer to the same account type.
        mTvUserinfoSns1.setText(UiUtils.getAccountTypeName(snsKeys[0]));
        mTvUserinfoSnsData1.setText(UiUtils.getAccountValue(snsKeys[0],userBean));
        mTvUserinfoSns2.setText(UiUtils.getAccountTypeName(snsKeys[1]));
        mTvUserinfoSnsData2.setText(UiUtils.getAccountValue(snsKeys[1],userBean));
        mTvUserinfoSns3.setText(UiUtils.getAccountTypeName(snsKeys[2]));
        mTvUserinfoSnsData3.setText(UiUtils.getAccountValue(snsKeys[2],userBean));
    }


    /**
     * Handles the reply to fetchUserInfo. A failure only gets the base class's handling, and the
     * rows keep whatever they showed before.
     */
    private class UserInfoFetchCallback extends ApiCallback {
        public UserInfoFetchCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            AppLogger.logDebug(TAG, "UserInfoResult:" + result);
            try {
                // The first array element is a JSON string that Gson turns into a UserBean. The
                // parsed bean replaces userBean before bindUserInfo reads it.
                userBean = gson.fromJson(result.getString(0), UserBean.class);
                bindUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Handles the reply to a gender change. On success, the icon and the app-wide login user are
     * updated from the shared sex field; on failure, only a message is shown.
     */
    private class GenderUpdateCallback extends ApiCallback {
        private GenderUpdateCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            UiUtils.showToastById(R.string.change_sex_error);
        }

        @Override
        public void onSuccess(JSONArray result) {
            super.onSuccess(result);
            AppLogger.logDebug(TAG, "UserInfoResult:" + result);
            // The icon changes only after the server accepts the change, so a failed request
            // leaves the old gender showing.
            mIvUserinfoGender.setImageResource(LiveUtils.getGenderDrawable(sex));//性别
            UserBean bean = App.getInstance().getLoginUser();
            // Changes the shared login user in place and saves it, so other screens see the new
            // gender without another fetch.
            bean.setSex(sex);
            App.getInstance().updateUser(bean);
        }
    }
}
