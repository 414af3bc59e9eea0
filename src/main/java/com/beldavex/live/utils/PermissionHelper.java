/*
 * Checks the six live permissions and, when any is missing, asks for all of them through a
 * headless fragment attached to the activity, which turns the system's answer into one onGranted
 * or onDenied call. request and RequestFragment share the callback field: request stores it, and
 * the fragment reads it once and clears it, so a later result reaches no stale callback.
 */
package com.beldavex.live.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for what going live needs (camera, microphone, storage, location, phone state) and
 * reports once whether all of it was granted.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    /**
     * Passed by request and checked by the fragment, so results of other requests delivered to
     * this fragment are ignored.
     */
    private static final int REQUEST_CODE = 0x51;
    static final String[] LIVE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Calls onGranted at once when everything is already granted; otherwise asks the user first. */
    public void request(PermissionCallback callback) {
        boolean granted = true;
        // One missing permission is enough to ask again for the whole list.
        for (String permission : LIVE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Looked up by tag so repeated requests reuse the fragment already attached instead of
        // adding another.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment synchronously, because requestPermissions below
            // needs it attached to the activity.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.callback = callback;
        fragment.requestPermissions(LIVE_PERMISSIONS, REQUEST_CODE);
    }

    /** Receives the answer of the system permission dialog. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // An empty result counts as denied; otherwise every single entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // Cleared before calling out, so a new request made from inside the callback keeps its
            // own callback.
            PermissionCallback done = callback;
            callback = null;
            if (granted) {
                done.onGranted();
            } else {
                done.onDenied();
            }
        }
    }
}
