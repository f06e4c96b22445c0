/*
 * Formats the counters kept for one intercepted method as a pipe-separated line, splitting its
 * name into a class part and a method part.
 */
package unnamed;

import java.util.regex.Matcher;

public class MethodStats extends StatsRecord {

    public MethodStats(String proxyName) {
        this.name = proxyName;
    }

    @Override
    public String toString() {
        Matcher matcher;
        // Names containing "(" are full signatures and go through SIGNATURE_PATTERN, while bare
        // names such as android.os.Build.getMODEL use NAME_PATTERN. If neither pattern matches,
        // the class part stays empty and the whole name becomes the method part.
        if (name.contains("(")) {
            matcher = StatsRecord.SIGNATURE_PATTERN.matcher(name);
        } else {
            matcher = StatsRecord.NAME_PATTERN.matcher(name);
        }
        String className = "";
        String methodName = name;
        if (matcher.find()) {
            className = matcher.group(1);
            methodName = matcher.group(2);
        }

        return className + "|"
                + methodName + "|" + callCount.get() + "|"
                + blockCount.get() + "|" + getTimestamp() + "|0|" +
                getTimestamp() + "|" + lastCallTime.get();
    }

    public String getType() {
        return "a";
    }
}
