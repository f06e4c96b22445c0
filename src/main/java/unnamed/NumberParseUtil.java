package unnamed;

/** Number parsing that answers 0 instead of throwing for empty or malformed text. */
public class NumberParseUtil {

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            // Surrounding spaces are trimmed; "12.5", "" and values past the long range all give
            // 0.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
