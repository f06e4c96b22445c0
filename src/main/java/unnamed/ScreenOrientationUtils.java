package unnamed;

import android.content.Context;

/** The screen's current orientation. */
public class ScreenOrientationUtils {

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, as the context's configuration says. */
    public static int getOrientation(Context context) {
        // Read fresh on each call, so it follows rotations; the value can also be
        // ORIENTATION_UNDEFINED.
        return context.getResources().getConfiguration().orientation;
    }
}
