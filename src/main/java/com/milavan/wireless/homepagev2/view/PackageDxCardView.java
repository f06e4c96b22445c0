/*
 * Card that hosts a dynamic component holder next to a timeline decoration. initViews adds a
 * container layout obtained from ViewInflatePreLoader and finds its container and timeline views.
 * setDxView then places the holder's container inside it, and setItemInfo checks the model and
 * renders it. setDxView has to run before setItemInfo, since bindDxCard calls methods on dxView.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.homepagev2.view.adapter.viewholder.DynamicComponentHolder;
import com.milavan.wireless.utils.DxDataUtil;

public class PackageDxCardView extends BaseHomepageView {


    private PackageTimeLineDecorateView timeLineView;
    private FrameLayout dxContainer;
    private String dxCardName;
    private DynamicComponentHolder dxView;
    private boolean dxAttached = false;

    public PackageDxCardView(Context context) {
        super(context);
    }

    public PackageDxCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageDxCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View childView = ViewInflatePreLoader.getInstance().getView(mContext, R.layout.package_info_dx_card_container,
                "package_item_dx_v9");
        addView(childView);
        applyDefaultMargin();
        // Must follow addView, because findViewById only searches views already added as children.
        initDxViews();

    }

    private void initDxViews() {
        dxContainer = findViewById(R.id.package_dx_container);
        timeLineView = findViewById(R.id.package_time_line);
    }

    public void setDxView(DynamicComponentHolder componentHolder) {
        // Old content is removed so the container holds only the current holder; the holder's
        // container must have no other parent, or addView throws IllegalStateException.
        dxContainer.removeAllViews();
        this.dxView = componentHolder;
        dxContainer.addView(dxView.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void bindDxCard(PackageETADynamicDTO itemData) {
        dxView.getComponent();
        // The width is the screen width minus defaultMargin on each side, minus the decorator dimension when
        // a decorator exists. For example, 1080 − 2×48 − 30 = 954, with defaultMargin 48.
        int width = (int) (ServiceLocator.Companion
                .getDevice()
                .getScreenWidth() - defaultMargin * 2 -(itemData.decorator != null ? mContext.getResources()
                .getDimension(R.dimen.homepage_package_eta_item_line_decorate_v9):0));
        dxView.bindItem(itemData, new Size(width, 0));

    }

    @Override
    public void setItemInfo(BaseHomepageModel model) {
        // Any other model type hides the card.
        if (!(model instanceof PackageETADynamicDTO)) {
            setVisibility(GONE);
            return;
        }
        PackageETADynamicDTO itemData = (PackageETADynamicDTO) model;
        // Validation runs only when render is present; a null render still shows and binds the
        // card, while an invalid protocol hides it and logs a warning.
        if (itemData.render != null && !DxDataUtil.isDataValid(itemData.render.protocol)) {
            // 数据校验
            setVisibility(GONE);
            MilavanLogger.w(TAG, "渲染包裹dx卡数据异常！");
            return;
        }
        setVisibility(VISIBLE);
        // 绑定dx卡片
        bindDxCard(itemData);
        // 绑定装饰物数据
        timeLineView.setData(itemData.decorator);
    }
}
