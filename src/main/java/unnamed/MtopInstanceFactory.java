package unnamed;

import android.content.Context;

import com.milavan.wireless.utils.AppUtils;

import mtopsdk.mtop.intf.Mtop;

/** The app's mtop instance (the SDK's default instance, with the app's channel id). */
public class MtopInstanceFactory {

    public static Mtop instance(Context context) {
        // Without a context no channel id is read, and null is passed instead.
        return Mtop.instance(null, context, context == null ? null : AppUtils.getTTID(context));
    }

    /** The default instance with the channel id the caller names. */
    public static Mtop instance(Context context, String ttid) {
        return Mtop.instance(null, context, ttid);
    }
}
