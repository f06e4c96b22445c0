/*
 * Shows a horizontal row of anchor tabs built from the cell's "bizData" JSON array and turns taps
 * on them into tap events. initViews inflates the layout, finds the PackageCornerAnchorViewV3 and
 * routes both select and reselect to onAnchorClick. setItemInfo parses the array into mData and
 * hands it to the anchor view. onAnchorClick later reads mData by tab position, so the list order
 * must match the tab order.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.entity.HomepageAnchorEntity;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * 包裹角标锚点
 */
public class HomepagePackageCornerAnchorItemV3 extends BaseHomepageView {
    private PackageCornerAnchorViewV3 anchorView;
    /**
     * Keeps its previous list when the cell has no bizData or parsing throws, so clicks then
     * resolve against the last list that parsed.
     */
    private List<HomepageAnchorEntity> mData;

    public HomepagePackageCornerAnchorItemV3(@NonNull Context context) {
        this(context, null);
    }

    public HomepagePackageCornerAnchorItemV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepagePackageCornerAnchorItemV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_packagelist_anchor_layout_v3, this, true);
        applyDefaultMargin();
        anchorView = findViewById(R.id.package_corner_anchor_view_v3);
        // Reselect is routed like select, so tapping the tab that is already selected fires its
        // event again.
        anchorView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onAnchorClick(position);
            }

            @Override
            public void onTabReselect(int position) {
                onAnchorClick(position);
            }
        });
    }

    @Override
    public void setItemInfo(BaseHomepageModel celiInfo) {

        if (!(celiInfo instanceof DynamicCellInfo)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }
        DynamicCellInfo dynamicCellInfo = (DynamicCellInfo) celiInfo;
        if (dynamicCellInfo.data != null && dynamicCellInfo.data.getJSONArray("bizData") != null) {
            try {
                // Serialising the array back to a string and parsing it gives a typed list of
                // HomepageAnchorEntity.
                mData = JSONObject.parseArray(dynamicCellInfo.data.getJSONArray("bizData").toJSONString(), HomepageAnchorEntity.class);
                if (mData != null) {
                    // Passing true makes the anchor view select the first enabled entry, counting
                    // from index 0.
                    anchorView.setAnchorData(mData, true);
                }
            } catch (Exception e) {
                MilavanLogger.e(TAG, "parse anchor item error", e);
            }
        }
    }

    private void onAnchorClick(int position) {
        // A position past the end or a null entry is logged as an error; a disabled entry is
        // logged and ignored without firing an event.
        if (mData != null && mData.size() > position && mData.get(position) != null) {
            if (!mData.get(position).enable) {
                Log.i(TAG, "该锚点不能被点击");
                return;
            }
            fireTapEvent(mData.get(position).clickEventParams);
        } else {
            MilavanLogger.e(TAG, "锚点点击角标异常！");
        }
    }

}
