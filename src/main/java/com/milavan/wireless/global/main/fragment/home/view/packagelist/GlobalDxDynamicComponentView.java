/*
 * Renders one DynamicCellInfo with the DinamicX engine, inside this FrameLayout. setItemInfo keeps
 * one template listener per render component type and then calls renderItem. renderItem reuses the
 * current DXRootView child when its template identifier matches, or creates one and requests a
 * download when it does not. It then computes the size from containerSize minus margin and
 * padding, and renders. A HomepageTemplateKey tag on the root view skips the render when the size
 * specs, template and data equal the last successful render. When the manager reports a finished
 * template, the listener renders again with the latest item. Detaching unregisters that listener.
 */
package com.milavan.wireless.global.main.fragment.home.view.packagelist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutMarginInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutPaddingInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.global.main.fragment.home.entity.HomepageTemplateKey;
import com.taobao.android.dinamicx.DXRenderOptions;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.w;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import unnamed.DensityUtils;
import unnamed.DynamicLayoutUtils;

public class GlobalDxDynamicComponentView extends GlobalDynamicComponentView {

    private final CNDxManager dxManager;

    private static final String TAG = "DxDynamicComponentView";

    /**
     * The listener currently registered with dxManager; its itemInfo is swapped on each bind, so a
     * late template notification renders the newest item.
     */
    private TemplateNotificationListener templateHolder;
    /**
     * A marker meaning "no fixed height", computed once from the default height spec.
     * computeHeight leaves it untouched, and bindDxView turns it back into the default height
     * spec.
     */
    private static final int wrapMeasureSpec = DXWidgetNode.DXMeasureSpec.N(DensityUtils.defaultHeightSpec());

    public GlobalDxDynamicComponentView(Context context, CNDxManager dxManager) {
        super(context);
        this.dxManager = dxManager;
    }

    /**
     * Returns null when there is no render info or no template. A reused child already has this
     * view as its parent and is not re-added, while a new view replaces every child.
     */
    public DXRootView renderView(DynamicCellRenderInfo renderInfo) {
        DXRootView view = null;
        if (renderInfo != null) {
            DXTemplateItem templateItem = DynamicLayoutUtils.buildTemplateItem(renderInfo.getProtocol());
            view = obtainView(templateItem);
        }
        if (view != null && view.getParent() == null) {
            replaceChildView(view);
        }
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field makes the next setItemInfo register a fresh listener.
        dxManager.unregisterTemplateListener(templateHolder);
        templateHolder = null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void setItemInfo(DynamicCellInfo itemInfo) {
        // Hiding on null leaves any registered listener in place.
        if (itemInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 组件类型不一致时重新注册模板监听
        if (templateHolder == null || templateHolder.itemInfo == null
                || !TextUtils.equals(templateHolder.itemInfo.getRenderComponentType(), itemInfo.getRenderComponentType())) {
            if (templateHolder != null) {
                dxManager.unregisterTemplateListener(templateHolder);
            }
            templateHolder = new TemplateNotificationListener(itemInfo);
            dxManager.registerTemplateListener(itemInfo.getRenderComponentType(), templateHolder);
        } else {
            // Same component type: the registration is kept, and only the item it will render on
            // notification changes.
            templateHolder.itemInfo = itemInfo;
        }
        renderItem(itemInfo,true);
    }

    class TemplateNotificationListener implements CNDxManager.DXTemplateNotificationListener {

        public DynamicCellInfo itemInfo;

        public TemplateNotificationListener(DynamicCellInfo itemInfo) {
            this.itemInfo = itemInfo;
        }

        @Override
        public void onNotificationFinishedListener(DXTemplateItem dxTemplateItem) {
            // Renders without releasing the view, unlike the path from setItemInfo.
            renderItem(itemInfo,false);
        }
    }

    /**
     * The flag is true only from setItemInfo; then the view goes through the engine's k call
     * before being bound.
     */
    private void renderItem(DynamicCellInfo itemInfo,boolean jumpReleaseCache) {

        DXRootView dxRootView = renderView(itemInfo.getRender());
        if(jumpReleaseCache){
            releaseView(dxRootView);
        }

        bindDxView(dxRootView,
                getItemData(itemInfo),
                computeWidth(defaultWidth(itemInfo.getRender()),itemInfo.getLayout()),
                computeHeight(defaultHeight(itemInfo.getRender()),itemInfo.getLayout())
        );
    }

    /**
     * The wrap marker is passed through unchanged. Otherwise, for example, with height 600, a
     * fixed layout height of 400 and 40px of vertical margin plus padding, the result is min(400,
     * 600) - 40 = 360; with WRAP_CONTENT or MATCH_PARENT it is 600 - 40 = 560.
     */
    private int computeHeight(int measuredHeight, DynamicCellLayoutInfo itemLayout) {
        if (itemLayout != null && measuredHeight != wrapMeasureSpec) {
            int layoutHeight = DynamicLayoutUtils.convertSize(itemLayout.getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
            int verticalSpace = verticalSpace(itemLayout);
            if (layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT || layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                measuredHeight -= verticalSpace;
            } else {
                measuredHeight = Math.min(layoutHeight, measuredHeight) - verticalSpace;
            }
        }
        return measuredHeight;
    }

    /**
     * Unlike height, width has no marker case; it is reduced by horizontal margin plus padding
     * whenever a layout exists, and is capped by a fixed layout width.
     */
    private int computeWidth(int measuredWidth, DynamicCellLayoutInfo itemLayout) {
        if (itemLayout == null) {
            return measuredWidth;
        } else {
            int layoutWidth = DynamicLayoutUtils.convertSize(itemLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            int horizontalSpace = horizontalSpace(itemLayout);
            if (layoutWidth == ViewGroup.LayoutParams.WRAP_CONTENT || layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                measuredWidth -= horizontalSpace;
            } else {
                measuredWidth = Math.min(layoutWidth, measuredWidth) - horizontalSpace;
            }
            return measuredWidth;
        }
    }

    /**
     * Adds left and right margin, then left and right padding, in dip, casting to int after each
     * group. For example, margins 4.5 and 4.5 give 9, and with padding 3 and 3 the total is 15
     * dip, converted to pixels once at the end.
     */
    private int horizontalSpace(DynamicCellLayoutInfo layoutInfo) {
        int size = 0;
        if (layoutInfo == null) {
            return size;
        }
        DynamicCellLayoutMarginInfo margin = layoutInfo.getMargin();
        if (margin != null) {
            size = (int) (size + (margin.getLeft() + margin.getRight()));
        }
        DynamicCellLayoutPaddingInfo padding = layoutInfo.getPadding();
        if (padding != null) {
            size = (int) (size + (padding.getLeft() + padding.getRight()));
        }
        return DynamicLayoutUtils.dipToPx(size);
    }

    /**
     * Same as horizontalSpace, but for top and bottom; the cast truncates each group's sum before
     * the single dip-to-pixel conversion.
     */
    private int verticalSpace(DynamicCellLayoutInfo layoutInfo) {
        int size = 0;
        if (layoutInfo == null) {
            return size;
        }

        DynamicCellLayoutMarginInfo margin = layoutInfo.getMargin();
        if (margin != null) {
            size = (int) (size + (margin.getTop() + margin.getBottom()));
        }
        DynamicCellLayoutPaddingInfo padding = layoutInfo.getPadding();
        if (padding != null) {
            size = (int) (size + (padding.getTop() + padding.getBottom()));
        }
        return DynamicLayoutUtils.dipToPx(size);
    }

    /**
     * Uses the container width when it is positive; otherwise it derives a width from the default
     * width spec.
     */
    private int defaultWidth(DynamicCellRenderInfo renderInfo) {
        int width = containerSize != null ? containerSize.getWidth() : 0;
        if (width <= 0) {
            width = DXWidgetNode.DXMeasureSpec.N(DensityUtils.defaultWidthSpec());
        }
        return width;
    }

    /**
     * Without a positive container height it returns the wrap marker, so computeHeight skips its
     * adjustment.
     */
    private int defaultHeight(DynamicCellRenderInfo renderInfo) {
        int defaultHeight = containerSize != null ? containerSize.getHeight() : 0;
        if (defaultHeight <= 0) {
            defaultHeight = wrapMeasureSpec;
        }
        return defaultHeight;
    }

    private void bindDxView(DXRootView dxView, JSONObject data, int width, int height) {
        //view 为空或者配置错误的不进行处理
        if (dxView == null || dxView.getContext() == null) {
            return;
        }
        DXTemplateItem tpl = dxView.getDxTemplateItem();
        if (tpl == null) return;
        // Width is always rendered as an exact spec; height is exact unless it is the wrap marker.
        int widthMode = DXWidgetNode.DXMeasureSpec.o(width, View.MeasureSpec.EXACTLY);
        int heightMode = height == wrapMeasureSpec ? DensityUtils.defaultHeightSpec() : DXWidgetNode.DXMeasureSpec.o(height, View.MeasureSpec.EXACTLY);
        HomepageTemplateKey key = new HomepageTemplateKey(widthMode, heightMode, tpl, data);
        // The tag is written only after a successful render, so a failed render is retried on the
        // next bind with the same key.
        Object currentKey = dxView.getTag(R.id.global_dx_component_meta_data);
        if (currentKey instanceof HomepageTemplateKey) {
            if (currentKey.equals(key)) {
                return;
            }
        }
        renderTemplate(dxView, key);
    }

    /**
     * Row and column come from the key. When the engine returns null or an error, the key is not
     * stored.
     */
    private void renderTemplate(DXRootView inflateDxView, HomepageTemplateKey key) {
        DXRenderOptions options = new DXRenderOptions.a_2()
                .a(key.rowIndex)
                .b(key.colIndex)
                .a((Object) null)
                .a();

        w<DXRootView> result = dxManager.getEngine().a(inflateDxView.getContext(), inflateDxView, key.templateItem, key.templateData, -1, options);
        if (result == null || result.hasError()) {
            return;
        }
        inflateDxView.setTag(R.id.global_dx_component_meta_data, key);
    }

    private void releaseView(DXRootView dxView) {
        if (dxView == null) {
            return;
        }
        if (dxManager == null || dxManager.getEngine() == null) {
            return;
        }
        dxManager.getEngine().k(dxView);
    }

    /**
     * Removing every child keeps the DX root as child 0, which getInflateDxView relies on.
     */
    private void replaceChildView(DXRootView newChild) {
        removeAllViews();
        addView(newChild, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gives the engine an empty object instead of null when the item has no data.
     */
    private JSONObject getItemData(DynamicCellInfo itemInfo) {
        JSONObject json = itemInfo != null ? itemInfo.getData() : null;
        return json == null ? new JSONObject() : json;
    }

    /**
     * Returns null when there is no child, or when the first child is not a DXRootView.
     */
    public DXRootView getInflateDxView() {
        View inflateView = getChildAt(0);
        if (inflateView instanceof DXRootView) {
            return (DXRootView) inflateView;
        }
        return null;
    }

    /**
     * Reuses the current child only when its template identifier equals the requested one.
     */
    private DXRootView obtainView(DXTemplateItem templateItem) {
        if (templateItem == null) {
            return null;
        }
        DXRootView oldView = getInflateDxView();
        //模版一致
        if (isSameTemplate(oldView, templateItem)) {
            return oldView;
        }
        //模版不一致则创建新的
        return createView(templateItem);
    }

    /**
     * Asks the manager for a view by template name, version and URL. If the view returned has a
     * different template identifier, or none, the template is downloaded, and the listener
     * registered in setItemInfo renders again when the manager reports it finished.
     */
    @Nullable
    private DXRootView createView(DXTemplateItem templateItem) {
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
        DXRootView dxView = dxManager.createView(mContext, jsModel);
        if (!isSameTemplate(dxView, templateItem)) {
            dxManager.downloadTemplate(templateItem);
        }
        return dxView;
    }

    /**
     * Matches on template identifier only; a missing view, template or view template counts as
     * different.
     */
    private boolean isSameTemplate(DXRootView dxView, DXTemplateItem templateItem) {
        if (dxView == null || templateItem == null) {
            return false;
        }
        DXTemplateItem tpl = dxView.getDxTemplateItem();
        if (tpl == null) {
            return false;
        }
        return TextUtils.equals(tpl.getIdentifier(), templateItem.getIdentifier());
    }
}
