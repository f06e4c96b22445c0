/*
 * Abstract base for home page item views. Every constructor path ends in the three-argument
 * constructor, which stores the context and calls the subclass's initViews to inflate its layout.
 * Callers then set a presenter and pass data through setItemInfo, and tap payloads go back to the
 * presenter through dispatchOnTapEvent.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.global.main.fragment.home.IGlobalHomepagePresenter;
import com.milavan.wireless.utils.DensityUtil;

public abstract class GlobalBaseHomepageView extends FrameLayout {
    protected final String TAG = "BaseHomepageView_" + getClass().getSimpleName();
    /**
     * Computed once when the class loads and shared by all instances as the side margin in pixels.
     */
    static public int screenMargin = DensityUtil.ap2px(8);
    protected Context mContext;
    protected IGlobalHomepagePresenter mPresenter;

    public GlobalBaseHomepageView(@NonNull Context context) {
        this(context, null);
    }

    public GlobalBaseHomepageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalBaseHomepageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs before subclass field initializers, so fields assigned in initViews must not have
        // initializers of their own, or those would overwrite them.
        initViews();
    }

    protected abstract void initViews();

    protected void applyScreenMargin() {
        GlobalBaseHomepageView.setPackageItemScreenDefaultMargin(this);
    }

    /**
     * Only the first child is adjusted, and only when it has FrameLayout params; a null layout or
     * a missing child does nothing.
     */
    public static void setPackageItemScreenDefaultMargin(FrameLayout frameLayout) {
        if (frameLayout != null
                && frameLayout.getChildAt(0) != null
                && frameLayout.getChildAt(0).getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)frameLayout.getChildAt(0).getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = screenMargin;
            frameLayout.getChildAt(0).setLayoutParams(layoutParams);
        }
    }

    public void setPresenter(IGlobalHomepagePresenter presenter) {
        this.mPresenter = presenter;
    }

    public abstract void setItemInfo(BaseHomepageModel item);

    /**
     * Passes on the "onTapParams" object, or null when eventData is null; mPresenter must already
     * be set.
     */
    public void dispatchOnTapEvent(JSONObject eventData) {

        JSONObject args = eventData == null ? null : eventData.getJSONObject("onTapParams");
        mPresenter.fireItemEvent(args, null);
    }
}
