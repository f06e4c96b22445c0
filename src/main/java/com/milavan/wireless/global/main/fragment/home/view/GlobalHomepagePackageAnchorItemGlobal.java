/*
 * Row of package anchor tabs. setItemInfo turns the cell's "bizData" JSON array into a list of
 * anchor entities and hands it to the anchor tab view. That list is kept in mData, which the tab
 * listener reads when a tab is tapped. Selecting or reselecting a tab goes through selectAnchor,
 * which reports the anchor's click params only when the anchor is enabled.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.entity.HomepageAnchorEntity;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * 主页包裹锚点view
 */
public class GlobalHomepagePackageAnchorItemGlobal extends GlobalBaseHomepageView {

    //view
    private GlobalPackageAnchorView anchorView;
    //data
    private List<HomepageAnchorEntity> mData;

    public GlobalHomepagePackageAnchorItemGlobal(@NonNull Context context) {
        this(context, null);
    }

    public GlobalHomepagePackageAnchorItemGlobal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalHomepagePackageAnchorItemGlobal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.global_homepage_packagelist_anchor_layout, this, true);
        applyScreenMargin();
        anchorView = (GlobalPackageAnchorView) findViewById(R.id.package_anchor_view);
        // Reselect is handled the same as select, so tapping the current tab again still reports a
        // tap.
        anchorView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectAnchor(position);
            }

            @Override
            public void onTabReselect(int position) {
                selectAnchor(position);
            }
        });
    }

    @Override
    public void setItemInfo(BaseHomepageModel itemInfo) {
        // A null model also fails this instanceof check, so it is logged and the previous anchors
        // stay shown.
        if (!(itemInfo instanceof DynamicCellInfo)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }
        DynamicCellInfo cellInfo = (DynamicCellInfo) itemInfo;

        // The array is serialized back to a JSON string and parsed into typed entities. If parsing
        // throws, the error is logged and mData keeps its earlier list.
        if (cellInfo.data != null && cellInfo.data.getJSONArray("bizData") != null) {
            try {
                mData = JSONObject.parseArray(cellInfo.data.getJSONArray("bizData").toJSONString(), HomepageAnchorEntity.class);
                if (mData != null)
                    anchorView.setAnchors(mData, true);
            } catch (Exception e) {
                MilavanLogger.e(TAG, "parse anchor item error", e);
            }
        }
    }

    //选择锚点
    private void selectAnchor(int position) {
        // A position past the end of the list, or a null entry, logs an error and sends no event.
        if (mData != null && mData.size() > position && mData.get(position) != null) {
            // Disabled anchors are logged and ignored, so no tap event is reported for them.
            if (mData.get(position).enable == false) {
                //不能点击
                Log.i(TAG, "该锚点不能被点击");
                return;
            }
            dispatchOnTapEvent(mData.get(position).clickEventParams);
        } else {
            MilavanLogger.e(TAG, "锚点点击角标异常！");
        }
    }
}
