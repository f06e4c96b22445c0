/*
 * Holds one config record's business type, namespace and key, stamped with its creation time.
 * toString renders "namespace&key&timestamp^", for example "ns&k&42^", or returns null when the
 * namespace or key is missing.
 */
package unnamed;

public class InsightConfigRecord {
    public static String moduleName = "dm_insight_config_v3";
    public String bizType = null;
    public String nameSpace = null;
    public String key = null;
    public long timeStamp = System.currentTimeMillis();

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (null != nameSpace && null != key) {
            result.append(nameSpace).append("&").append(key).append("&").append(timeStamp).append("^");
            return result.toString();
        } else {
            return null;
        }
    }
}
