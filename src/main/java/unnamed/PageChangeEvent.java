package unnamed;

/**
 * The event a paging list posts when another page is shown: the page-change event id that
 * IndicatorWidgetNode and the page-change handler listen for, and the index of the page now shown.
 */
public class PageChangeEvent extends TouchEventData {
    /** The id of the page-change event. */
    public static final long EVENT_ID = -8975195222378757716L;

    public int pageIndex;

    /**
     * Every page change carries the same EVENT_ID, so listeners tell the pages apart only by
     * pageIndex.
     */
    public PageChangeEvent(int pageIndex) {
        super(EVENT_ID);
        this.pageIndex = pageIndex;
    }
}
