/*
 * String keys used by tracking code, including the pageName and pageUrl keys that the reflective
 * page-info providers write.
 */
package unnamed;

public class TrackerConstants {
    public static final String ENTER_WAY = "enterWay";

    public static final String TAG_PREFIX = "CNTracker_";

    public static final String PAGE_NAME = "pageName";

    public static final String PAGE_URL = "pageUrl";
}
