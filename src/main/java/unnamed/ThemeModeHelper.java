package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the app shows in the system's dark mode (the night bit of the UI mode).
 */
public class ThemeModeHelper {
    public static final Companion Companion = new Companion();

    public static class Companion {
        public boolean isDarkMode(Context context) {
            // A null context counts as not dark.
            if (context == null) {
                return false;
            }
            // The mask keeps only the night bits, so an undefined night mode also reads as not
            // dark.
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return nightMode == Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
