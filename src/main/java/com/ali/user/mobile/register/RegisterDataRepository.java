/*
 * Lazily created singleton that turns registration and verification-code calls into RPC requests.
 * Each request is built by RegisterServiceImpl and sent through the RpcService obtained from
 * ServiceFactory. Methods return at once, and results arrive on the supplied callback, with
 * responses parsed as RegisterResponseData or SmsApplyResponse. The repository keeps no state
 * besides its own instance.
 */
package com.ali.user.mobile.register;

import android.text.TextUtils;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.AliValidRequest;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.impl.RegisterServiceImpl;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.RegisterResponseData;
import com.ali.user.mobile.register.model.RegisterResult;
import com.ali.user.mobile.register.model.SmsApplyResponse;
import com.ali.user.mobile.register.model.SmsApplyResult;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;

/**
 * 注册数据集
 */
public class RegisterDataRepository {

    private static RegisterDataRepository instance;

    private RegisterDataRepository(){}

    /**
     * Double-checked locking: the outer check skips the lock once created, the inner check stops
     * two threads that both saw null from building two instances.
     */
    public static RegisterDataRepository getInstance(){
        if(instance == null){
            synchronized (RegisterDataRepository.class){
                if(instance == null){
                    instance = new RegisterDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 通用注册
     */
    public void register(RegistParam registParam, RegisterParam param, final RpcRequestCallback<RegisterResult> tRpcRequestCallback){
        // The reply is parsed as RegisterResponseData, while the callback is typed on
        // RegisterResult.
        ServiceFactory.getService(RpcService.class).remoteBusiness(RegisterServiceImpl.getInstance().buildRegisterRpcRequest(registParam, param), RegisterResponseData.class, tRpcRequestCallback);
    }

    /**
     * 阿里方式注册
     */
    public void oneKeyRegister(AliValidRequest validRequest, RegisterParam registerParam, final RpcRequestCallback<RegisterResult> rpcRequestCallback) {
        // Uses the number-authentication request built from validRequest rather than the plain
        // register request.
        ServiceFactory.getService(RpcService.class).remoteBusiness(RegisterServiceImpl.getInstance().buildNumAuthRegisterRequest(validRequest, registerParam), RegisterResponseData.class, rpcRequestCallback);
    }


    public void directRegister(RegistParam registParam, String token, final RpcRequestCallback<RegisterResult> rpcRequestCallback) {
        // Only registParam and token shape this request; no RegisterParam is involved.
        ServiceFactory.getService(RpcService.class).remoteBusiness(RegisterServiceImpl.getInstance().buildDirectRegisterRequest(registParam, token), RegisterResponseData.class, rpcRequestCallback);
    }

    public void sendSMS(RegistParam registParam, RegisterParam registerParam, final RpcRequestCallback<SmsApplyResult> tRpcRequestCallback) {
        // A non-empty email sends an email code despite the method name; for example a null
        // registerParam, or one with a null or empty email, falls through to the SMS request.
        if(registerParam != null && !TextUtils.isEmpty(registerParam.email)){
            ServiceFactory.getService(RpcService.class).remoteBusiness(RegisterServiceImpl.getInstance().buildSendEmailCodeRequest(registerParam), SmsApplyResponse.class, tRpcRequestCallback);
        }else{
            ServiceFactory.getService(RpcService.class).remoteBusiness(RegisterServiceImpl.getInstance().buildSendSmsRequest(registParam, registerParam), SmsApplyResponse.class, tRpcRequestCallback);
        }
    }
}
