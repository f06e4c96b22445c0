/*
 * Shows a dialog in which the user adds a frequently used phone number by choosing an area code
 * and a number, requesting an SMS verification code, entering it with an optional remark, ticking
 * the agreement box and confirming. The number can be typed, prefilled from the bind data
 * argument, or taken from a contact. newInstance stores the bind data in the arguments,
 * onCreateDialog reads it into mBindData, and onViewCreated uses it to prefill the fields and
 * attach the listeners. The contact picker and the area code selector return through
 * onActivityResult into the same views that checkAndSendVerify and the confirm handler read. A
 * countdown timer, replaced on each successful send, keeps the send button disabled while it runs.
 */
package com.milavan.wireless.relation.phone.manager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.model.RegionInfo;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.MultiContentGetter;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.actions.phone.input.DXRelationPhoneVerifyEvent;
import com.milavan.wireless.actions.phone.input.RegionSelectEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXActivity;
import com.milavan.wireless.cubex.utils.CubeXRefreshUtil;
import com.milavan.wireless.relation.phone.manager.api.data.BindMobileBean;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguouserUsualmobileAddResponse;
import com.milavan.wireless.relation.phone.manager.data.RemarkRenderData;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PhoneRelationApi;

public class AddPhoneDialog extends AppCompatDialogFragment {
    /**
     * Argument key under which newInstance stores the bind bean and onCreateDialog reads it back.
     */
    private static final String BIND_DATA = "bindData";

    private View closeView;
    private View areaCodeLayout;
    private TextView areaCodeTextView;
    private EditText phoneEditText;
    private View deletePhoneView;
    private View contactView;
    private EditText verifyCodeEditText;
    private View sendVerifyView;
    private TextView sendVerifyTextView;
    private EditText remarkEditText;
    private RelationPhoneRemarkView remarkView;
    private View confirmLayout;
    private View protocolLayout;
    private ImageView protocolChoseImageView;
    private View protocolTextView;

    /**
     * The running resend countdown; startTimer cancels it before creating a new one, so one timer
     * at most drives the send button.
     */
    private CountDownTimer countDownTimer;

    /**
     * Prefill data taken from the arguments. It may be null, and then the phone and area code
     * fields keep what the layout gives them.
     */
    private BindMobileBean mBindData;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        // Read here, before onCreateView and onViewCreated run, so the data is ready when
        // onViewCreated prefills the fields.
        mBindData = (BindMobileBean)getArguments().getSerializable(BIND_DATA);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adds this dialog class to the shared whitelist for the life of the fragment; onDestroy
        // removes it again, so the two calls must stay paired.
        LocalCubeXActivity.whiteListActivityClass.add(getClass());
        // Makes the dialog window background transparent so the default window background does not
        // show behind the inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.add_phone_dialog_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalCubeXActivity.whiteListActivityClass.remove(getClass());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeView = view.findViewById(R.id.close_view);
        areaCodeLayout = view.findViewById(R.id.area_code_layout);
        areaCodeTextView = (TextView)view.findViewById(R.id.area_code_textview);
        phoneEditText = (EditText)view.findViewById(R.id.phone_edittext);
        deletePhoneView = view.findViewById(R.id.phone_delete_view);
        contactView = view.findViewById(R.id.phone_contact_view);
        verifyCodeEditText = (EditText)view.findViewById(R.id.verify_code_edittext);
        sendVerifyView = view.findViewById(R.id.send_verify_layout);
        sendVerifyTextView = (TextView)view.findViewById(R.id.send_verify_textview);
        remarkEditText = (EditText)view.findViewById(R.id.remark_edittext);
        remarkView = (RelationPhoneRemarkView)view.findViewById(R.id.remark_layout);
        confirmLayout = view.findViewById(R.id.confirm_button_layout);
        protocolLayout = view.findViewById(R.id.protocol_layout);
        protocolChoseImageView = (ImageView)view.findViewById(R.id.protocol_chose_imageview);
        protocolTextView = view.findViewById(R.id.protocol_content_view);

        // Prefills only when bind data was passed; an empty country code leaves the area code text
        // as the layout sets it.
        if (null != mBindData) {
            phoneEditText.setText(mBindData.mobile);
            if (!TextUtils.isEmpty(mBindData.countryCode)) {
                areaCodeTextView.setText(mBindData.countryCode);
            }
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPhoneDialog.this.dismiss();
            }
        });
        // Shows the clear button only while the phone field has text. The watcher is added after
        // the prefill above, so the prefill does not update the button, but later setText calls
        // such as a contact pick or the clear button do.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    deletePhoneView.setVisibility(View.GONE);
                } else {
                    deletePhoneView.setVisibility(View.VISIBLE);
                }
            }
        });
        deletePhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher above, which then hides this button.
                phoneEditText.setText(null);
            }
        });
        areaCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegionSelectEvent.startRegionSelect(getActivity());
            }
        });
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact picker with request code 68; onActivityResult reads the
                // chosen contact under the same code.
                Router.from(getActivity()).forResult(68).toUri("guoguo://go/contact_sys");
            }
        });
        sendVerifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSendVerify();
            }
        });
        // Copies the tapped remark's name into the remark field and puts the cursor at its end, so
        // the user can edit the chosen label.
        remarkView.setSelectChangeListener(new RelationPhoneRemarkView.SelectChangeListener() {
            @Override
            public void changeSelect(RemarkRenderData remarkRenderData) {
                if (null != remarkRenderData) {
                    remarkEditText.setText(remarkRenderData.name);
                    if (null != remarkEditText.getText()) {
                        remarkEditText.setSelection(remarkEditText.getText().length());
                    }
                }
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: agreement ticked, phone entered, verification code entered.
                // Only the first failing check shows a toast, and the request is sent only when
                // all three pass.
                if (!protocolChoseImageView.isSelected()) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.cnintl_add_phone_dialog_agree_service_agreement_first));
                } else if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.cnintl_phone_manager_please_enter_your_number));
                } else if (null == verifyCodeEditText.getText() || TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.cnintl_add_phone_dialog_input_verifycode));
                } else {
                    String phone = phoneEditText.getText().toString();
                    String checkCode = verifyCodeEditText.getText().toString();
                    // The remark stays null only if the field returns no Editable; an empty field
                    // gives an empty string.
                    String remark = null;
                    if (null != remarkEditText.getText()) {
                        remark = remarkEditText.getText().toString();
                    }

                    // Sends the area code without its leading plus sign, along with the number,
                    // the code and the remark.
                    PhoneRelationApi.addUsualMobileV2(getCurrentAreaCode(), phone, checkCode, remark, new IRemoteBaseListener() {
                        @Override
                        public void onSystemError(int i,
                                                  MtopResponse mtopResponse,
                                                  Object o) {
                            // Shows the server message when the response carries one, and a
                            // generic system error text otherwise, using the application instance
                            // rather than the activity.
                            if (mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                                ToastUtil.show(MilavanApplication.getInstance(), mtopResponse.getRetMsg(), 0);
                            } else {
                                ToastUtil.show(MilavanApplication.getInstance(),
                                        MultiContentGetter.getString(R.string.cnintl_phone_manager_SYS_EXCEPTION), 0);
                            }
                        }

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                              Object o) {
                            // Dismisses and refreshes only when the typed response reports result
                            // true; any other successful payload leaves the dialog open with no
                            // message.
                            if (baseOutDo instanceof MtopMilavanGuoguouserUsualmobileAddResponse) {
                                MtopMilavanGuoguouserUsualmobileAddResponse response = (MtopMilavanGuoguouserUsualmobileAddResponse)baseOutDo;
                                if (response.getData().result) {
                                    // Logs an analytics event for the successful add before the
                                    // toast and dismiss.
                                    AppsFlyerInitJob.logEvent("af_addphone_success", null);
                                    ToastUtil.show(getActivity(), MultiContentGetter.getString(R.string.cnintl_phone_manager_verify_success));
                                    // 成功
                                    dismiss();
                                    CubeXRefreshUtil.refreshCustomBehavior();
                                }
                            }
                        }
                        @Override
                        public void onError(int i, MtopResponse mtopResponse,
                                            Object o) {
                            // Same handling as onSystemError: the server message if present,
                            // otherwise the generic error text.
                            if (mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                                ToastUtil.show(MilavanApplication.getInstance(), mtopResponse.getRetMsg(), 0);
                            } else {
                                ToastUtil.show(MilavanApplication.getInstance(),
                                        MultiContentGetter.getString(R.string.cnintl_phone_manager_SYS_EXCEPTION), 0);
                            }
                        }
                    });
                }
            }
        });
        protocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state of the tick image; the confirm handler reads this state
                // as the agreement flag.
                protocolChoseImageView.setSelected(!protocolChoseImageView.isSelected());
            }
        });
        protocolTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy link held in string resources through the router.
                Router.from(getActivity()).toUri(getResources().getString(R.string.privacy_protect_link));
            }
        });
    }

    /**
     * Returns the shown area code without a leading plus, so "+44" gives "44", while "44" or empty
     * text come back unchanged. indexOf finds the plus at position zero, so only that first
     * character is cut.
     */
    private String getCurrentAreaCode() {
        String areaCode = areaCodeTextView.getText().toString();
        if (areaCode.startsWith("+")) {
            areaCode = areaCode.substring(areaCode.indexOf("+") + 1);
        }
        return areaCode;
    }

    /**
     * Checks the raw area code text, then the phone number, and shows a toast for the first one
     * that is empty; the SMS request is made only when both have text.
     */
    private void checkAndSendVerify() {
        if (TextUtils.isEmpty(areaCodeTextView.getText().toString())) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.cnintl_pickup_error_data));
        } else if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.cnintl_phone_manager_please_enter_your_number));
        } else {
            String areaCode = getCurrentAreaCode();
            String phone = phoneEditText.getText().toString();
            String smsVerifyType = "1";
            // 发送 验证码 Mtop 接口
            DXRelationPhoneVerifyEvent.sendVerifyCode(getActivity(), areaCode,
                    phone, smsVerifyType, new DXRelationPhoneVerifyEvent.RelationSuccessCallback() {
                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            // 倒计时
                            if (null != mtopResponse) {
                                // Starts a countdown of 60 seconds that ticks once per second, but
                                // only when a response object arrived.
                                startTimer(1, 60);
                            }
                        }
                    });
        }
    }

    /**
     * Handles two request codes: 68 from the contact picker and 2001 for the area code. Other
     * codes and cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是 读取联系人的
        if (68 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Uri contactData = data.getData();
                String phoneNumber = null;
                // Queries the picked contact URI for its name and number columns and uses only the
                // number from the first row.
                Cursor c = getActivity().getContentResolver().query(
                        contactData,
                        new String[]{
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                if (null != c && c.moveToFirst()) {
                    phoneNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    c.close();
                }
                // Trims the number and removes every space before showing it, so " 12 34 " becomes
                // "1234". Nothing is set when the number is empty or the fragment has no view.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (null != getView()) {
                        phoneEditText.setText(phoneNumber.trim().replace(" ", ""));
                    }
                }
            }
        }
        // 选择区号的逻辑
        else if (2001 == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                // The chosen region arrives as a parcelable under the "region" extra; its code
                // replaces the area code text, and getCurrentAreaCode reads it later.
                RegionInfo regionInfo = data.getParcelableExtra("region");
                areaCodeTextView.setText(regionInfo.code);
            }
        }
    }

    /**
     * Both arguments are in seconds and are turned into milliseconds, so startTimer(1, 60) builds
     * a 60000 ms timer that ticks every 1000 ms. Any earlier timer is cancelled first so that two
     * timers never update the button together.
     */
    private void startTimer(int countDownInterval, int totalCount) {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(totalCount * 1000L, countDownInterval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick greys the label, shows the whole seconds left (59999 ms shows as 59)
                // and makes the button not clickable.
                if (null != sendVerifyTextView) {
                    sendVerifyTextView.setTextColor(Color.parseColor("#888888"));
                    sendVerifyTextView.setText(String.format(
                            MultiContentGetter.getString(R.string.cnintl_phone_manager_resend_count_down),
                            millisUntilFinished / 1000));
                }
                sendVerifyView.setClickable(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the label shows the resend text in the active color, and
                // the button can be tapped again.
                if (null != sendVerifyTextView) {
                    sendVerifyTextView.setTextColor(Color.parseColor("#0095ff"));
                    sendVerifyTextView.setText(MultiContentGetter.getString(R.string.cnintl_phone_manager_resend_simple));
                }
                sendVerifyView.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Factory that puts the bean, which may be null, into the arguments bundle, which Android
     * keeps when it recreates the fragment.
     */
    public static AddPhoneDialog newInstance(BindMobileBean bindMobileBean) {
        AddPhoneDialog s = new AddPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BIND_DATA, bindMobileBean);
        s.setArguments(bundle);
        return s;
    }
}
