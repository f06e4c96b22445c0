/*
 * Renders a DynamicCellInfo through the DinamicX engine held by a CNDxManager. setItemInfo keeps
 * one template listener per render component type. updateView then finds or creates a DXRootView
 * for the cell's template, derives width and height specs from the container size and the cell's
 * layout size, margin and padding, and binds the cell data. A render is skipped when the view
 * already carries an equal DynamicTemplateKey tag. A manager notification re-renders the same item
 * without releasing the view.
 */
package com.milavan.wireless.homepagev2.view.packagelist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutMarginInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutPaddingInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.homepagev2.entity.DynamicTemplateKey;
import com.taobao.android.dinamicx.DXRenderOptions;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.w;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import unnamed.DensityUtils;
import unnamed.DynamicLayoutUtils;

public class DxDynamicComponentView extends DynamicComponentView {

    private static final String TAG = "DxDynamicComponentView";

    // Height spec used when the container gives no height; such views are not constrained by the layout height.
    private static final int fallbackSpec = DXWidgetNode.DXMeasureSpec.N(DensityUtils.getScreenHeight());

    private final CNDxManager dxManager;

    /**
     * Listener for the current item's component type. It is null before the first item and after
     * detach, and its info is the item re-rendered on notification.
     */
    private DxTemplateListener componentHolder;

    public DxDynamicComponentView(Context context, CNDxManager dxManager) {
        super(context);
        this.dxManager = dxManager;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Reuses the current child when its template identifier matches and otherwise asks the manager
     * for a new view. Only a parentless view is attached, which replaces all children. Returns
     * null for a null renderInfo or when no template item is built.
     */
    public DXRootView renderView(DynamicCellRenderInfo renderInfo) {
        DXRootView dxView = null;
        if (renderInfo != null) {
            dxView = findOrCreateView(DynamicLayoutUtils.buildTemplateItem(renderInfo.getProtocol()));
        }
        if (dxView != null && dxView.getParent() == null) {
            attachView(dxView);
        }
        return dxView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops notifications from rendering into a detached view. The null field
        // then makes the next setItemInfo register a fresh listener.
        dxManager.removeTemplateListener(componentHolder);
        componentHolder = null;
    }

    @Override
    public void setItemInfo(DynamicCellInfo itemInfo) {
        // A null item only hides the view; the listener and the rendered content stay.
        if (itemInfo == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // Example: going from type A to A keeps the listener and just swaps its info, so a later
        // notification renders the newest data. Going from A to B unregisters A's listener and
        // registers a new one under the protocol's componentType.
        if (componentHolder == null ||
                componentHolder.info == null ||
                !TextUtils.equals(componentHolder.info.getRenderComponentType(), itemInfo.getRenderComponentType())) {
            dxManager.removeTemplateListener(componentHolder);
            componentHolder = new DxTemplateListener(itemInfo);
            // Without render or protocol the listener is created but never registered, so it gets
            // no notifications.
            if (itemInfo.render != null && itemInfo.render.protocol != null) {
                dxManager.addTemplateListener(itemInfo.render.protocol.componentType, componentHolder);
            }
        } else {
            componentHolder.info = itemInfo;
        }
        updateView(itemInfo, true);
    }

    /**
     * release is true for new item data and false for listener refreshes. Each dimension is
     * resolved from the container first and only then trimmed by the layout.
     */
    private void updateView(DynamicCellInfo itemInfo, boolean release) {
        DXRootView dxRootView = renderView(itemInfo.getRender());

        if (release) {
            releaseView(dxRootView);
        }
        JSONObject data = dataOrEmpty(itemInfo);

        int widthSpec = resolveWidthSpec(itemInfo.getRender());

        int realWidthSpec = computeWidth(widthSpec, itemInfo.getLayout());

        int heightSpec = resolveHeightSpec(itemInfo.getRender());

        int realHeightSpec = computeHeight(heightSpec, itemInfo.getLayout());
        bindTemplate(dxRootView, data, realWidthSpec, realHeightSpec);
    }

    private int computeHeight(int parentHeight, DynamicCellLayoutInfo layoutInfo) {
        // fallbackSpec must come back unchanged, because bindTemplate tests for it to use the
        // screen height. So layout height and spacing are ignored when the container gave no
        // height.
        if (layoutInfo == null || parentHeight == fallbackSpec) {
            return parentHeight;
        }
        int height = DynamicLayoutUtils.convertSize(layoutInfo.getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
        int spacing = verticalSpacing(layoutInfo);
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            // Example: with convertSize giving 300, a parent of 500 and spacing of 20, the result
            // is min(300, 500) - 20 = 280. For WRAP_CONTENT or MATCH_PARENT it is 500 - 20 = 480.
            return Math.min(height, parentHeight) - spacing;
        }
        return parentHeight - spacing;
    }

    /**
     * Same rule as computeHeight, but with no fallback case, so even the screen-based width spec
     * is trimmed.
     */
    private int computeWidth(int parentWidth, DynamicCellLayoutInfo layoutInfo) {
        if (layoutInfo == null) {
            return parentWidth;
        }
        int width = DynamicLayoutUtils.convertSize(layoutInfo.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        int spacing = horizontalSpacing(layoutInfo);
        if (width != ViewGroup.LayoutParams.WRAP_CONTENT && width != ViewGroup.LayoutParams.MATCH_PARENT) {
            return Math.min(width, parentWidth) - spacing;
        }
        return parentWidth - spacing;
    }

    /**
     * Left and right margin and padding are summed first and converted in a single dipToPx call; a
     * missing margin or padding counts as 0.
     */
    private int horizontalSpacing(DynamicCellLayoutInfo layoutInfo) {
        if (layoutInfo == null) {
            return 0;
        }
        int horizontal = 0;

        DynamicCellLayoutMarginInfo margin = layoutInfo.getMargin();
        if (margin != null) {
            horizontal += (margin.getLeft() + margin.getRight());
        }

        DynamicCellLayoutPaddingInfo padding = layoutInfo.getPadding();
        if (padding != null) {
            horizontal += (padding.getLeft() + padding.getRight());
        }
        return DynamicLayoutUtils.dipToPx(horizontal);
    }

    private int verticalSpacing(DynamicCellLayoutInfo layoutInfo) {
        if (layoutInfo == null) {
            return 0;
        }
        int vertical = 0;

        DynamicCellLayoutMarginInfo margin = layoutInfo.getMargin();
        if (margin != null) {
            vertical += (margin.getTop() + margin.getBottom());
        }

        DynamicCellLayoutPaddingInfo padding = layoutInfo.getPadding();
        if (padding != null) {
            vertical += (padding.getTop() + padding.getBottom());
        }
        return DynamicLayoutUtils.dipToPx(vertical);
    }

    /**
     * A positive container width is used as is. A missing size, or a width of 0 or less, falls
     * back to DXMeasureSpec.N of the screen width.
     */
    private int resolveWidthSpec(DynamicCellRenderInfo renderInfo) {
        int width = containerSize != null ? containerSize.getWidth() : 0;

        if (width <= 0) {
            width = DXWidgetNode.DXMeasureSpec.N(DensityUtils.getScreenWidth());
        }

        return width;
    }

    /**
     * Returns fallbackSpec when the container size is missing or its height is 0 or less;
     * computeHeight and bindTemplate recognize it by equality.
     */
    private int resolveHeightSpec(DynamicCellRenderInfo renderInfo) {
        int height = containerSize != null ? containerSize.getHeight() : 0;
        if (height <= 0) {
            height = fallbackSpec;
        }
        return height;
    }

    private void bindTemplate(DXRootView dxRootView, JSONObject data, int widthSpec, int heightSpec) {
        Context context = dxRootView != null ? dxRootView.getContext() : null;
        if (context == null) {
            return;
        }

        DXTemplateItem dxTemplateItem = dxRootView.getDxTemplateItem();
        if (dxTemplateItem == null) {
            return;
        }

        int width = DXWidgetNode.DXMeasureSpec.o(widthSpec, View.MeasureSpec.EXACTLY);
        // A fallback height goes into the key as the raw screen height. Any other height, like
        // every width, goes through DXMeasureSpec.o with EXACTLY.
        int height = heightSpec == fallbackSpec ? DensityUtils.getScreenHeight() : DXWidgetNode.DXMeasureSpec.o(heightSpec, View.MeasureSpec.EXACTLY);
        DynamicTemplateKey key = new DynamicTemplateKey(width, height, dxTemplateItem, data);

        // Skip rendering when the same template, size and data are already bound.
        Object tag = dxRootView.getTag(R.id.dx_component_meta_data);
        if (tag instanceof DynamicTemplateKey && tag.equals(key)) {
            return;
        }

        renderTemplate(dxRootView, key);
    }

    private void renderTemplate(DXRootView dxRootView, DynamicTemplateKey key) {
        DXRenderOptions.a_2 blder = new DXRenderOptions.a_2()
                .a(key.width)
                .b(key.height)
                .a((Object) null);


        w<DXRootView> template = dxManager.getEngine().a(dxRootView.getContext(), dxRootView, key.templateItem, key.params, -1, blder.a());

        // The key is tagged only after a non-null, error-free result, so a failed render is tried
        // again on the next bind with the same key.
        if (template != null && !template.hasError()) {
            dxRootView.setTag(R.id.dx_component_meta_data, key);
        }
    }

    private void releaseView(DXRootView dxRootView) {
        if (dxRootView == null) {
            return;
        }

        if (dxManager != null
                && dxManager.getEngine() != null) {
            dxManager.getEngine().k(dxRootView);
        }
    }

    /**
     * Clearing all children first keeps the DX view at child 0, where getInflateDxView looks.
     */
    private void attachView(DXRootView dxRootView) {
        removeAllViews();
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(dxRootView, lps);
    }

    /**
     * A missing item or missing data becomes an empty JSONObject, so binding always gets a
     * non-null map.
     */
    private JSONObject dataOrEmpty(DynamicCellInfo itemInfo) {
        JSONObject data = itemInfo != null ? itemInfo.getData() : null;
        if (data == null) {
            data = new JSONObject();
        }
        return data;
    }

    public DXRootView getInflateDxView() {
        View view = getChildAt(0);
        if (view instanceof DXRootView) {
            return (DXRootView) view;
        }
        return null;
    }

    private DXRootView findOrCreateView(DXTemplateItem templateItem) {
        if (templateItem == null) {
            return null;
        }
        DXRootView child = getInflateDxView();
        if (isSameTemplate(child, templateItem)) {
            return child;
        }
        return createView(templateItem);
    }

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
        DXRootView inflateView = dxManager.createView(mContext, jsModel);

        // On a template mismatch a download is started, but this view is still returned and bound
        // with whatever template it carries. A later manager notification can render it again.
        if (!isSameTemplate(inflateView, templateItem)) {
            dxManager.downloadTemplate(templateItem);
        }

        return inflateView;
    }

    private boolean isSameTemplate(DXRootView dxRootView, DXTemplateItem templateItem) {
        if (dxRootView == null || templateItem == null) {
            return false;
        }
        DXTemplateItem origin = dxRootView.getDxTemplateItem();
        return origin != null && TextUtils.equals(origin.getIdentifier(), templateItem.getIdentifier());
    }

    class DxTemplateListener implements CNDxManager.DXTemplateNotificationListener {

        public DynamicCellInfo info;

        public DxTemplateListener(DynamicCellInfo info) {
            this.info = info;
        }

        /**
         * Ignores which template finished and re-renders the stored info without releasing the
         * view. info is non-null here, because setItemInfo returns early on null.
         */
        @Override
        public void onNotificationFinishedListener(DXTemplateItem dxTemplateItem) {
            updateView(info, false);
        }
    }
}
