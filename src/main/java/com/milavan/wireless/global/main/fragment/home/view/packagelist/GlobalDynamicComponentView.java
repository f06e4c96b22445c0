/*
 * The abstract FrameLayout base for dynamic cell views. The container sets its size and an
 * optional context map, then hands it a DynamicCellInfo to show. Every constructor leads to the
 * three-argument one, which stores the context and calls initViews. Because this happens during
 * superclass construction, a subclass's initViews runs before that subclass's own fields are
 * assigned.
 */
package com.milavan.wireless.global.main.fragment.home.view.packagelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.util.Map;

public abstract class GlobalDynamicComponentView extends FrameLayout {

    /**
     * May be null; subclasses must fall back to their own default size then.
     */
    protected Size containerSize;

    protected Context mContext;

    protected Map<String, Object> contextMap;

    public GlobalDynamicComponentView(@NonNull Context context) {
        this(context, null);
    }

    public GlobalDynamicComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalDynamicComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    /**
     * Runs from the constructor, so implementations must not depend on fields set in their own
     * constructors.
     */
    protected abstract void initViews();

    public void setContainerSize(Size containerSize) {
        this.containerSize = containerSize;
    }

    public void setContextMap(Map<String, Object> contextMap) {
        this.contextMap = contextMap;
    }

    public abstract void setItemInfo(DynamicCellInfo itemInfo);
}
