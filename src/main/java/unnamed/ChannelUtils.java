package unnamed;

import android.content.Context;

/**
 * The channel the APK was published to: its ttid (TtidProvider), as the home page compares it
 * with the default and Google Play ttids.
 */
public final class ChannelUtils {

    public static String getChannel(Context context) {
        return TtidProvider.getTtid(context);
    }

    public static String getChannelCode(Context context) {
        // Gives the same ttid as getChannel; both stay as entry points.
        return getChannel(context);
    }

    private ChannelUtils() {
    }
}
