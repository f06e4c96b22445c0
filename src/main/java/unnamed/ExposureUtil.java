package unnamed;

/**
 * Exposure tracking: a view shown on a page is sent as the page's field event.
 */
public class ExposureUtil {

    /**
     * The view's name is sent as the page's field event.
     */
    public static void expose(String pageName, String name) {
        TrackingUtil.sendFieldEventWithPage(pageName, name);
    }
}
