/*
 * Pairs a GlobalDynamicComponentView with a FrameLayout that hosts it, and applies cell layout
 * plus data to that component. attachComponent must run first; until then, applyItemInfo does
 * nothing.
 */
package com.milavan.wireless.global.main.fragment.home.view.adapter.viewholder;

import android.content.Context;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.milavan.wireless.global.main.fragment.home.view.packagelist.GlobalDynamicComponentView;

import org.jetbrains.annotations.Nullable;

import unnamed.DynamicLayoutUtils;

/**
 * 动态组件容器
 */
public class DynamicComponentContainer {

    public final ViewGroup container;

    private GlobalDynamicComponentView componentView;

    public DynamicComponentContainer(Context context) {
        container = new FrameLayout(context);
    }

    /**
     * Calling this twice leaves both views in the container, while the field points only at the
     * latest one.
     */
    public void attachComponent(GlobalDynamicComponentView componentView) {
        this.componentView = componentView;
        this.container.addView(componentView);
    }

    public GlobalDynamicComponentView getComponent() {
        return componentView;
    }

    /**
     * Passes no container size, so the component falls back to its own default measurements.
     */
    public void setItemInfo(DynamicCellInfo dynamicCellInfo) {
        applyItemInfo(dynamicCellInfo, null);
    }

    /**
     * Layout and size are set before setItemInfo, because setItemInfo renders immediately, and the
     * DinamicX subclass reads containerSize while rendering.
     */
    public void applyItemInfo(DynamicCellInfo itemInfo, Size containerSize) {
        if (this.componentView != null) {
            applyLayout(itemInfo.getLayout());
            componentView.setContainerSize(containerSize);
            componentView.setItemInfo(itemInfo);
        }
    }

    public void applyLayout(@Nullable DynamicCellLayoutInfo layoutInfo) {
        DynamicLayoutUtils.applyLayoutInfo(layoutInfo, componentView, container);
    }
}
