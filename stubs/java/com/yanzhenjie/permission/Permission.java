// Stand-in for AndPermission's Permission: the permission groups the app requests.
package com.yanzhenjie.permission;

public final class Permission {

    public static final class Group {
        public static final String[] MICROPHONE = new String[]{"android.permission.RECORD_AUDIO"};
        public static final String[] STORAGE = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
