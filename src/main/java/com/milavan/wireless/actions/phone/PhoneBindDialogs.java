/*
 * Builds the confirmation and verification dialogs for removing a phone binding and runs the
 * network calls behind them. Unbinding another account's number takes several steps.
 * showUnbindDoubleCheck asks for confirmation, requestResend has a code sent, showVerifyAlert
 * opens a code-input alert through PhoneManagerAlert, and verifyPhoneCode submits the code and
 * then refreshes the page and closes that alert. Deleting a usual mobile is shorter:
 * showUnbindConfirm calls deleteBindPhone and wraps the request in the activity's progress
 * indicator. The dialog field holds the dialog shown most recently, and the button listeners
 * dismiss through it.
 */
package com.milavan.wireless.actions.phone;

import android.content.Context;

import com.milavan.cnintl.biz.R;
import com.milavan.cnintl.dto.relation.BindPhoneDTO;
import com.milavan.cnintl.dto.relation.BindPhoneItemDTO;
import com.milavan.cnintl.dto.relation.MainPhoneBindOther;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.utils.MultiContentGetter;
import com.milavan.wireless.actions.phone.input.DXRelationPhoneVerifyEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.hybrid.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertInputModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXActivity;
import com.milavan.wireless.cubex.utils.CubeXRefreshUtil;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguouserUsualmobileDelResponse;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PhoneRelationApi;
import unnamed.TextDialogBuilder;
import unnamed.UtAnalyticsHelper;

public class PhoneBindDialogs {
    public PhoneBindDialogs() {
    }

    /**
     * Overwritten by each show call; a button listener dismisses whatever this holds at click
     * time. It is assigned from build() before show(), so it is set by the time a button can be
     * clicked.
     */
    private IGuoguoDialog dialog;

    /**
     * Shows a non-cancelable dialog naming the other account's nick and the phone. Confirm sends
     * the unbind request for item.userId, and a success moves on to code entry. "Think again" only
     * dismisses. Errors from either callback are passed to MultiContentGetter.showError.
     */
    public void showUnbindDoubleCheck(final DXRuntimeContext context, MainPhoneBindOther item, final String areaCode, final String phone) {
        this.dialog = (new TextDialogBuilder(context.getContext())).setTitle(MultiContentGetter.getString(R.string.cnintl_phone_manager_double_check_unbind)).setContent(String.format(MultiContentGetter.getString(R.string.cnintl_phone_manager_unbind_self_other_check), new Object[]{item.userNick, phone})).setContentGravity(17).setShowClose(true).setPositiveButton(MultiContentGetter.getString(R.string.cnintl_phone_manager_unbind_check), new DialogButtonClickListener(){

            public void click() {
                // The unbind endpoint acts as the code sender here; it is called without a code,
                // and the code is checked later by verifyPhoneCode.
                PhoneBindDialogs.this.requestResend(areaCode, phone, item.userId, new IRemoteBaseListener() {
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        MultiContentGetter.showError(mtopResponse);
                    }

                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // Only the presence of a response is checked, not its payload, before the
                        // prompt and the input alert are shown.
                        if(mtopResponse != null) {
                            doSuccess();
                        }

                    }

                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        MultiContentGetter.showError(mtopResponse);
                    }

                    private void doSuccess() {
						ToastUtil.show(context.getContext(), MultiContentGetter.getString(R.string.cnintl_phone_manager_send_verify_input_verify));
                        // The same area code, phone and user id are carried into the alert so that
                        // later resend and check calls target the same binding.
                        showVerifyAlert(context.getContext(), areaCode, phone, item.userId);
                    }
                });
            }
        }).setNegativeButton(MultiContentGetter.getString(R.string.cnintl_phone_manager_modify_think_again), new DialogButtonClickListener() {
            public void click() {
                if(PhoneBindDialogs.this.dialog != null) {
                    PhoneBindDialogs.this.dialog.dismiss();
                }

            }
        }).setCancelable(false).build();
        this.dialog.show();
    }

    /**
     * A null item shows nothing. With deleteItem false, the confirm button only dismisses, without
     * making a request.
     */
    public void showUnbindConfirm(final DXRuntimeContext context, final BindPhoneDTO bindPhone, final BindPhoneItemDTO item, final boolean deleteItem) {
        if(item == null) {
            return;
        }

        // With deleteItem true the content names item.mobile; otherwise a generic double-check
        // text is shown.
        this.dialog = (new TextDialogBuilder(context.getContext())).setTitle(MultiContentGetter.getString(R.string.cnintl_phone_manager_sure_delete_this_number)).setContent(deleteItem?String.format(MultiContentGetter.getString(R.string.cnintl_phone_manager_hint_unbind_cannot_receive_package), new Object[]{item.mobile}):MultiContentGetter.getString(R.string.cnintl_phone_manager_double_check_hint_unbind_cannot_receive_package)).setContentGravity(17).setShowClose(true).setPositiveButton(MultiContentGetter.getString(R.string.cnintl_phone_manager_unbind_check), new DialogButtonClickListener() {
            public void click() {
                // The click is logged for analytics before any request, on both the delete and the
                // non-delete path.
                UtAnalyticsHelper.sendControlClickWithSpm("Page_CNMyBindingPage", "unbind_dialog_confirm_click");
                if(deleteItem) {
                    PhoneBindDialogs.this.deleteBindPhone(context, item);
                    // The progress indicator is shown after the delete request starts, and its
                    // callbacks hide it again.
                    PhoneBindDialogs.this.toggleProcessor(context, true);
                }

                // The dialog is dismissed whether or not a request was made; the delete request
                // keeps running and reports its outcome by toast.
                if(PhoneBindDialogs.this.dialog != null) {
                    PhoneBindDialogs.this.dialog.dismiss();
                }

            }
        }).setNegativeButton(MultiContentGetter.getString(R.string.cnintl_phone_manager_think_again), new DialogButtonClickListener() {
            public void click() {
                UtAnalyticsHelper.sendControlClickWithSpm("Page_CNMyBindingPage", "unbind_dialog_cancel_click");
                if(PhoneBindDialogs.this.dialog != null) {
                    PhoneBindDialogs.this.dialog.dismiss();
                }

            }
        }).setCancelable(false).build();
        this.dialog.show();
    }

    /**
     * Linear search by exact mobile string: other_binding when isOtherBinding is true,
     * tb_alipay_binding otherwise. Returns the first match, or null when the chosen list is null
     * or holds no match. mobile must be non-null because equals is called on it.
     */
    private BindPhoneItemDTO findBindItem(BindPhoneDTO bindPhone, String mobile, boolean isOtherBinding) {
        if(isOtherBinding) {
            if(bindPhone.other_binding != null) {
                Iterator it = bindPhone.other_binding.iterator();

                while(it.hasNext()) {
                    BindPhoneItemDTO item = (BindPhoneItemDTO)it.next();
                    if(mobile.equals(item.mobile)) {
                        return item;
                    }
                }
            }
        } else if(bindPhone.tb_alipay_binding != null) {
            Iterator it = bindPhone.tb_alipay_binding.iterator();

            while(it.hasNext()) {
                BindPhoneItemDTO item = (BindPhoneItemDTO)it.next();
                if(mobile.equals(item.mobile)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Deletes by the item's area code and mobile. Each callback hides the progress indicator
     * first, so it does not stay visible after a failure. A success counts only when the payload
     * is the delete response type and its data result is true. In that case the page is refreshed
     * and a success toast is shown; any other successful payload shows the failure toast.
     */
    private void deleteBindPhone(final DXRuntimeContext context, BindPhoneItemDTO item) {
        PhoneRelationApi.deleteUsualMobile(item.areaCode, item.mobile, new IRemoteBaseListener() {
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                PhoneBindDialogs.this.toggleProcessor(context, false);
                MultiContentGetter.showError(mtopResponse);
            }

            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                PhoneBindDialogs.this.toggleProcessor(context, false);
                if(baseOutDo instanceof MtopMilavanGuoguouserUsualmobileDelResponse) {
                    if(((MtopMilavanGuoguouserUsualmobileDelResponse)baseOutDo).getData().result) {
                        CubeXRefreshUtil.refreshCustomBehavior();
                        ToastUtil.show(context.getContext(), MultiContentGetter.getString(R.string.cnintl_phone_manager_delete_success));
                        return;
                    }
                }

                ToastUtil.show(context.getContext(), MultiContentGetter.getString(R.string.cnintl_phone_manager_delete_fail));
            }

            public void onError(int i, MtopResponse mtopResponse, Object o) {
                PhoneBindDialogs.this.toggleProcessor(context, false);
                MultiContentGetter.showError(mtopResponse);
            }
        });
    }

    /**
     * Has an effect only when the runtime context's Android context is a LocalCubeXActivity; in
     * any other host, no indicator is shown or hidden. true shows it and false dismisses it.
     */
    private void toggleProcessor(DXRuntimeContext context, boolean toggle) {
        if(context.getContext() instanceof LocalCubeXActivity) {
            if(toggle) {
                ((LocalCubeXActivity)context.getContext()).showProcessor();
            } else {
                ((LocalCubeXActivity)context.getContext()).dismissProcessor();
            }
        }

    }

    /**
     * Opens the code-input alert and routes its results. An "authCode" map goes to
     * verifyPhoneCode. An "action" of "resend" requests a new code and, on success, restarts the
     * alert's countdown. A failed show (result false), a null map, or a "key" map from the close
     * button matches no branch and is ignored.
     */
    private void showVerifyAlert(final Context context, final String areaCode, final String phone, final String userId) {
        final PhoneManagerAlert alert = new PhoneManagerAlert();
        alert.showAlert(context, this.buildVerifyAlertModel(phone), new PhoneManagerAlert.AlertShowCallback() {
            public void onCallback(boolean result, Map<String, Object> map, String msg) {
                if(result) {
                    if(map == null) {
                        return;
                    }

                    // The two maps come from different listeners in PhoneManagerAlert, so a single
                    // callback carries either authCode or action, never both.
                    if(map.containsKey("authCode")) {
                        String code = (String)map.get("authCode");
                        PhoneBindDialogs.this.verifyPhoneCode(context, areaCode, phone, userId, code, alert);
                    } else if(map.containsKey("action") && "resend".equals(map.get("action"))) {
                        PhoneBindDialogs.this.requestResend(areaCode, phone, userId, new IRemoteBaseListener() {
                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                MultiContentGetter.showError(mtopResponse);
                            }

                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                if(mtopResponse != null) {
                                    doSuccess();
                                }

                            }

                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                MultiContentGetter.showError(mtopResponse);
                            }

                            private void doSuccess() {
                                // PhoneManagerAlert.onEventMainThread reads the "resend" key and
                                // parses countDownTime from this string, so "60" restarts a
                                // 60-second countdown.
                                EventMessage eventMessage = new EventMessage("rn_input_dialog");
                                eventMessage.args = new HashMap();
                                eventMessage.args.put("countDownTime", "60");
                                eventMessage.args.put("key", "resend");
                                alert.onEventMainThread(eventMessage);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * "style_input" makes PhoneManagerAlert use its captcha dialog. The one button, keyed
     * "button_close", becomes the close icon. countDownTime 60 is the initial countdown. Because
     * the alert is not cancelable, it ends through the close icon or through the dismiss event
     * sent after a successful check.
     */
    private AlertModel buildVerifyAlertModel(String phone) {
        AlertModel model = new AlertModel();
        model.alertTitle = MultiContentGetter.getString(R.string.cnintl_phone_manager_input_verify);
        model.alertContent = String.format(MultiContentGetter.getString(R.string.cnintl_phone_manager_send_verify_success), new Object[]{phone});
        model.alertStyle = "style_input";
        model.cancelable = false;
        AlertInputModel input = new AlertInputModel();
        input.action = new ArrayList();
        input.countDownTime = 60;
        model.input = input;
        ArrayList buttons = new ArrayList();
        AlertButtonModel buttonClose = new AlertButtonModel();
        buttonClose.style = "close";
        buttonClose.key = "button_close";
        buttons.add(buttonClose);
        model.buttons = buttons;
        return model;
    }

    /**
     * The listener wrapper from DXRelationPhoneVerifyEvent receives the response. This success
     * callback acts only on a check response whose result is true: it refreshes the page, shows a
     * toast and sends the "dismiss" event so the input alert closes. Other successful payloads
     * leave the alert open.
     */
    private void verifyPhoneCode(Context context, String areaCode, String phone, String userId, String code, PhoneManagerAlert alert) {
        PhoneRelationApi.checkUnbindRelation(areaCode, phone, userId, code, new DXRelationPhoneVerifyEvent.RelationPhoneListener(context, new DXRelationPhoneVerifyEvent.RelationSuccessCallback() {
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if(baseOutDo instanceof MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse) {
                    if(((MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse)baseOutDo).getData().result) {
                        CubeXRefreshUtil.refreshCustomBehavior();
                        ToastUtil.show(context, MultiContentGetter.getString(R.string.cnintl_phone_manager_verify_success));
                        EventMessage eventMessage = new EventMessage("rn_input_dialog");
                        eventMessage.args = new HashMap();
                        eventMessage.args.put("key", "dismiss");
                        alert.onEventMainThread(eventMessage);
                        return;
                    }
                }

            }
        }));
    }

    /**
     * Used both for the first code and for resends; neither call passes a code.
     */
    private void requestResend(String areaCode, String phone, String userId, IRemoteBaseListener listener) {
        PhoneRelationApi.unbindRelation(areaCode, phone, userId, listener);
    }
}
