/*
 * Static entry points for the registration flow. The register, simRegister and directRegister
 * methods each build a new task of the matching kind and hand it the register parameters, tracking
 * model, view and callback. The task then reports the outcome through that callback. smsSend skips
 * the task layer and calls RegisterDataRepository directly, turning its RPC callback into the same
 * task-callback shape.
 */
package com.ali.user.mobile.register;

import com.ali.user.mobile.base.BaseView;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.AliValidRequest;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.TrackingModel;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.RegisterResult;
import com.ali.user.mobile.register.model.SmsApplyResult;
import com.ali.user.mobile.register.tasks.BaseRegisterTask;
import com.ali.user.mobile.register.tasks.CommRegisterTask;
import com.ali.user.mobile.register.tasks.DirectRegisterTask;
import com.ali.user.mobile.register.tasks.SimRegisterTask;
import com.ali.user.mobile.rpc.RpcResponse;

public class RegisterApi {

    private static final String TAG = "LoginManager";

    /**
     * A new CommRegisterTask is made per call, so no task state carries over between
     * registrations; the result reaches the caller only through callback.
     */
    public static void register(RegistParam registParam, RegisterParam param, TrackingModel model, BaseView view,
                                BaseRegisterTask.RegisterTasksCallback<RegisterResult> callback){
        new CommRegisterTask(registParam).register(param, model, view, callback);
    }

    public static void smsSend(RegistParam registParam, RegisterParam registerParam,
                               TrackingModel model, BaseView dialog, BaseRegisterTask.RegisterTasksCallback<SmsApplyResult> registerResultCallback) {
        // The anonymous RpcRequestCallback adapts repository results to RegisterTasksCallback; a
        // null registerResultCallback makes every outcome silently dropped.
        RegisterDataRepository.getInstance().sendSMS(registParam, registerParam, new RpcRequestCallback<SmsApplyResult>() {

            @Override
            public void onSuccess(RpcResponse<SmsApplyResult> rpcResponse) {
                if(registerResultCallback != null){
                    registerResultCallback.onSuccess(rpcResponse);
                }
            }

            @Override
            public void onSystemError(RpcResponse<SmsApplyResult> rpcResponse) {
                // System errors are routed into onError so both failure kinds reach the caller as
                // the same onFail shape.
                onError(rpcResponse);
            }

            @Override
            public void onError(RpcResponse<SmsApplyResult> rpcResponse) {
                if(registerResultCallback != null){
                    // Failures are wrapped in a RegisterException with fixed code -1 and the raw
                    // rpcResponse, so callers must read server detail from the response.
                    registerResultCallback.onFail(new RegisterException<>(-1, "", rpcResponse));
                }
            }
        });

    }

    /**
     * 阿里方式注册
     */
    public static void simRegister(AliValidRequest validRequest, RegisterParam registerParam,
                                   TrackingModel model, BaseView dialog,
                                   BaseRegisterTask.RegisterTasksCallback<RegisterResult> callback){
        // The AliValidRequest given to SimRegisterTask is used instead of a RegistParam.
        new SimRegisterTask(validRequest).register(registerParam, model, dialog, callback);
    }

    public static void directRegister(RegistParam registParam, String token, RegisterParam param, TrackingModel model, BaseView dialog,
                                      BaseRegisterTask.RegisterTasksCallback<RegisterResult> callback){
        // DirectRegisterTask receives the token alongside registParam; param is passed only to
        // register.
        new DirectRegisterTask(registParam, token).register(param, model, dialog, callback);
    }

}
