// Stand-in for Orange's app-version candidate comparator (com.taobao.orange.candidate, obfuscated
// name f): compares dotted versions part by part as numbers ("1.10.0" is above "1.9.2").
package com.taobao.orange.candidate;

public class f {

    public boolean equals(String clientVersion, String serverVersion) {
        return compare(clientVersion, serverVersion) == 0;
    }

    public boolean greaterEquals(String clientVersion, String serverVersion) {
        return compare(clientVersion, serverVersion) >= 0;
    }

    public boolean lessEquals(String clientVersion, String serverVersion) {
        return compare(clientVersion, serverVersion) <= 0;
    }

    private static int compare(String a, String b) {
        String[] left = a == null ? new String[0] : a.trim().split("\\.");
        String[] right = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? number(left[i]) : 0;
            long r = i < right.length ? number(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
