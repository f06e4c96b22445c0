/*
 * Draws one conversation item with a DinamicX template. setItemInfo turns the item's protocol into
 * a DXTemplateItem and looks for a CNDxView to show it. It reuses the current child when that
 * child's root view already holds a template with the same identifier; otherwise it asks the
 * CNDxManager for a new view and starts a download if the new view lacks the template. The chosen
 * view becomes the only child, gets the item's bizData, and its root view is passed to the
 * engine's k both at once and again from a posted runnable. setCNDxManager must be called before
 * setItemInfo, or the view just hides itself.
 */
package com.milavan.wireless.widget.dx.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;
import com.milavan.wireless.widget.dx.view.entity.ImDxProtocol;
import com.taobao.android.dinamic.expressionv2.i;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class ImConversationDxTemplateView extends BaseImConversationView {

    private static final String TAG = "PackageDXTemplateViewV2";
    private CNDxManager dxManager;

    public ImConversationDxTemplateView(Context context) {
        this(context, null);
    }

    public ImConversationDxTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setCNDxManager(CNDxManager manager) {
        dxManager = manager;
    }

    @Override
    protected void initViews() {
    }
    @Override
    public void setItemInfo(ImConversationItemEntity itemEntity) {
        // A missing item or missing manager hides the whole view and leaves any earlier child in
        // place.
        if (itemEntity == null || dxManager == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        CNDxView cnDxView = null;
        if (itemEntity.protocol != null) {
            DXTemplateItem templateItem = toTemplateItem(itemEntity.protocol);
            cnDxView = findOrCreateView(templateItem);
        }

        // A null protocol, or a view the manager could not create, ends here after the view was
        // made VISIBLE, so the previous child stays on screen unchanged.
        if (cnDxView == null) {
            return;
        }

        resetState();
        refreshRootView(cnDxView);
        // A reused view is already the child at index 0, but attachView removes every child first,
        // so adding it again is legal.
        attachView(cnDxView);
        // A null bizData renders as an empty JSONObject.
        cnDxView.render(resolveBizData(itemEntity));
        // cnDxView is assigned twice above, so the anonymous Runnable needs this final copy to
        // capture it.
        final CNDxView dxView = cnDxView;
        // The Runnable runs later on the view's message queue, and by then the root view or
        // context may be gone, so both are checked again before the second k call.
        cnDxView.post(new Runnable() {
            @Override
            public void run() {
                if (dxView.getDxRootView() == null) {
                    return;
                }
                if (dxView.getContext() == null) {
                    return;
                }
                dxManager.getEngine().k(dxView.getDxRootView());
            }
        });
    }

    @Nullable
    private DXTemplateItem toTemplateItem(ImDxProtocol protocol) {
        if (protocol == null) {
            return null;
        }
        DXTemplateItem item = new DXTemplateItem();
        item.name = protocol.componentType;
        item.version = i.c_4(protocol.version);
        item.templateUrl = protocol.templateUrl;
        return item;
    }

    /**
     * Does nothing unless the view, its root view, the manager and its engine are all present.
     */
    private void refreshRootView(CNDxView cnDxView) {
        if (cnDxView == null) {
            return;
        }
        DXRootView rootView = cnDxView.getDxRootView();
        if (rootView == null) {
            return;
        }
        if (dxManager == null || dxManager.getEngine() == null) {
            return;
        }
        dxManager.getEngine().k(rootView);
    }

    private void attachView(CNDxView cnDxView) {
        removeAllViews();
        addView(cnDxView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private JSONObject resolveBizData(ImConversationItemEntity itemEntity) {
        // Never returns null, so render always gets a data object.
        return itemEntity != null && itemEntity.bizData != null ? itemEntity.bizData : new JSONObject();
    }

    private void resetState() {
    }

    /**
     * Only the child at index 0 is checked for reuse. Any other child, or a CNDxView with a
     * different template identifier, leads to a new view.
     */
    private CNDxView findOrCreateView(DXTemplateItem templateItem) {
        if (templateItem == null) {
            return null;
        }
        View current = getChildAt(0);
        if (current instanceof CNDxView) {
            CNDxView dxView = (CNDxView) current;
            if (isSameTemplate(dxView, templateItem)) {
                return dxView;
            }
        }
        return createView(templateItem);
    }

    /**
     * Returns false when any link in the chain is missing or the stored identifier is null.
     * Otherwise it compares the two getIdentifier strings for equality.
     */
    private boolean isSameTemplate(CNDxView cnDxView, DXTemplateItem templateItem) {
        if (cnDxView == null || templateItem == null) {
            return false;
        }
        DXRootView rootView = cnDxView.getDxRootView();
        if (rootView == null) {
            return false;
        }
        DXTemplateItem candidate = rootView.getDxTemplateItem();
        if (candidate == null) {
            return false;
        }
        String candidateId = candidate.getIdentifier();
        return candidateId != null && candidateId.equals(templateItem.getIdentifier());
    }

    @Nullable
    private CNDxView createView(DXTemplateItem templateItem) {
        if (templateItem == null) {
            return null;
        }
        if (dxManager == null) {
            return null;
        }
        DinamicXJsModel jsModel = new DinamicXJsModel();
        jsModel.name = templateItem.name;
        jsModel.version = templateItem.version;
        jsModel.url = templateItem.templateUrl;
        CNDxView cnDxView = dxManager.createDxView(mContext, jsModel);
        if (!isSameTemplate(cnDxView, templateItem)) {
            dxManager.downloadTemplate(templateItem);
        }
        return cnDxView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
