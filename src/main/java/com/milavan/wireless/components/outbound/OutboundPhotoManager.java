/*
 * Fetches the warehouse photos for a logistics code over MTOP and shows them in an
 * OutboundPhotoBottomDialog over the current activity. A progress dialog covers the request and is
 * closed when success, error or system error is reported. An empty photo list or a failed request
 * ends in a toast instead of a dialog. The single process-wide instance remembers the last dialog
 * it showed, so a new result first closes the one before.
 */
package com.milavan.wireless.components.outbound;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.components.outbound.mtop.MtopMilavanGlobalCngcfOrderWarehousePhotoRequest;
import com.milavan.wireless.components.outbound.mtop.MtopMilavanGlobalCngcfOrderWarehousePhotoResponse;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.SingletonProgressDialog;

public class OutboundPhotoManager {

    public static final String TAG = "CnIntlOutboundPhotoManager";
    /**
     * The dialog from the latest successful response; it is replaced each time a new one is shown.
     */
    private Dialog currentDialog;

    private OutboundPhotoManager() {

    }

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final OutboundPhotoManager INSTANCE = new OutboundPhotoManager();
    }

    public static OutboundPhotoManager getInstance() {

        return OutboundPhotoManager.SingletonHolder.INSTANCE;
    }

    public void requestWarehousePhotos(String logisticsCode) {

        // The activity in front at call time is used for the progress dialog, the toasts and the
        // photo dialog.
        final Context context = ActivityTracker.getInstance().getCurrentActivity();

        MtopMilavanGlobalCngcfOrderWarehousePhotoRequest mtopRequest = new MtopMilavanGlobalCngcfOrderWarehousePhotoRequest();

        mtopRequest.setLogisticsCode(logisticsCode);
        mtopRequest.setAppName("exampleApp");
        mtopRequest.setContainerSource("exampleApp");
        MtopBusiness currentBusiness = CNMtopBusinessUtils.buildBusiness(mtopRequest);

        final SingletonProgressDialog mProgressDialog = new SingletonProgressDialog(context);
        mProgressDialog.showDialog();

        currentBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Only a response of the requested type is handled; its data is then checked
                // before any dialog is built.
                if (baseOutDo instanceof MtopMilavanGlobalCngcfOrderWarehousePhotoResponse) {
                    mProgressDialog.dismissDialog();
                    MtopMilavanGlobalCngcfOrderWarehousePhotoResponse photoResponse = (MtopMilavanGlobalCngcfOrderWarehousePhotoResponse) baseOutDo;
                    // Missing data or an empty list gives a generic error toast and no dialog.
                    if (photoResponse.getData() == null || photoResponse.getData().photoList == null || photoResponse.getData().photoList.size() == 0) {
                        ToastUtil.show(context, context.getResources().getString(R.string.mtop_request_normal_error), 0);
                        return;
                    }
                    // The previous photo dialog, if still open, is closed so only one is visible
                    // at a time.
                    dismissCurrentDialog();
                    OutboundPhotoBottomDialog dialog = new OutboundPhotoBottomDialog(context, R.style.ActionSheetDialogStyle);
                    dialog.setData(photoResponse.getData());
                    dialog.show();
                    currentDialog = dialog;
                }
            }
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                // Both failure callbacks close the progress dialog and share the same toast logic.
                showRequestError(mtopResponse, context);
            }
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                showRequestError(mtopResponse, context);
            }
        });
        currentBusiness.useWua();
        // The response class passed here is what the result is parsed into, matching the
        // instanceof check in onSuccess.
        currentBusiness.startRequest(MtopMilavanGlobalCngcfOrderWarehousePhotoResponse.class);
    }

    private void showRequestError(MtopResponse mtopResponse, Context context){
        // The server's message is preferred; a null response or an empty message falls back to a
        // local error string.
        if (mtopResponse == null || TextUtils.isEmpty(mtopResponse.getRetMsg())) {
            ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_error_message), 0);
            return;
        }
        ToastUtil.show(context, mtopResponse.getRetMsg(), 0);
    }

    public void dismissCurrentDialog(){
        // Dismisses only a dialog that is still showing; a dialog already closed by the user is
        // left alone.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }
}
