/*
 * Turns the query part of a URL into a map of names to values; a URL with no question mark, or
 * nothing after it, yields an empty map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {

    private static String extractQuery(String url) {
        url = url.trim();
        // With several question marks the loop keeps only the last segment, so a?b?c=1 gives c=1.
        String arr[] = url.split("[?]");
        String param = null;
        if(url.length() > 1 && arr.length > 1) {
            for(int i = 1; i < arr.length; i ++)
                param = arr[i];
        }
        return param;
    }

    public static Map<String, String> parseParams(String url) {
        Map<String, String> ret = new HashMap<String, String>();
        String query = extractQuery(url);
        if(query == null)
            return ret;

        String temp[] = query.split("[&]");
        String v[];
        for (String item : temp) {
            // Only the first two pieces split on = count, so k=v=w maps k to v. A bare k maps to
            // an empty string, and a repeated name keeps its last value.
            v = item.split("[=]");
            if(v.length > 1)
                ret.put(v[0], v[1]);
            else if(v[0] != "")
                ret.put(v[0], "");
        }
        return ret;
    }

}
