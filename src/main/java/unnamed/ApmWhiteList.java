/*
 * Keeps a static list of business names. Empty names are never stored, and contains reports false
 * for them.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ApmWhiteList {
    private static final List<String> entries = new ArrayList<>();

    public static void add(String entry) {
        if (TextUtils.isEmpty(entry)) return;
        // Duplicates are kept; contains only checks presence.
        entries.add(entry);
    }

    public static void clear() {
        entries.clear();
    }

    public static boolean contains(String biz) {
        if (TextUtils.isEmpty(biz)) return false;
        return entries.contains(biz);
    }
}
