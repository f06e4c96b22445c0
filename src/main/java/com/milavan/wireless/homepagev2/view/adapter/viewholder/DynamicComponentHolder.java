/*
 * Pairs a DynamicComponentView with a FrameLayout created here as its container. Binding applies
 * the cell's layout to both, passes an optional container size, and then hands the item to the
 * component; nothing is bound until setComponent has been called.
 */
package com.milavan.wireless.homepagev2.view.adapter.viewholder;

import android.content.Context;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.milavan.wireless.homepagev2.view.packagelist.DynamicComponentView;

import org.jetbrains.annotations.Nullable;

import unnamed.DynamicLayoutUtils;

public class DynamicComponentHolder {

    private DynamicComponentView component;
    public final ViewGroup container;

    public DynamicComponentHolder(Context context) {
        container = new FrameLayout(context);
    }

    /**
     * Each call adds another child to the container, while the field keeps only the latest one.
     */
    public void setComponent(DynamicComponentView component) {
        this.component = component;
        container.addView(component);
    }

    public DynamicComponentView getComponent() {
        return component;
    }

    /**
     * Passes no container size, so DxDynamicComponentView falls back to screen-based specs.
     */
    public void setItemInfo(DynamicCellInfo itemInfo) {
        bindItem(itemInfo, null);
    }

    public void bindItem(DynamicCellInfo itemInfo, Size containerSize) {
        if (component != null) {
            // The size must be set before the item, because setItemInfo reads containerSize while
            // measuring. itemInfo must be non-null here.
            applyLayout(itemInfo.getLayout());
            component.setContainerSize(containerSize);
            component.setItemInfo(itemInfo);
        }
    }

    public void applyLayout(@Nullable DynamicCellLayoutInfo layoutInfo) {
        DynamicLayoutUtils.applyLayoutInfo(layoutInfo, component, container);
    }

}
