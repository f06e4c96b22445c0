package unnamed;

import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Collections;
import java.util.Map;

/** Tracks events and displays of the scan pages as control hits on the page given. */
public class PageTracker {

    private final String pageName;
    private final View view;

    /** A tracker of one page's view, whose first draw (WeakDrawListener) it tracks on the page. */
    public PageTracker(String pageName, View view) {
        this.pageName = pageName;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** The page's first draw, at the time given; "page_drawn" is a name of our own (the tree names none). */
    public void onDrawn(long timestamp) {
        // The draw time goes out as the string property "drawTime", because hit properties are
        // string maps.
        send(pageName, "page_drawn", Collections.singletonMap("drawTime", String.valueOf(timestamp)));
    }

    /** An event on a page, as (page, event). */
    public static void trackEvent(String pageName, String event) {
        // Argument order differs between the overloads: (page, event) here, (event, page, args)
        // below. Swapping them sends the page name as the event.
        send(pageName, event, null);
    }

    /** An event on a page with its properties, as (event, page, properties). */
    public static void trackEvent(String event, String pageName, Map<String, String> args) {
        send(pageName, event, args);
    }

    /** A page shown, as (event, page). */
    public static void trackDisplay(String event, String pageName) {
        // A display is sent as a control hit like any other event, not as a page hit.
        send(pageName, event, null);
    }

    private static void send(String pageName, String event, Map<String, String> args) {
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, event);
            if (args != null) {
                // Without args the hit is sent with no properties.
                builder.setProperties(args);
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            // Tracking never breaks a page.
        }
    }
}
