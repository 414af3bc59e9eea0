/*
 * Holds the JPush message permission name as a compile-time string constant.
 */
package com.beldavex.live;

public final class PushReceiverPermission {
    public static final class PermissionNames {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.beldavex.live.permission.JPUSH_MESSAGE";
    }
}
