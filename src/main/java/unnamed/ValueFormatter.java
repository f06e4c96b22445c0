package unnamed;

import java.util.Arrays;

/**
 * Text of an audited argument or result: arrays by their elements, null as "null", anything else
 * by String.valueOf (so a number is its decimal string).
 */
public class ValueFormatter {
    public static String format(Object value) {
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        if (value != null && value.getClass().isArray()) {
            // A primitive array is wrapped so deepToString can format it, and then the outer
            // brackets are stripped: int[]{1, 2} gives "[1, 2]".
            return Arrays.deepToString(new Object[] {value}).replaceAll("^\\[|\\]$", "");
        }
        return String.valueOf(value);
    }
}
