/*
 * Lazily created holder-class singleton over the same "userdata" file as SharedPreUtils' default
 * instance; it reports whether the privacy-agreement flag is set, treating absence as false.
 */
package com.milavan.wireless.utils;

public class SimpleLaunchSP extends SharedPreSupport {

    public static SimpleLaunchSP getInstance() {
        return SimpleLaunchSP.SingletonHolder.INSTANCE;
    }

    private SimpleLaunchSP() {
        super("userdata");
    }

    /**
     * 是否同意过开机隐私
     */
    public static boolean hasPrivacyAgreed(){
        return SimpleLaunchSP.getInstance().getBooleanStorage(SharedPreUtils.PRIVACY_PROTECT_SP, false);
    }

    private static class SingletonHolder {
        private static final SimpleLaunchSP INSTANCE = new SimpleLaunchSP();
    }

}
