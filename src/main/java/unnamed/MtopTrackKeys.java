/*
 * String constants naming the mtop page and its request tracking event.
 */
package unnamed;

public class MtopTrackKeys {

    public static final String MODULE = "Page_mtop";

    public static final String REQUEST_EVENT = "request";

}
