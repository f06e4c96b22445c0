/*
 * Converts a string field value to the boxed form of a fixed target type, and returns the
 * configured default for missing text. apply tries the numeric, character, boolean and big-number
 * types in turn, accepts only "[]" for list types, and throws JSONException for any other target.
 */
package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import java.util.function.Function;
import com.alibaba.fastjson2.util.DateUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

public final class StringValueConverter
        implements Function {
    final Class targetType;
    final Object defaultValue;

    public StringValueConverter(Class targetType, Object defaultValue) {
        this.targetType = targetType;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object fieldValue) {
        // The cast assumes string input, so any other type throws ClassCastException before the
        // checks below.
        String value = (String) fieldValue;

        // The literal text null and the empty string count as missing, like a null reference, so
        // the default comes back without any parsing.
        if (value == null || "null".equals(value) || "".equals(value)) {
            return defaultValue;
        }

        if (targetType == byte.class || targetType == Byte.class) {
            // Parse failures surface as NumberFormatException from the JDK parsers, not as
            // JSONException; for example, 300 fails for byte and 1.5 fails for int.
            return Byte.parseByte(value);
        }

        if (targetType == short.class || targetType == Short.class) {
            return Short.parseShort(value);
        }

        if (targetType == int.class || targetType == Integer.class) {
            return Integer.parseInt(value);
        }

        if (targetType == long.class || targetType == Long.class) {
            // a 19 character non-numeric value is parsed as a date-time
            if (!com.alibaba.fastjson2.util.IOUtils.isNumber(value) && value.length() == 19) {
                return DateUtils.parseMillis(value, DateUtils.DEFAULT_ZONE_ID);
            }
            return Long.parseLong(value);
        }

        if (targetType == float.class || targetType == Float.class) {
            return Float.parseFloat(value);
        }

        if (targetType == double.class || targetType == Double.class) {
            return Double.parseDouble(value);
        }

        if (targetType == char.class || targetType == Character.class) {
            // Only the first character is kept, so abc yields 'a'.
            return value.charAt(0);
        }

        if (targetType == boolean.class || targetType == Boolean.class) {
            // The match is exact and case-sensitive, so TRUE, 1 or yes all give false rather than
            // an error.
            return "true".equals(value);
        }

        if (targetType == BigDecimal.class) {
            return new BigDecimal(value);
        }

        if (targetType == BigInteger.class) {
            return new BigInteger(value);
        }

        // Only the empty array text is accepted; [1] for a List target falls through to the
        // exception.
        if ((targetType == Collections.class || targetType == List.class || targetType == JSONArray.class)
                && "[]".equals(value)) {
            return new JSONArray();
        }

        throw new JSONException("can not convert to " + targetType + ", value : " + value);
    }
}
