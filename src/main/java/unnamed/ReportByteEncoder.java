/*
 * Turns nullable strings and doubles into report bytes, with null becoming "" or 0.0.
 */
package unnamed;

public class ReportByteEncoder {

    public static byte[] encodeString(String str) {
        if (str == null) {
            str = "";
        }
        // Length counts bytes in the default charset, not characters; "abc" gives 3, null gives 0.
        int length = str.getBytes().length;
        byte[] headLength = com.ali.telescope.util.b.int2Bytes(length);
        return com.ali.telescope.util.b.merge(headLength, str.getBytes());
    }

    public static byte[] encodeDouble(Double d) {
        if (d == null) {
            d = 0.0;
        }
        return com.ali.telescope.util.b.a(d.doubleValue());
    }
}
