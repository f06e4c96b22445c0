package com.uc.media.impl;

/**
 * Names the error codes that android.media.MediaPlayer reports in onError, for the logs.
 */
public abstract class PlayerErrors {
    /**
     * Example: (1, -1004) gives "(1, -1004) MEDIA_ERROR_UNKNOWN/MEDIA_ERROR_IO". Unnamed codes
     * appear as "error 7" or "extra 5".
     */
    public static String describe(int what, int extra) {
        String whatName;
        switch (what) {
            case 1:
                whatName = "MEDIA_ERROR_UNKNOWN";
                break;
            case 100:
                whatName = "MEDIA_ERROR_SERVER_DIED";
                break;
            default:
                whatName = "error " + what;
        }
        String extraName;
        switch (extra) {
            case -1004:
                extraName = "MEDIA_ERROR_IO";
                break;
            case -1007:
                extraName = "MEDIA_ERROR_MALFORMED";
                break;
            case -1010:
                extraName = "MEDIA_ERROR_UNSUPPORTED";
                break;
            case -110:
                extraName = "MEDIA_ERROR_TIMED_OUT";
                break;
            default:
                extraName = "extra " + extra;
        }
        return "(" + what + ", " + extra + ") " + whatName + "/" + extraName;
    }
}
