/*
 * Lets JavaScript open a bottom-sheet dialog that renders a dynamic template, and then refresh it.
 * Both entry points convert the renderData JSON into the same ImConversationItemEntity shape. They
 * bind it on the UI thread to the dialog, together with a CNDxManager looked up by container name.
 * presentDXView creates and shows a new dialog in the shared field. updateCurrentDXView only
 * rebinds while that dialog is still valid, so it relies on an earlier present call.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.core.R;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;
import com.milavan.wireless.widget.dx.view.entity.ImDxProtocol;
import com.milavan.wireless.widget.view.DxPickupDialog;

public class JsHybridPresentDXModule extends JsHybridBaseModule {

    /**
     * Holds the dialog most recently created by presentDXView; it is assigned on the UI thread and
     * read by updateCurrentDXView and isDialogInvaild.
     */
    private DxPickupDialog JsBridgeBottomDialog;

    @JSAsyncHybrid
    public void presentDXView(final String param, final JsCallback jsCallback) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(param);
            String jsContainerName = jsonObject.getString("jsContainerName");
            // A null parse result, a missing renderData key, or a render or protocol section
            // absent from it raises a NullPointerException. The catch below then turns it into a
            // failure response.
            DynamicCellInfo todoCell = jsonObject.getJSONObject("renderData").toJavaObject(DynamicCellInfo.class);
            ImConversationItemEntity entity = new ImConversationItemEntity();
            ImDxProtocol protocol = new ImDxProtocol();
            protocol.componentType = todoCell.render.protocol.componentType;
            protocol.templateUrl = todoCell.render.protocol.templateUrl;
            protocol.version = todoCell.render.protocol.version;
            entity.protocol = protocol;
            entity.bizData = todoCell.data;
            entity.type = todoCell.render.type;

            // Creating the dialog is posted to the UI thread, so the success callback below can be
            // sent before the dialog is shown. An exception thrown inside the Runnable is not
            // caught by this try block.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsBridgeBottomDialog = new DxPickupDialog(mContainerContext, R.style.ActionSheetDialogStyle);
                    JsBridgeBottomDialog.bindItem(entity, getDxManager(jsContainerName));
                    JsBridgeBottomDialog.show();
                }
            });
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, null));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
        }
    }

    /**
     * Maps the container name to an instance type, finds the typed bridge for that type, and
     * returns the dynamic-template manager registered for that bridge.
     */
    private CNDxManager getDxManager(String jsContainerName) {
        return DxInstanceManager.getInstance().getManager(BFInstanceManager.getInstance().findTypedBridge(BFInstanceManager.BF_INSTANCE_TYPE.getType(jsContainerName), null));
    }

    @JSAsyncHybrid
    public void updateCurrentDXView(String param, final JsCallback jsCallback) {
        try {
            // Returns without invoking jsCallback when no valid dialog exists, so the JS caller
            // gets no response in that case.
            if(isDialogInvaild())return;
            JSONObject jsonObject = JSONObject.parseObject(param);
            String jsContainerName = jsonObject.getString("jsContainerName");
            DynamicCellInfo todoCell = jsonObject.getJSONObject("renderData").toJavaObject(DynamicCellInfo.class);
            ImConversationItemEntity entity = new ImConversationItemEntity();
            ImDxProtocol protocol = new ImDxProtocol();
            protocol.componentType = todoCell.render.protocol.componentType;
            protocol.templateUrl = todoCell.render.protocol.templateUrl;
            protocol.version = todoCell.render.protocol.version;
            entity.protocol = protocol;
            entity.bizData = todoCell.data;
            entity.type = todoCell.render.type;

            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Validity is checked again on the UI thread, because the dialog may have been
                    // dismissed or its activity finished between posting and running.
                    if (isDialogInvaild()) {
                        return;
                    }
                    JsBridgeBottomDialog.bindItem(entity, getDxManager(jsContainerName));
                }
            });
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, null));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
        }
    }

    private boolean isDialogInvaild() {
        // Because && binds tighter than ||, the dialog is invalid when it is null, when it is not
        // showing, or when its context is an Activity that is finishing. A context that is not an
        // Activity is judged only by the first two checks.
        return JsBridgeBottomDialog==null || !JsBridgeBottomDialog.isShowing() || (JsBridgeBottomDialog.getContext() instanceof Activity) && ((Activity) JsBridgeBottomDialog.getContext()).isFinishing();
    }

    @Override
    public String moduleName() {
        return "CNIntlPresentDX";
    }
}
