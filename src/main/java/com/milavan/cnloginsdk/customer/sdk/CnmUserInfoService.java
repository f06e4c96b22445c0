package com.milavan.cnloginsdk.customer.sdk;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.x.domain.AccountCenterUrl;
import com.milavan.cnloginsdk.customer.x.domain.AccountCenterUrlRequestParam;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.requestData.MtopCNAvatarUrlData;
import com.milavan.cnloginsdk.network.responseData.UserAvatarInfo;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The member's account services: the account info (with its avatar) and the account-centre page
 * for a scene, each fetched over mtop with the current session.
 */
public class CnmUserInfoService {

    public static void queryAccountInfo(final RpcCallback<CnmAccountInfo> callback) {
        final String sessionId = CnmSessionInfo.getSessionId();
        if (sessionId == null) {
            // "186007" is the same code as AlipayErrorEnum.USER_NOT_LOGIN; no request is sent
            // without a session.
            callback.onCompletion(ResponseResult.<CnmAccountInfo>failure("186007", "session is null"));
            return;
        }
        MtopCNAvatarUrlData data = new MtopCNAvatarUrlData();
        data.setSessionId(sessionId);
        data.setAppKey(AccountManager.getInstance().getAppKey());
        data.setVERSION("1.1");
        send(data, new RpcCallback<String>() {
            @Override
            public void onCompletion(ResponseResult<String> result) {
                if (!result.isSuccess()) {
                    callback.onCompletion(ResponseResult.<CnmAccountInfo>failure(result.getErrorCode(), result.getErrorMessage()));
                    return;
                }
                // A null parse result still answers success, with a null avatar URL.
                UserAvatarInfo avatar = JSON.parseObject(result.getData(), UserAvatarInfo.class);
                CnmAccountInfo info = new CnmAccountInfo();
                // Read when the reply arrives, not when the request left, so it is null if the
                // session ended meanwhile.
                info.setCnAccountId(CnmSessionInfo.getCnAccountId());
                info.setAvatarUrl(avatar == null ? null : avatar.getAvatarUrl());
                callback.onCompletion(ResponseResult.success(info));
            }
        });
    }

    /**
     * The param is serialised by fastjson as the request's data, so its getter names are the JSON
     * keys.
     */
    public static void modifyMobileInner(AccountCenterUrlRequestParam param, final RpcCallback<AccountCenterUrl> callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.milavan.cboss.cnaccount.account.center.url");
        request.setVersion("1.0");
        request.setData(JSON.toJSONString(param));
        send(request, new RpcCallback<String>() {
            @Override
            public void onCompletion(ResponseResult<String> result) {
                callback.onCompletion(result.isSuccess()
                        ? ResponseResult.success(JSON.parseObject(result.getData(), AccountCenterUrl.class))
                        : ResponseResult.<AccountCenterUrl>failure(result.getErrorCode(), result.getErrorMessage()));
            }
        });
    }

    /** Answers the reply's "data" as JSON text, or the mtop error. */
    private static void send(Object request, final RpcCallback<String> callback) {
        // Anything other than an MtopRequest or an IMTOPDataObject throws ClassCastException here.
        MtopBusiness business = request instanceof MtopRequest
                ? MtopBusiness.build((MtopRequest) request) : MtopBusiness.build((IMTOPDataObject) request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                org.json.JSONObject json = response.getDataJsonObject();
                // A missing "data" key answers failure "186005"; an object value comes back as its
                // JSON text, ready for parseObject.
                String data = json == null ? null : json.optString("data", null);
                callback.onCompletion(data == null
                        ? ResponseResult.<String>failure("186005", "data is empty")
                        : ResponseResult.success(data));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                // Business and system errors both answer with mtop's retCode and retMsg.
                callback.onCompletion(ResponseResult.<String>failure(response.getRetCode(), response.getRetMsg()));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                callback.onCompletion(ResponseResult.<String>failure(response.getRetCode(), response.getRetMsg()));
            }
        });
        business.startRequest();
    }
}
