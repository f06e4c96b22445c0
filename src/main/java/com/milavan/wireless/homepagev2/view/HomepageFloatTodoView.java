/*
 * Routes a to-do cell to one of two child views by its render type. "DX" cells go to the DX
 * template view and hide the pickup card. "NATIVE" cells hide the DX view and reach the pickup
 * card only when their tag is the waiting-pickup tag. Missing, mistyped or unknown data hides the
 * whole container.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.cnintl.biz.R;
import com.milavan.log.Logger;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;

public class HomepageFloatTodoView extends BaseHomepageView {
    private DynamicCellInfo cellInfo;

    private HomepageDXTemplateView dxView;
    private HomepageFloatLineupPickupView pickupView;

    public HomepageFloatTodoView(@NonNull Context context) {
        this(context, null);
    }

    public HomepageFloatTodoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageFloatTodoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItemInfo(BaseHomepageModel itemData) {
        if (itemData == null) {
            setVisibility(GONE);
            return;
        }

        if (!(itemData instanceof DynamicCellInfo)) {
            setVisibility(GONE);
            Logger.e(TAG, "获取条目数据类型错误！");
            return;
        }

        this.cellInfo = (DynamicCellInfo) itemData;
        // A cell without render info cannot be routed, so the container is hidden.
        if (cellInfo.render == null || cellInfo.render.type == null) {
            setVisibility(GONE);
            return;
        }
        if (TextUtils.equals(cellInfo.render.type, "DX")) {
            setVisibility(VISIBLE);
            dxView.setPresenter(mPresenter);
            dxView.setItemInfo(itemData);

            // The DX view is shown and the pickup card hidden, so only one child is visible for a
            // DX cell.
            dxView.setVisibility(VISIBLE);
            pickupView.hideCard();
        } else if (TextUtils.equals(cellInfo.render.type, "NATIVE")) {
            setVisibility(VISIBLE);
            dxView.setVisibility(GONE);
            // Other NATIVE tags show the container with the DX view hidden but leave the pickup
            // card in whatever state it was already in.
            if (TextUtils.equals(cellInfo.tag, "cnintl_homepage_v2_waiting_pickup")) {
                pickupView.setPresenter(mPresenter);
                pickupView.setItemInfo(itemData);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_float_todo_layout, this, true);

        dxView = findViewById(R.id.dx_view);
        pickupView = findViewById(R.id.pickup_view);
    }
}
