package unnamed;

/**
 * Reads an init parameter as a boolean: a Boolean as is, a String by its text, else the default.
 */
public class ParamParser {
    public static boolean parseBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }
}
