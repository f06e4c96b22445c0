package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.callback.MtopCompletionCallback;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import unnamed.MtopInstanceFactory;

/**
 * Sends an mtop call that a web page describes as JSON ({"api", "v", "data"}) with the member's
 * session, and answers the reply's code, message and data. Params without an api answer all empty.
 */
public class MtopRequestManager {
    private static final MtopRequestManager INSTANCE = new MtopRequestManager();

    public static MtopRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a page-described call under the member's session.
     */
    public void sendMtopRequest(Context context, String params, final MtopCompletionCallback callback) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(params);
        } catch (RuntimeException e) {
            // bad JSON is answered like params without an api
        }
        // A null context, unparsable params or an empty api all answer (null, null, null), and
        // nothing is sent.
        if (context == null || json == null || TextUtils.isEmpty(json.getString("api"))) {
            callback.onCompletion(null, null, null);
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(json.getString("api"));
        // A missing or empty "v" falls back to "1.0".
        request.setVersion(TextUtils.isEmpty(json.getString("v")) ? "1.0" : json.getString("v"));
        Object data = json.get("data");
        // Absent data sends "{}"; a string is sent as it is; an object is serialized, e.g. {"a":1}
        // becomes "{\"a\":1}".
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));

        Mtop mtop = MtopInstanceFactory.instance(context);
        // The session is registered under "milavan", and setUserInfo below names the same key, so
        // the two must match. A null account id is sent as "null".
        mtop.registerMultiAccountSession("milavan", AccountManager.getInstance().getCnSid(),
                AccountManager.getInstance().getCnAccountId() + "");
        MtopBusiness business = MtopBusiness.build(mtop, request, null);
        business.setUserInfo("milavan");
        MtopRequestUtils.addLanguageHeader(business);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                org.json.JSONObject body = response.getDataJsonObject();
                // A success without a data body answers null data.
                callback.onCompletion(response.getRetCode(), response.getRetMsg(), body == null ? null : body.toString());
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                // Errors answer only the code and message, with null data.
                callback.onCompletion(response.getRetCode(), response.getRetMsg(), null);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                callback.onCompletion(response.getRetCode(), response.getRetMsg(), null);
            }
        });
        business.startRequest();
    }
}
