package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

/**
 * Which pop-up paths this build takes. The app is the global app (AppConstants.appTAG
 * "MilavanIntl"). Its main channels are the ones it ships under itself, the default and the
 * Google Play ttid (the channels GlobalHomePageActivity reports as its own): they get pop-ups
 * from the ad engine; any other channel asks the pop-up server directly and uses that channel's
 * download link, so the ad-engine pop-up is skipped there.
 */
public class PopupGate {

    public static boolean isGlobalApp() {
        // Always true in this build, so isEnabled is always true as well.
        return true;
    }

    /** Whether the global app's own texts and switches apply (the area screen's hint). */
    public static boolean isEnabled() {
        return isGlobalApp();
    }

    public static boolean isMainChannel() {
        MilavanApplication app = MilavanApplication.getInstance();
        if (app == null) {
            // Without an application instance the main channel is assumed, and the pop-up is not
            // skipped.
            return true;
        }
        String ttid = AppUtils.getTTID(app);
        MilavanApplication.TtidConstants ttids = app.getAppConstants().ttidConstants;
        // A missing ttid counts as a main channel, alongside the default and Google Play ttids.
        return TextUtils.isEmpty(ttid) || ttids.defaultTtid.equals(ttid) || ttids.GooglePlay_ttid.equals(ttid);
    }

    /** The ad-engine pop-up of the home page is skipped off the main channels. */
    public static boolean shouldSkipPopup() {
        return !isMainChannel();
    }
}
