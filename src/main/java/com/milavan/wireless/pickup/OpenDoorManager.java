package com.milavan.wireless.pickup;

import android.content.Context;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.request.MtopMilavanGpuStationDoorOpenCnRequest;
import com.milavan.wireless.pickup.response.MtopMilavanGpuStationDoorOpenCnResponse;
import com.milavan.wireless.widget.view.OpenDoorResultDialog;
import com.milavan.wireless.widget.view.entity.OpenDoorRenderEntity;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Opens a station's door from a link that carries the station id and its auth token: asks the
 * server to open it and shows the result (success, or the server's error code and message) in
 * the open-door dialog.
 */
public class OpenDoorManager {
    private static final OpenDoorManager INSTANCE = new OpenDoorManager();

    public static OpenDoorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stationId is final, because the callbacks show it in the result. The token is used only
     * in the request.
     */
    public void openDoor(final Context context, final String stationId, String authToken) {
        MtopMilavanGpuStationDoorOpenCnRequest request = new MtopMilavanGpuStationDoorOpenCnRequest();
        request.setStationId(stationId);
        request.setAuthToken(authToken);
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response body is not read. A success carries no code or message.
                showResult(context, stationId, new OpenDoorRenderEntity(true, null, null));
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // The server's return code and message are shown as they are.
                showResult(context, stationId, new OpenDoorRenderEntity(false, mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors show the same dialog as business errors.
                onError(i, mtopResponse, o);
            }
        });
        // Asynchronous. The result dialog opens from a callback, using the context given to
        // openDoor.
        business.startRequest(MtopMilavanGpuStationDoorOpenCnResponse.class);
    }

    private void showResult(Context context, String stationId, OpenDoorRenderEntity entity) {
        // A new dialog is made for every result, so two results show two dialogs.
        OpenDoorResultDialog dialog = new OpenDoorResultDialog(context);
        dialog.showResult(stationId, entity);
        dialog.show();
    }
}
