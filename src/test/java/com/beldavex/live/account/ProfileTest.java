/*
 * Tests editing the profile against the test servers: nickname, gender, avatar and signature. Each
 * test registers a fresh number and signs it in, so a new account's nickname starts out as its
 * phone number, and the tests wait for that before acting. The edit screens are reached either by
 * tapping through the profile, where Screens.next checks and builds the started screen, or by
 * building them directly with the extras the profile would send. Results are checked on the server
 * reply, on the saved login user and on the reopened screen.
 */
package com.beldavex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.main.userinfo.EditInfoActivity;
import com.beldavex.live.ui.main.userinfo.UserInfoChangeActivity;
import com.beldavex.live.ui.main.userinfo.UserInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import api.ApiClient;

/** The profile: nickname, gender and signature saved on the server and shown again. */
@RunWith(LiveTestRunner.class)
public class ProfileTest {

    @Test
    public void aNewNicknameIsSavedAndShownWhenTheProfileComesBack() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        // The controller is kept so the profile can be paused and resumed later.
        ActivityController<UserInfoDetailActivity> controller = Robolectric.buildActivity(UserInfoDetailActivity.class).setup();
        UserInfoDetailActivity profile = controller.get();
        // The profile fetches the user from the server, so the test waits until the nickname row
        // shows the number.
        Screens.waitFor(() -> Screens.text(profile, R.id.tv_userinfo_NickName).equals(phone));

        Screens.click(profile, R.id.rl_userinfo_NickName);
        UserInfoChangeActivity change = Screens.next(profile, UserInfoChangeActivity.class);
        // The edit box opens filled with the current nickname.
        assertEquals(phone, Screens.text(change, R.id.et_user_info_edit));
        // newPhone numbers begin with "139", so "13900012345" gives "Nick00012345", unique to this
        // run.
        String nickname = "Nick" + phone.substring(3);
        Screens.type(change, R.id.et_user_info_edit, nickname);
        Screens.click(change, R.id.btn_edit_save);
        // The change screen closes itself once the server accepts the name.
        Screens.waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.editsuccess), Screens.toast());

        // Coming back to the profile is expected to fetch the user again and show the new name.
        controller.pause().resume();
        Screens.waitFor(() -> Screens.text(profile, R.id.tv_userinfo_NickName).equals(nickname));
        assertEquals(nickname, App.getInstance().getLoginUser().getUser_nicename());
    }

    @Test
    public void aNicknameAnotherUserHasIsRefused() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        // The extras match what the profile passes: the kind of field to edit and its current
        // value.
        android.content.Intent intent = new android.content.Intent(App.getInstance(), UserInfoChangeActivity.class)
                .putExtra("edit_type", "niceName").putExtra("edit_default", phone);
        UserInfoChangeActivity change = Robolectric.buildActivity(UserInfoChangeActivity.class, intent).setup().get();
        // The test's name relies on another user on the test server already holding this nickname.
        Screens.type(change, R.id.et_user_info_edit, "Ms Brown");
        Screens.click(change, R.id.btn_edit_save);
        Screens.waitFor(() -> Screens.toast().equals(change.getString(R.string.nickname_exists)));

        assertFalse(change.isFinishing());
        // A refused name must not reach the saved login user.
        assertEquals(phone, App.getInstance().getLoginUser().getUser_nicename());
    }

    @Test
    public void theGenderPickedIsSavedAndShownAgain() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class).setup().get();
        Screens.waitFor(() -> Screens.text(profile, R.id.tv_userinfo_NickName).equals(phone));
        Screens.click(profile, R.id.rl_userinfo_gender);
        // The gender choice appears as a popup window on the application, not as a dialog.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        // The first option of the popup is expected to set sex to "2", shown below as the female
        // icon.
        UserView.tap(popup.getContentView().findViewById(R.id.tv_take_pic));
        Screens.waitFor(() -> "2".equals(App.getInstance().getLoginUser().getSex()));

        // A second profile screen reads the stored user again, so the icon shows what was saved
        // and not the tap.
        UserInfoDetailActivity again = Robolectric.buildActivity(UserInfoDetailActivity.class).setup().get();
        Screens.waitFor(() -> Screens.text(again, R.id.tv_userinfo_NickName).equals(phone));
        ImageView gender = again.findViewById(R.id.iv_userinfo_gender);
        assertEquals(R.drawable.global_female, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anAvatarIsPickedFromTheGalleryWithoutTheCameraAndACropThatSavedNothingLeavesTheScreenFree() {
        String phone = Screens.register(Screens.newPhone(), "first11");
        Screens.signIn(phone, "first11");
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class).setup().get();
        Screens.waitFor(() -> Screens.text(profile, R.id.tv_userinfo_NickName).equals(phone));
        // Only storage is granted, so the camera permission stays refused and the option must fall
        // back to the gallery.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // the camera is refused
        Screens.click(profile, R.id.rl_userinfo_proP);
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        UserView.tap(popup.getContentView().findViewById(R.id.tv_take_pic));
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the gallery did not open", gallery);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A crop activity is registered for the crop intent on the picked image, so that the
        // package manager can resolve it.
        ResolveInfo cropper = new ResolveInfo(); // the phone's crop tool
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.android.gallery3d";
        shadowOf(App.getInstance().getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), cropper);
        // The gallery answers with the picked image, and the screen then asks for a crop.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers OK with an empty intent, so no cropped file comes back.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The screen must report the failed upload and dismiss its progress dialog instead of
        // leaving it up.
        assertEquals(profile.getString(R.string.upload_error), Screens.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignatureIsSavedOnTheServerAndComesBackWithTheProfile() throws Exception {
        String phone = Screens.register(Screens.newPhone(), "first11");
        UserBean user = Screens.signIn(phone, "first11");
        // The signature editor is opened directly, with an empty current signature.
        android.content.Intent intent = new android.content.Intent(App.getInstance(), EditInfoActivity.class)
                .putExtra(EditInfoActivity.EXTRA_TYPE, EditInfoActivity.KEY_SIGNATURE).putExtra(EditInfoActivity.EXTRA_DEFAULT, "");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        Screens.type(edit, R.id.edit_input, "Loves green tea");
        Screens.click(edit, R.id.btn_edit_save);
        Screens.waitFor(edit::isFinishing);

        // Asking the server directly shows the signature was stored there and not only in the
        // local user.
        Screens.Reply profile = new Screens.Reply();
        ApiClient.getInstance().getUserInfo(user.getUid(), user.getToken(), "test", profile);
        assertEquals("Loves green tea", profile.await().getJSONObject(0).getString("signature"));
        assertEquals("Loves green tea", App.getInstance().getLoginUser().getSignature());
    }
}
