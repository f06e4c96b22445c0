/*
 * Implements the library's data logger by flattening the arguments into one string and writing it
 * to TLog at error level under "apm", with the tag as given. The write runs inside a Runnable
 * handed to b.start, and any exception it throws is caught and printed.
 */
package unnamed;

import com.taobao.monitor.logger.IDataLogger;
import com.taobao.tao.log.TLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通过TLog输出APM日志的实现
 */
public class TLogDataLogger implements IDataLogger {

    @Override
    public void log(final String tag, final Object... args) {

        com.taobao.monitor.common.b.start(new Runnable() {
            @Override
            public void run() {
                try {
                    TLog.loge("apm", tag, format2String(args));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private String format2String(Object... args) {

        // Null or empty arguments yield an empty message rather than an error.
        if (args == null || args.length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (Object object : args) {

            // Null elements are skipped; each other element gets a "->" prefix, so the arguments
            // ("a", null, 2) give "->a->2".
            if (null == object) {
                continue;
            }

            String content = "";

            if (object instanceof Map) {
                // Maps are rendered as JSON text through org.json.
                content = map2Json((Map) object);
            } else {
                content = object.toString();
            }

            stringBuilder.append("->");
            stringBuilder.append(content);

        }

        return stringBuilder.toString();

    }

    private String map2Json(Map map) {
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

}
