/*
 * A homepage card for package ETA data. It hosts a dynamic component built elsewhere, placed
 * beside a timeline decoration. initViews takes the container layout from ViewInflatePreLoader
 * under a string key, adds it, applies the screen margin and finds the host frame and the timeline
 * view. setDxView must be called before setItemInfo receives ETA data, because renderEta uses
 * dxView. setItemInfo hides the card for any other model type or for a render protocol that fails
 * validation. Otherwise it shows the card, renders the component at a computed width and passes
 * the decorator to the timeline.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.cnintl.biz_global.R;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.global.main.fragment.home.view.adapter.viewholder.DynamicComponentContainer;
import com.milavan.wireless.global.utils.DynamicCellValidator;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;

/**
 * 包裹卡片容器
 */

public class GlobalPackageDxCardView extends GlobalBaseHomepageView {
    private FrameLayout dxContainer;
    private GlobalPackageTimeLineDecorateView timeLineView;
    private DynamicComponentContainer dxView;

    private boolean dataReady = false;
    private String bizCode;

    public GlobalPackageDxCardView(Context context) {
        super(context);
    }

    public GlobalPackageDxCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalPackageDxCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // The preloader may return a view inflated ahead of time under this key.
        View view = ViewInflatePreLoader.getInstance().getView(mContext, R.layout.global_package_info_dx_card_container, "package_item_dx_v9");
        addView(view);
        applyScreenMargin();
        // Runs after addView, so that findViewById can reach the children of the inflated view.
        bindViews();
    }

    private void bindViews() {
        dxContainer = (FrameLayout) findViewById(R.id.package_dx_container);
        timeLineView = (GlobalPackageTimeLineDecorateView) findViewById(R.id.package_time_line);
    }

    public void setDxView(DynamicComponentContainer view) {
        // The previous component's views are cleared, so the frame only ever holds the latest
        // container, sized to fill it.
        dxContainer.removeAllViews();
        this.dxView = view;
        dxContainer.addView(view.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setItemInfo(BaseHomepageModel baseHomepageModel) {
        if (baseHomepageModel instanceof PackageETADynamicDTO) {
            PackageETADynamicDTO etaDxCard = (PackageETADynamicDTO) baseHomepageModel;
            // A null render skips validation and goes to the visible branch. Only a non-null
            // render with an invalid protocol hides the card.
            if (etaDxCard.render != null && !DynamicCellValidator.isDataValid(etaDxCard.render.protocol)) {
                setVisibility(GONE);
                MilavanLog.w(TAG, "渲染包裹dx卡数据异常！");
            } else {
                setVisibility(VISIBLE);
                renderEta(etaDxCard);
                // The decorator is passed even when it is null.
                timeLineView.setData(etaDxCard.decorator);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void renderEta(PackageETADynamicDTO data) {
        dxView.getComponent();
        // The line width counts only when a decorator exists. Otherwise it is 0 and adds nothing
        // to the width sum.
        float decorateLineWidth = data.decorator != null ? mContext.getResources().getDimension(R.dimen.global_homepage_package_eta_item_line_decorate_v9) : 0;
        // The width is the screen width minus horizontal padding on both sides and, only when a
        // decorator exists, the timeline line width. For example, 1080px screen, screenMargin 48 and a 60px
        // line gives 1080 - 96 - 60 = 924.
        int containerWidth = (int) (ServiceLocator.INSTANCE.getDevice().getWidthPixel() - screenMargin * 2 - decorateLineWidth);
        // Only the width is computed here. The height is passed as 0.
        dxView.applyItemInfo(data, new Size(containerWidth, 0));
    }

}
