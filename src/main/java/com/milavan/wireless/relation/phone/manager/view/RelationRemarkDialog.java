/*
 * Shows a dialog where the user edits the remark for one phone number and submits it through
 * PhoneRelationApi.modifyMobileRemark. newInstance puts the ModifyRemarkData into the arguments
 * bundle, onCreateDialog reads it into the data field, and onViewCreated uses it to prefill the
 * text, open the keyboard and wire the close, selection and confirm listeners. Picking an entry in
 * RelationPhoneRemarkView replaces the typed text. A success response with a true result flag
 * shows a toast, dismisses the dialog and calls CubeXRefreshUtil.refreshCustomBehavior; failures
 * show the server message or a generic error string.
 */
package com.milavan.wireless.relation.phone.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXActivity;
import com.milavan.wireless.cubex.utils.CubeXRefreshUtil;
import com.milavan.wireless.relation.phone.manager.api.data.ModifyRemarkData;
import com.milavan.wireless.relation.phone.manager.api.data.MtopMilavanGlobalUicMobileModifyRemarkCnResponse;
import com.milavan.wireless.relation.phone.manager.data.RemarkRenderData;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PhoneRelationApi;

public class RelationRemarkDialog extends AppCompatDialogFragment {
    private EditText remarkEditText;
    private RelationPhoneRemarkView remarkView;
    private View closeView;
    private View confirmLayout;

    /**
     * Remark target read from the arguments in onCreateDialog; it is null when the bundle has no
     * entry under REMARK_DATA, and the view code checks for null before each use.
     */
    private ModifyRemarkData data;

    /**
     * Bundle key written by newInstance and read by onCreateDialog; fragment arguments are kept
     * when the fragment is recreated, so the data survives that too.
     */
    private static final String REMARK_DATA = "remarkData";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        // Read here, before onViewCreated runs, so the prefill and the confirm check can both use
        // it.
        data = (ModifyRemarkData) getArguments().getSerializable(REMARK_DATA);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background replaces the default dialog frame, so only the inflated
        // layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.relation_remark_dialog_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes this class back out of LocalCubeXActivity's static whiteListActivityClass
        // collection when the fragment is destroyed.
        LocalCubeXActivity.whiteListActivityClass.remove(this.getClass());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeView = view.findViewById(R.id.close_view);
        remarkEditText = view.findViewById(R.id.remark_edittext);
        remarkView = view.findViewById(R.id.remark_layout);
        confirmLayout = view.findViewById(R.id.confirm_button_layout);
        // Only a non-empty existing remark is copied in; otherwise the field stays as inflated.
        if (data != null && !TextUtils.isEmpty(data.userRemark)) {
            remarkEditText.setText(data.userRemark);
        }
        // Focusing and showing the keyboard is posted with a 100 ms delay rather than done at
        // once, then the cursor is moved to the end of any prefilled text.
        remarkEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                remarkEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(remarkEditText, 0);
                if (remarkEditText.getText() != null) {
                    remarkEditText.setSelection(remarkEditText.getText().length());
                }
            }
        }, 100);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelationRemarkDialog.this.dismiss();
            }
        });

        // A selected entry replaces the whole text with its name and moves the cursor to the end;
        // a null selection leaves the text as it is.
        remarkView.setSelectChangeListener(new RelationPhoneRemarkView.SelectChangeListener() {
            @Override
            public void changeSelect(RemarkRenderData renderData) {
                if (renderData != null) {
                    remarkEditText.setText(renderData.name);
                    if (remarkEditText.getText() != null) {
                        remarkEditText.setSelection(remarkEditText.getText().length());
                    }
                }
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text shows the please-enter-remark toast, then
                // missing data, area code or mobile shows the parameter-error toast, and only when
                // both pass is the request sent.
                if (remarkEditText.getText() != null && !TextUtils.isEmpty(remarkEditText.getText().toString())) {
                    if (data != null && !TextUtils.isEmpty(data.areaCode) && !TextUtils.isEmpty(data.mobile)) {
                        // The text is sent exactly as typed; a remark of only spaces is not empty
                        // for TextUtils.isEmpty, so it passes the check and is sent.
                        String remark = remarkEditText.getText().toString();
                        PhoneRelationApi.modifyMobileRemark(data.areaCode, data.mobile, remark, new IRemoteBaseListener() {
                            @Override
                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                // The server's message is shown when present; an empty one falls
                                // back to the generic request-error string, the same as in
                                // onError.
                                if (!TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                                    ToastUtil.show(getActivity(), mtopResponse.getRetMsg());
                                } else {
                                    ToastUtil.show(getActivity(), R.string.mtop_request_normal_error);
                                }
                            }

                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                // Both the expected response type and a true result flag are
                                // needed; any other success response leaves the dialog open and
                                // shows nothing.
                                if (baseOutDo instanceof MtopMilavanGlobalUicMobileModifyRemarkCnResponse
                                        && ((MtopMilavanGlobalUicMobileModifyRemarkCnResponse) baseOutDo).getData().result) {
                                    ToastUtil.show(getActivity(), R.string.cnintl_phone_manager_modify_remark_success);
                                    RelationRemarkDialog.this.dismiss();
                                    CubeXRefreshUtil.refreshCustomBehavior();
                                }
                            }

                            @Override
                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                if (!TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                                    ToastUtil.show(getActivity(), mtopResponse.getRetMsg());
                                } else {
                                    ToastUtil.show(getActivity(), R.string.mtop_request_normal_error);
                                }
                            }
                        });
                    } else {
                        ToastUtil.show(getActivity(), getResources().getString(R.string.cnintl_pickup_error_param));
                    }

                } else {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.cnintl_phone_manager_please_enter_remark));
                }

            }
        });
    }


    /**
     * Creates the dialog with its data in the arguments bundle; onCreateDialog reads the data only
     * from there, so a dialog built with the plain constructor has no data.
     */
    public static RelationRemarkDialog newInstance(ModifyRemarkData data) {
        RelationRemarkDialog dialog = new RelationRemarkDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REMARK_DATA, data);
        dialog.setArguments(bundle);
        return dialog;
    }
}
