/*
 * Runs the pickup-code verification flow over MTOP. It sends an SMS code to the receiver's phone,
 * then checks either that code or the receiver's name against the order. On success it caches the
 * waybill and pickup code locally and opens a CubeX page through the router. Each request shows a
 * progress mask on BaseFragmentActivity contexts and hides it in every callback, and error and
 * system-error callbacks show the same retry toast. The cache is a per-user JSON list stored
 * through CNWXFeaturesModuleUtil under an MD5-hashed key, and a PickupCodeReloadEvent on EventBus
 * announces each write. bizData and dxInputData are changed in place before being serialized for
 * the next page.
 */
package com.milavan.wireless.pickup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.app.AppStateManager;
import com.milavan.wireless.app.CNWXFeaturesModuleUtil;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.PickupCodeReloadEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.pickup.datamodel.PickupCodeData;
import com.milavan.wireless.pickup.request.GetPickCodeSendAuthCodeRequest;
import com.milavan.wireless.pickup.request.GetPickCodeVerifyAuthCodeRequest;
import com.milavan.wireless.pickup.request.VerifyNickNameRequest;
import com.milavan.wireless.utils.Md5Util;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class GetAuthCodeUtil {
    /**
     * Value written to bizData.buttonStatus after a successful send when the caller asked to open
     * the next page.
     */
    private static final String DISABLED_STATUS = "disable";
    /**
     * Only BaseFragmentActivity contexts get the mask; for any other context this does nothing, so
     * callers need not check the type.
     */
    private void showProgress(final Context context, final boolean show){
        if(context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) context).showProgressMask(show);
        }
    }

    /**
     * Appends one mailNo and pickup-code entry to the signed-in user's cached list, trimming the
     * oldest entries first, then posts a reload event. Any failure, including a non-numeric config
     * value, is printed and swallowed, so callers never see an exception.
     */
    public void saveLocalPickupCode(String mailNo, String pickupCode){

        try {
            String userId = RuntimeUtils.getInstance().getUserId();
            // The cap comes from remote config with a default of "20". It arrives as a string and
            // is parsed on the next line.
            String configMaxString = OrangeConfig.getInstance().getConfig("js_pickup_configuration",
                    "local_cache_pickup_code_max", "20");
            Integer configMax = Integer.parseInt(configMaxString);
            // The same MD5 of this per-user key is used for both the read below and the write
            // after it, so both hit one stored entry.
            String key = userId + "_auth_code";
            String esignData = CNWXFeaturesModuleUtil.getItem(MilavanApplication.getInstance().getApplicationContext()
                    , "pickUpAuthCodeModule", Md5Util.md5(key));
            List<PickupCodeData> dataList = new ArrayList<>();
            if (!TextUtils.isEmpty(esignData)) {
                List tmpList = JSON.parseArray(esignData, PickupCodeData.class);
                if (tmpList != null) {
                    // drop the oldest entries so the cache stays below the configured maximum
                    while (tmpList.size() >= configMax) {
                        // Index 0 is the oldest entry because new entries are appended at the end.
                        // With a cap of 20 and 20 stored, one is removed, leaving 19, and the new
                        // entry brings the list back to 20.
                        tmpList.remove(0);
                    }
                    dataList.addAll(tmpList);
                }
            }
            PickupCodeData data = new PickupCodeData();
            data.mailNo = mailNo;
            data.pickUpCode = pickupCode;
            // The new entry goes last, which keeps the list in insertion order for the next trim.
            dataList.add(data);
            CNWXFeaturesModuleUtil.setItem(MilavanApplication.getInstance()
                    .getApplicationContext(), "pickUpAuthCodeModule", Md5Util.md5(key), JSON.toJSONString(dataList));

            // Posted only after setItem has run; an exception earlier in the block skips the
            // event.
            PickupCodeReloadEvent event =
                    new PickupCodeReloadEvent("verifyPickUpCodeReload");
            EventBus.getDefault().post(event);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks nickName as the receiver name against bizData.orderCode and returns the started
     * MtopBusiness to the caller. On success it caches the pickup code, opens the CubeX page, and
     * finishes the host when it is an Activity.
     */
    public MtopBusiness verifyNickName(final DxInputData dxInputData, final DxInputData.BizDataDTO bizData, final Context context, String nickName){
        this.showProgress(context,true);
        VerifyNickNameRequest request = new VerifyNickNameRequest();
        request.orderCode = bizData.orderCode;
        request.receiverName = nickName;
        MtopBusiness business = CNMtopBusinessUtils.createMtopBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                showProgress(context,false);
                ToastUtil.show(context, "系统错误，请重试", 0);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(),
                        "验证成功",0);
                showProgress(context,false);
                // Caching and its reload event come first, then navigation, then finishing the
                // current Activity.
                saveLocalPickupCode(bizData.mailNo,bizData.pickUpCode);
                openCubeXPage(dxInputData,context,"pegasus_1512552");
                if(context instanceof Activity){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                showProgress(context,false);
                ToastUtil.show(context, "系统错误，请重试", 0);            }
        });
        business.useWua();
        // The response is typed as String, but onSuccess never reads the body; reaching the
        // success callback alone counts as a verified name.
        business.startRequest(String.class);
        return business;
    }

    private void openCubeXPage(DxInputData dxInputData, Context context, String page) {
        // The target page reads a JSON array, so the single dxInputData is wrapped in a
        // one-element list. The page argument is passed through as sceneName.
        Bundle bundle = new Bundle();
        List<DxInputData> list = new ArrayList<>();
        list.add(dxInputData);
        bundle.putString("sceneName",page);
        bundle.putString("data", JSON.toJSONString(list));
        Router.from(context).withExtras(bundle).toUri("guoguo://go/cubex");
    }

    /**
     * Verifies the SMS code sent to bizData.receivePhone. A successful call is not enough: the
     * response data's result field decides between the success path and the error-refresh path.
     */
    public void verifyAuthCode(final Context context, final DxInputData dxInputData, final DxInputData.BizDataDTO bizData, String authCode){
        this.showProgress(context,true);
        GetPickCodeVerifyAuthCodeRequest request = new GetPickCodeVerifyAuthCodeRequest();
        request.phone = bizData.receivePhone;
        request.verificationCode = authCode;
        MtopBusiness business = CNMtopBusinessUtils.createMtopBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                showProgress(context,false);
                ToastUtil.show(context, "系统错误，请重试", 0);            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    showProgress(context,false);
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    // optString returns "" for a missing key and parseBoolean("") is false, so an
                    // absent result counts as failure. Only a case-insensitive "true" passes.
                    boolean result =Boolean.parseBoolean(jsonObject.optString("result"));
                    if(result){
                        showProgress(context,false);
                        saveLocalPickupCode(bizData.mailNo,bizData.pickUpCode);
                        // Sets app state 2 before opening the page. Unlike verifyNickName, this
                        // path leaves the current Activity open.
                        AppStateManager.getInstance().setState(2);
                        openCubeXPage(dxInputData,context,"pegasus_1512552");
                    }else{
                        ToastUtil.show(context, "验证失败，请重新输入", 0);
                        // On a wrong code the button is marked "error", and the CubeX helper
                        // component is asked to refresh. The data is wrapped in the same
                        // one-element JSON list shape the page uses.
                        bizData.buttonStatus= "error";
                        List<DxInputData> dxInputDataList =new ArrayList<>();
                        dxInputDataList.add(dxInputData);
                        ComponentAction response = ComponentAction.Companion.obtainBuilder("CubeXDXHelperComponent")
                                .setActionName("refresh")
                                .addParam("data", JSON.toJSONString(dxInputDataList))
                                .build();
                        if(response!=null){
                            response.doAction();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showProgress(context,false);
                    ToastUtil.show(context, "系统错误，请重试", 0);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                showProgress(context,false);
                ToastUtil.show(context, "系统错误，请重试", 0);
            }
        });
        business.useWua();
        business.startRequest(boolean.class);
    }

    /**
     * Asks the server to send an SMS code to bizData.receivePhone. When the send succeeds and open
     * is true, bizData is set to authType 3, a disabled button and enabled SMS, then the
     * pegasus_1512347 page opens. When open is false, only the toast is shown.
     */
    public void sendAuthCode(final Context context, final DxInputData.BizDataDTO bizData, final DxInputData dxInputData, final boolean open) {
        this.showProgress(context,true);
        GetPickCodeSendAuthCodeRequest request  = new GetPickCodeSendAuthCodeRequest();
        request.phone = bizData.receivePhone;
        MtopBusiness business = CNMtopBusinessUtils.createMtopBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                showProgress(context,false);
                ToastUtil.show(context, "系统错误，请重试", 0);            }

            @Override
            public void onSuccess(int i, MtopResponse res, BaseOutDo baseOutDo, Object o) {
                try {
                    showProgress(context,false);
                    JSONObject jsonObject = res.getDataJsonObject();
                    boolean result = Boolean.parseBoolean(jsonObject.optString("result"));
                    if(result){
                        showProgress(context,false);
                        ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(),
                                "已发送验证码",0);
                        if(open){
                            bizData.authType = 3;
                            bizData.buttonStatus = DISABLED_STATUS;
                            // bizData is attached to dxInputData before getSms is set. The later
                            // assignment still reaches the page because it changes the same object
                            // before serialization.
                            dxInputData.bizData = bizData;
                            bizData.getSms = "enable";
                            openCubeXPage(dxInputData,context,"pegasus_1512347");
                        }
                    }else{
                        ToastUtil.show(context, "验证码发送失败，请稍候重试", 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showProgress(context,false);
                    ToastUtil.show(context, "系统错误，请重试", 0);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                showProgress(context,false);
                ToastUtil.show(context, "系统错误，请重试", 0);
            }
        });
        business.useWua();
        // startRequest is typed as Object here; the outcome is read from the response data's
        // result field, as in verifyAuthCode.
        business.startRequest(Object.class);
    }

    /**
     * Callback shape for reporting a boolean outcome or a failure message.
     */
    public interface OnRequestResult{
        void onSuccess(boolean result);
        void onFail(String msg);
    }
}
