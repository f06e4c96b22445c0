/*
 * Turns event arguments into a JSON message whose type is "BNDX" and hands it, with the root view,
 * to the object from the runtime context's a_11(). handleEvent builds the outer message, and
 * fillParams fills its params. args[0] becomes the "spec" array, args[1] picks the "action", and
 * later arguments are read as key/value pairs into "args". The current widget node is added under
 * "widget".
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.HashMap;
import java.util.Map;

/**
 * 把事件参数组装成type为BNDX的消息, 交给运行时上下文处理
 */

public class BridgeEventHandler extends com.taobao.android.dinamicx.a_2 {

    /**
     * The DinamicX event id this handler answers to.
     */
    public static final long EVENT_ID = 1454898448112604731L;

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Without a root view nothing is built or sent.
        DXRootView rootView = dxRuntimeContext.a_9();
        // 如果没有获取到根视图,就不用继续了
        if (rootView == null) {
            return;
        }
        // 如果没有传任何参数是不能正常处理的
        if(args == null || args.length == 0){
            return;
        }
        DXWidgetNode node = dxRuntimeContext.m();

        // Resulting shape:
        // {"type":"BNDX","params":{"spec":[...],"action":...,"args":{...},"widget":node}}, with
        // spec, action and args present only when fillParams sets them.
        JSONObject re = new JSONObject();
        re.put("type","BNDX");
        JSONObject params = new JSONObject();
        fillParams(params, args);
        params.put("widget",node);
        re.put("params",params);
        if (dxRuntimeContext != null && dxRuntimeContext.a_11() != null) {
            dxRuntimeContext.a_11().a(rootView, re);
        }
    }

    /**
     * 组装接口与参数
     */
    void fillParams(JSONObject fields, Object[] args) {

        // 都没有当然不处理了
        if (args == null||fields == null) {
            return;
        }
        final int length = args.length;
        // 至少两个吧,一个接口一个方法
        // 接口
        if (args.length >= 2) {
            JSONArray jsonArray = new JSONArray();
            if (args[0]instanceof String) {
                if (!TextUtils.isEmpty((String) args[0]))
                    jsonArray.add(args[0]);
            }else if (args[0]instanceof JSONArray)
                jsonArray.addAll((JSONArray) args[0]);
            else if (args[0]!=null)
                jsonArray.add(args[0]);
            fields.put("spec", jsonArray);
            // 第二个参数是动作
            String action = (String) args[1];
            if ("start".equalsIgnoreCase(action)) {
                fields.put("action", "start");
            } else if ("stop".equalsIgnoreCase(action)) {
                fields.put("action", "stop");
            }
        }
        Map pairArgs = null;
        // With exactly three arguments the map is created, then the loop breaks at once, so "args"
        // is an empty object. With two or fewer, no "args" key is written.
        for (int i = 2; i < length; i += 2) {
            if (pairArgs == null) {
                pairArgs = new HashMap();
            }
            if (i + 1 >= length) { // 如果key-value不是成对的参数,就只取前面这些
                break;
            }
            // Keys are cast to String, and a repeated key keeps the later value.
            pairArgs.put((String) args[i], args[i + 1]);
        }
        if (pairArgs != null) {
            fields.put("args", pairArgs);
        }
    }

}
