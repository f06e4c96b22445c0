// Stand-in for the network SDK's string helpers (anet.channel.util.StringUtils).
package anet.channel.util;

public class StringUtils {
    public static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }

    public static boolean isNotBlank(String s) { return !isBlank(s); }
}
