/*
 * DinamicX click handler for a clear-cache control. handleEvent builds a non-cancelable text
 * dialog and keeps it in mDialog. The confirm listener relabels the "clean" node through
 * showCleanedState, resets CDSS, clears Fresco's disk caches and then dismisses, while the cancel
 * listener only dismisses. Only args[0] decides whether the dialog appears at all.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cdss.CDSS;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.Arrays;

import unnamed.TextDialogBuilder;
import unnamed.TouchEventData;

/**
 * Shows a cache-clearing confirmation. Confirming updates the "clean" label, resets CDSS and
 * clears Fresco's disk caches.
 */
public class ClearCacheEventHandler extends DXAbsEventHandler {

    public static final long EVENT_ID = -8934176061737487723L;
    /**
     * Holds the last dialog shown so the button listeners can dismiss it. Each new event replaces
     * it.
     */
    private IGuoguoDialog mDialog;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
        // do nothing.
        // 该事件绑定什么都不做(事件的绑定其实就是把runtimeContext和Event绑定)
    }

    @Override
    public void handleEvent(TouchEventData event, Object[] args, final DXRuntimeContext runtimeContext) {
        // Missing or empty args show nothing; args such as [null, cb] also stop, at the null check
        // below.
        if (args == null || args.length == 0) {
            return;
        }
        MilavanLogger.d("DXGgClearCacheEventHandler", "#ggClearCache data=" + Arrays.toString(args));
        // A null args[0] means no dialog is shown.
        Object methodObj = args[0];
        Object successCallbackObj = args.length > 1 ? args[1] : null;
        Object failCallbackObj = args.length > 2 ? args[2] : null;
        if (methodObj == null) {
            return;
        }
        // Back and outside touches are disabled, so only the two buttons close the dialog.
        mDialog = new TextDialogBuilder(runtimeContext.getContext())
                .setTitle("确定清除缓存吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        // The label changes first, then the caches are cleared, then the dialog
                        // closes.
                        showCleanedState(runtimeContext);
                        CDSS.reset();
                        // Only the disk caches are cleared; Fresco's memory cache is left as it
                        // is.
                        Fresco.getImagePipeline().clearDiskCaches();
                        // The listener reads the field at click time, so it dismisses whichever
                        // dialog is stored then; the null check covers the case where none is
                        // stored.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create();
        mDialog.show();
    }

    /**
     * Only an x node gets the new label. The two calls on m() after it run whether or not that
     * node was found.
     */
    private void showCleanedState(DXRuntimeContext runtimeContext){
        // Finds the node with id "clean" in the tree that m() returns, and gives it the new label.
        DXWidgetNode clean = runtimeContext.m().b("clean");
        if (clean instanceof com.taobao.android.dinamicx.widget.x) {
            ((com.taobao.android.dinamicx.widget.x) clean).setText("已清理");
        }
        runtimeContext.m().ni();
        runtimeContext.m().aB(runtimeContext.getContext());
    }
}
