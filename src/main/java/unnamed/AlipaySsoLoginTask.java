/*
 * Logs in through Alipay single sign-on with an auth code and a key given at construction.
 * buildLoginParam prepares the login parameter and sends a tracking event on a background thread,
 * then reports success to its callback. invokeLoginRpc sends the auth code, the key and the device
 * token in one RPC built by UserLoginServiceImpl. getLoginType names the server login type.
 */
package unnamed;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.tasks.BaseLoginTask;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.BackgroundExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AlipaySsoLoginTask extends BaseLoginTask {
    /**
     * The auth code and key are never changed after construction and are only read when the token
     * request map is built.
     */
    private String authCode;
    private String desKey;

    public AlipaySsoLoginTask(String authCode, String desKey){
        this.authCode = authCode;
        this.desKey = desKey;
    }

    @Override
    protected void buildLoginParam(final CommonDataCallback callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A new parameter is created only when none was set, so a parameter prepared
                // earlier keeps its fields.
                if(loginParam == null) {
                    loginParam = new LoginParam();
                }
                // add ut, monitor
                String pageName = trackingModel == null ? "Page_Account_Extend" : trackingModel.pageName;
                Properties properties = new Properties();
                properties.setProperty("monitor", "T");
                properties.setProperty("sdkTraceId", loginParam == null ? "" : loginParam.traceId + "");
                UserTrackAdapter.sendUT(pageName, "single_login_commit", "", "asoLogin", properties);
                // Success is signalled with no data, only after the tracking event is sent, and on
                // the background thread rather than the caller's.
                callback.onSuccess(null);
            }
        });

    }

    @Override
    protected void invokeLoginRpc(LoginParam loginParam, RpcRequestCallback<LoginReturnData> rpcRequestCallback) {
        requestToken(loginParam, rpcRequestCallback);
    }

    @Override
    protected String getLoginType() {
        return LoginType.ServerLoginType.AlipaySSOLogin.getType();
    }

    /**
     * Puts the auth code, the key, an SSO flag and the device token from AlipayInfo into one map,
     * builds the request from it and sends it expecting DefaultLoginResponseData. The result goes
     * straight to rpcRequestCallback. loginParam must not be null, because its havanaId is read
     * for the call.
     */
    private void requestToken(LoginParam loginParam, RpcRequestCallback<LoginReturnData> rpcRequestCallback){
        Map<String, Object> sendParams = new HashMap<>();
        sendParams.put("auth_code", authCode);
        sendParams.put("alipaySsoDesKey", desKey);
        sendParams.put("alipaySso", true);
        sendParams.put("uuid", AlipayInfo.getInstance().getApdidToken());
        RpcRequest request = UserLoginServiceImpl.getInstance().buildAlipaySSOTokenRequest(null, sendParams, loginParam);
        ServiceFactory.getService(RpcService.class).remoteBusiness(request, DefaultLoginResponseData.class, String.valueOf(loginParam.havanaId), rpcRequestCallback);
    }

}
