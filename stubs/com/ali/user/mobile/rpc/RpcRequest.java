// Stand-in for the AliUser login SDK's RPC request (com.ali.user.mobile.rpc.RpcRequest): the mtop
// API, its version and the parameters sent with it.
package com.ali.user.mobile.rpc;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class RpcRequest {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_SESSION;
    public final Map<String, String> paramMap = new HashMap<>();

    public void addParam(String key, Object value) {
        if (value != null) {
            paramMap.put(key, value instanceof String ? (String) value : JSON.toJSONString(value));
        }
    }
}
