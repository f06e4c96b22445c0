/*
 * Runs the verify tap of the phone-input card. It reads bizData into a PhoneInputDTO and checks
 * protocol agreement and a non-empty number. It then requests an SMS code and, once a response
 * arrives, shows an input alert. A submitted code goes to the bind or add-mobile API, chosen by
 * input_type. Success shows a toast and finishes the Activity. Each request runs through
 * RelationPhoneListener, which shows errors itself and passes only successes on to a
 * RelationSuccessCallback.
 */
package com.milavan.wireless.actions.phone.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.milavan.cnintl.biz.R;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.commonlibrary.utils.MultiContentGetter;
import com.milavan.wireless.actions.phone.PhoneManagerAlert;
import com.milavan.wireless.actions.phone.PhoneRefreshHelper;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.hybrid.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertInputModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguouserMobileBindingResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguouserUsualmobileAddResponse;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PhoneRelationApi;
import unnamed.TouchEventData;

public class DXRelationPhoneVerifyEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext context) {
        try {
            // The runtime data must hold bizData as a fastjson JSONObject. Any other type, or a
            // missing key, fails with an exception that the catch below prints.
            JSONObject jsonObject = (JSONObject) context.getData().get("bizData");
            PhoneInputDTO dto = JSON.toJavaObject(jsonObject, PhoneInputDTO.class);
            if (!dto.protocol_check) {
                ToastUtil.show(context.getContext(), MultiContentGetter.getString(R.string.cnintl_phone_manager_agree_service_agreement_first));
                return;
            }
            // An empty or null number does not start a request. It sets warn to true and close to
            // false and redraws the card, so the card can show its warning.
            if (TextUtils.isEmpty(dto.phoneNumber)) {
                dto.warn = "true";
                dto.close = "false";
                PhoneRefreshHelper.refreshPhoneInput(dto);
                return;
            }
            // startVerify runs inside this try, so its synchronous failures, such as a null area
            // code, are caught here. Failures in the later network callbacks are not.
            startVerify(context.getContext(), dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startVerify(Context context, PhoneInputDTO phoneInputDTO) {
        String code;
        // The API takes the area code without its plus sign. For example, +852 has the plus at
        // index 0, so substring(1) gives 852. A code with no plus is sent unchanged.
        if (phoneInputDTO.areaCode.startsWith("+")) {
            code = phoneInputDTO.areaCode.substring(phoneInputDTO.areaCode.indexOf("+") + 1);
        } else {
            code = phoneInputDTO.areaCode;
        }
        sendVerifyCode(context, code, phoneInputDTO.phoneNumber, phoneInputDTO.input_type, new RelationSuccessCallback() {
            @Override
            public void onSuccess(int msgId, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                // The auth dialog opens only when the success callback carries a non-null
                // response. Errors never reach this callback.
                if (response != null) {
                    showAuthDialog(context, code, phoneInputDTO.phoneNumber, phoneInputDTO.input_type);
                }
            }
        });
    }

    /**
     * The request is chosen by type, and the add check is tested first. A self-add type calls
     * sendUnbindSmsCode. Self-modify and self-bind types call sendBindSmsCode. Any other type
     * sends nothing, so the callback never runs.
     */
    public static void sendVerifyCode(Context context, String areaCode, String phoneNumber, String type, RelationSuccessCallback callback) {
        RelationPhoneListener listener = new RelationPhoneListener(context, callback);
        if (PhoneInputDTO.isSelfAdd(type)) {
            PhoneRelationApi.sendUnbindSmsCode(areaCode, phoneNumber, listener);
        } else if (PhoneInputDTO.isSelfModify(type) || PhoneInputDTO.isSelfBind(type)) {
            PhoneRelationApi.sendBindSmsCode(areaCode, phoneNumber, listener);
        }
    }

    private void showAuthDialog(Context context, String areaCode, String phoneNumber, String type) {
        PhoneManagerAlert alert = new PhoneManagerAlert();
        // The alert reports back through one callback. A failed or null result is ignored. An
        // authCode key submits the code. An action value of resend asks for a new SMS code.
        alert.showAlert(context, buildVerifyAlert(phoneNumber), new PhoneManagerAlert.AlertShowCallback() {
            @Override
            public void onCallback(boolean success, Map<String, Object> result, String callbackKey) {
                if (!success) {
                    return;
                }
                if (result == null) {
                    return;
                }
                if (result.containsKey("authCode")) {
                    //提交验证码
                    String authCode = (String) result.get("authCode");
                    // The order of these checks mirrors sendVerifyCode. Modify and bind go to the
                    // binding API, add goes to the add-mobile API, and an unmatched type does
                    // nothing.
                    if (PhoneInputDTO.isSelfModify(type) || PhoneInputDTO.isSelfBind(type)) {
                        submitBindPhone(context, areaCode, phoneNumber, authCode);
                    } else if (PhoneInputDTO.isSelfAdd(type)) {
                        submitAddPhone(context, areaCode, phoneNumber, authCode);
                    }
                } else if (result.containsKey("action") && result.get("action").equals("resend")) {
                    sendVerifyCode(context, areaCode, phoneNumber, type, new RelationSuccessCallback() {
                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            if (mtopResponse != null) {
                                // After a resend succeeds, this message is sent to the same alert
                                // instance to restart its countdown at 60. That value matches the
                                // countDownTime set in buildVerifyAlert.
                                EventMessage eventMessage = new EventMessage("rn_input_dialog");
                                eventMessage.args = new HashMap<>();
                                eventMessage.args.put("countDownTime", "60");
                                eventMessage.args.put("key", "resend");
                                alert.onEventMainThread(eventMessage);
                            }
                        }
                    });
                }
            }
        });
    }

    private void submitBindPhone(Context context, String areaCode, String phoneNumber, String authCode) {
        PhoneRelationApi.bindMobile(areaCode, phoneNumber, authCode, new RelationPhoneListener(context, new RelationSuccessCallback() {
            @Override
            public void onSuccess(int msgId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Success counts only when the payload has the binding response type and its data
                // result is true. Any other success response leaves the page open and shows
                // nothing.
                if (baseOutDo instanceof MtopMilavanGuoguouserMobileBindingResponse) {
                    if (((MtopMilavanGuoguouserMobileBindingResponse) baseOutDo).getData().result) {
                        onVerifySuccess(context, phoneNumber, false);
                    }
                }
            }
        }));
    }

    private void submitAddPhone(Context context, String areaCode, String phoneNumber, String authCode) {
        PhoneRelationApi.addUsualMobile(areaCode, phoneNumber, authCode,
                new RelationPhoneListener(context, new RelationSuccessCallback() {
                    @Override
                    public void onSuccess(int msgId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // Same rule as the bind path, but for the add-mobile response type, and it
                        // passes true as the add flag.
                        if (baseOutDo instanceof MtopMilavanGuoguouserUsualmobileAddResponse) {
                            if (((MtopMilavanGuoguouserUsualmobileAddResponse) baseOutDo).getData().result) {
                                onVerifySuccess(context, phoneNumber, true);
                            }
                        }
                    }
                }));
    }

    /**
     * Shows the success toast, then finishes the screen only when the context is an Activity. Any
     * other context only shows the toast.
     */
    private void onVerifySuccess(Context context, String phoneNumberInput, boolean isAddAction) {
        ToastUtil.show(context, MultiContentGetter.getString(R.string.cnintl_phone_manager_verify_success));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }


    /**
     * Builds a non-cancelable alert in input style. Its content puts the phone number into the
     * sent-code message with String.format. It has a 60 countdown, an empty action list and one
     * close button keyed button_close.
     */
    private AlertModel buildVerifyAlert(String phoneNumber) {
        AlertModel model = new AlertModel();
        model.alertTitle = MultiContentGetter.getString(R.string.cnintl_phone_manager_input_verify);
        model.alertContent = String.format(MultiContentGetter.getString(R.string.cnintl_phone_manager_send_verify_success), phoneNumber);
        model.alertStyle = "style_input";
        model.cancelable = false;
        AlertInputModel inputModel = new AlertInputModel();
        inputModel.action = new ArrayList<>();
        inputModel.countDownTime = 60;
        model.input = inputModel;
        ArrayList<AlertButtonModel> buttons = new ArrayList<>();
        AlertButtonModel close = new AlertButtonModel();
        close.style = "close";
        close.key = "button_close";
        buttons.add(close);
        model.buttons = buttons;
        return model;
    }

    //region 加载进度条
    private void showProgress(Context context) {
        // The progress mask exists only on CubeXActivity, so other contexts are ignored. The same
        // applies to hideProgress.
        if (context instanceof CubeXActivity) {
            ((CubeXActivity) context).showProgressMask(true);
        }
    }

    private void hideProgress(Context context) {
        if (context instanceof CubeXActivity) {
            ((CubeXActivity) context).showProgressMask(false);
        }
    }

    /**
     * Receives only successful responses. RelationPhoneListener handles both error paths without
     * calling it.
     */
    public interface RelationSuccessCallback {
        void onSuccess(int msgId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);
    }

    /**
     * Adapts an IRemoteBaseListener to a RelationSuccessCallback. System and business errors both
     * go to MultiContentGetter.showError. Success is forwarded as it stands, so the callback must
     * not be null.
     */
    public static class RelationPhoneListener implements IRemoteBaseListener {
        private Context context;
        private RelationSuccessCallback callback;

        public RelationPhoneListener(Context context, RelationSuccessCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            MultiContentGetter.showError(mtopResponse);
        }

        @Override
        public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            callback.onSuccess(id, mtopResponse, baseOutDo, o);
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            MultiContentGetter.showError(mtopResponse);
        }
    }

    /**
     * A serializable holder that copies display fields from MaterialForPhone4Relation. The copy
     * leaves source at its default of addPhone and does not set phone.
     */
    static class DateToPhone4Relation implements Serializable {

        public String source = "addPhone";
        public String image;
        public String title;
        public String phone;
        public String phoneContent;
        public String guideTitle;
        public String guideContent1;
        public String guideContent2;
        public String Main_button;
        public String Sec_button;

        /**
         * Copies field by field. Null fields in the source stay null here, and a null argument
         * throws.
         */
        public void convertFromMaterialForPhone4Relation(MaterialForPhone4Relation phone4Relation) {
            this.image = phone4Relation.image;
            this.title = phone4Relation.title;
            this.phoneContent = phone4Relation.phoneContent;
            this.guideTitle = phone4Relation.guideTitle;
            this.guideContent1 = phone4Relation.guideContent1;
            this.guideContent2 = phone4Relation.guideContent2;
            this.Main_button = phone4Relation.Main_button;
            this.Sec_button = phone4Relation.Sec_button;
        }
    }

    /**
     * Ad material fields built on BaseAdsBean. utLdArgs is the only field that
     * DateToPhone4Relation's converter does not copy.
     */
    private static class MaterialForPhone4Relation extends BaseAdsBean implements Serializable {

        public String image;
        public String title;
        public String phoneContent;
        public String guideTitle;
        public String guideContent1;
        public String guideContent2;
        public String Main_button;
        public String Sec_button;
        public String utLdArgs;

    }
}
