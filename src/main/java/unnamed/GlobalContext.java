package unnamed;

import android.content.Context;

/**
 * The application context that the download queue and its parts share.
 */
public class GlobalContext {
    public static Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            // The application context is kept so the static field does not hold a screen alive. A
            // null ctx leaves the previous one.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
