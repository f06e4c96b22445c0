/*
 * Collects the push-related permission name strings as constants in one nested class, so code that
 * names these permissions uses the same literals.
 */
package com.milavan.cnintl4android;

/**
 * 本类定义了消息推送服务相关权限名称常量。
 */
public final class PushPermissions {

    public static final class PermissionNames {

        public static final String pushProviderPermission = "com.milavan.cnintl4android.permission.PUSH_PROVIDER";

        public static final String pushWriteProviderPermission = "com.milavan.cnintl4android.permission.PUSH_WRITE_PROVIDER";

        public static final String mipushReceivePermission = "com.milavan.cnintl4android.permission.MIPUSH_RECEIVE";

        public static final String c2dMessagePermission = "com.milavan.cnintl4android.permission.C2D_MESSAGE";

        public static final String processPushMsgPermission = "com.milavan.cnintl4android.permission.PROCESS_PUSH_MSG";

        /**
         * Unlike the other names, this one sits under a push.permission segment rather than
         * directly under permission.
         */
        public static final String MESSAGE = "com.milavan.cnintl4android.push.permission.MESSAGE";
    }
}
