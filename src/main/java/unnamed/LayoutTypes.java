/*
 * Type-name keys used by getTypeName and the registries; DEFAULT_TYPE and LINEAR share the value
 * "linear".
 */
package unnamed;

public class LayoutTypes {
    public static final String DEFAULT_TYPE = "linear";
    public static final String LINEAR = "linear";
    public static final String WATERFALL = "waterfall";
    public static final String TAB_CONTENT = "tabcontent";
    public static final String STICKY = "sticky";
}
