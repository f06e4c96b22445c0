/*
 * Adds a construction order and a shared horizontal margin on top of the inner base view. Each
 * subclass builds its own child views in initViews, which runs from the constructor. It receives
 * its model through setItemInfo. applyDefaultMargin or the static helper insets the first child by
 * the shared margin.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.utils.DensityUtil;

public abstract class BaseHomepageView extends BaseHomepageInnerView{
    /**
     * Converted to pixels once, when the class loads. Because it is static and not final, every
     * instance and the static helper share this value and any later change to it.
     */
    public static int defaultMargin = DensityUtil.ap2px(8.0F);
    /**
     * Includes the runtime subclass name, so each concrete view logs under its own tag.
     */
    protected final String TAG = "BaseHomepageView_" + getClass().getSimpleName();

    public abstract void setItemInfo(BaseHomepageModel info);

    protected abstract void initViews();

    public BaseHomepageView(@NonNull Context context) {
        this(context, null);
    }

    public BaseHomepageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHomepageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initViews runs inside the superclass constructor chain, before subclass field
        // initializers run. A subclass field with its own initializer would overwrite what
        // initViews assigned; fields declared without one keep it.
        initViews();
    }

    protected void applyDefaultMargin() {
        setPackageItemScreenDefaultMargin(this);
    }

    /**
     * Only the first child is changed, and only when its layout params are
     * FrameLayout.LayoutParams. A null item, no child or other params type is a no-op. Params are
     * set again so the child's new left and right margins take effect.
     */
    public static void setPackageItemScreenDefaultMargin(FrameLayout item){
        if(item != null && item.getChildAt(0) != null
                && item.getChildAt(0).getLayoutParams() instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getChildAt(0).getLayoutParams();
            params.leftMargin = defaultMargin;
            params.rightMargin = defaultMargin;
            item.getChildAt(0).setLayoutParams(params);
        }
    }
}
