// Stand-in for WindVane's call result (android.taobao.windvane.jsbridge.WVResult): a ret code and
// a JSON object of data, sent back to the page as {"ret": ..., ...data}.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String PARAM_ERR = "HY_PARAM_ERR";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";

    private String ret;
    private JSONObject data = new JSONObject();

    public WVResult() {
        this(SUCCESS);
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public String getResult() {
        return ret;
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // a key that JSON can't hold is left out
        }
    }

    public void setData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public JSONObject getData() {
        return data;
    }

    public String toJsonString() {
        JSONObject out = new JSONObject();
        try {
            out.put("ret", ret);
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, data.get(key));
            }
        } catch (JSONException e) {
            // keys come from a JSONObject, so this can't happen
        }
        return out.toString();
    }
}
