/*
 * Abstract FrameLayout base for views that render one DynamicCellInfo. Holders may set a container
 * size and a context map before passing the item through setItemInfo.
 */
package com.milavan.wireless.homepagev2.view.packagelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.util.Map;

public abstract class DynamicComponentView extends FrameLayout {
    protected Map<String, Object> contextMap;
    protected Context mContext;
    /**
     * Null until setContainerSize is called; DxDynamicComponentView treats null or non-positive
     * sides as unknown.
     */
    protected Size containerSize;

    public DynamicComponentView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initViews runs inside the constructor chain, before subclass fields are assigned, so
        // overrides must not use them; DxDynamicComponentView's dxManager is still null at this
        // point.
        initViews();
    }

    protected abstract void initViews();

    public abstract void setItemInfo(DynamicCellInfo itemInfo);

    public void setContainerSize(Size containerSize) {
        this.containerSize = containerSize;
    }

    public void setContextMap(Map<String, Object> contextMap) {
        this.contextMap = contextMap;
    }
}
