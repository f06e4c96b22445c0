/*
 * Floating to-do container that routes each cell to one of two child views by its render type.
 * "DX" cells go to the template view and hide the pickup view. "NATIVE" cells hide the template
 * view and are forwarded to the pickup view only when their tag is the waiting-pickup tag. A
 * missing render type, or any other value, hides the whole container. The presenter is handed to a
 * child before that child's setItemInfo runs.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;

/**
 * 浮层代办view，按render type展示DX视图或原生取件视图
 */
public class GlobalHomepageFloatTodoViewGlobal extends GlobalBaseHomepageView {

    //view
    private GlobalHomepageDXTemplateView dxView;
    private GlobalHomepageFloatLineupPickupViewGlobal pickupView;

    //data
    private DynamicCellInfo cellInfo;

    public GlobalHomepageFloatTodoViewGlobal(@NonNull Context context) {
        this(context, null);
    }

    public GlobalHomepageFloatTodoViewGlobal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalHomepageFloatTodoViewGlobal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItemInfo(BaseHomepageModel itemInfo) {
        if (itemInfo == null) {
            setVisibility(GONE);
            return;
        }
        if (!(itemInfo instanceof DynamicCellInfo)) {
            setVisibility(GONE);
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }
        // The cast cell is kept in a field, and its render info decides the branch below.
        cellInfo = (DynamicCellInfo) itemInfo;
        //render信息为空时隐藏
        if (cellInfo.render == null || cellInfo.render.type == null) {
            setVisibility(GONE);
            return;
        }
        // The type match is exact and case-sensitive, so "dx" falls through to the hidden branch.
        if (TextUtils.equals(cellInfo.render.type, "DX")) {
            setVisibility(VISIBLE);
            dxView.setPresenter(mPresenter);
            dxView.setItemInfo(itemInfo);
            dxView.setVisibility(VISIBLE);
            pickupView.hide();
        } else if (TextUtils.equals(cellInfo.render.type, "NATIVE")){
            setVisibility(VISIBLE);
            dxView.setVisibility(GONE);
            // A NATIVE cell with any other tag leaves the container visible, with the template
            // view gone and the pickup view in whatever state its last data left it.
            if (TextUtils.equals(cellInfo.tag, "cnintl_homepage_v2_waiting_pickup")) {
                pickupView.setPresenter(mPresenter);
                pickupView.setItemInfo(itemInfo);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.global_homepage_float_todo_layout, this, true);
        // Both children come from the inflated layout and are used without null checks in
        // setItemInfo, so the layout must contain both ids.
        dxView = (GlobalHomepageDXTemplateView) findViewById(R.id.dx_view);
        pickupView = (GlobalHomepageFloatLineupPickupViewGlobal) findViewById(R.id.pickup_view);
    }

}
