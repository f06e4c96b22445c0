/*
 * Binds a homepage cell's bizData JSON array into a list of anchor entries shown in a
 * PackageAnchorView, and turns tab taps into tap events. setItemInfo parses the list and stores it
 * in mData. onAnchorSelected later looks up the tapped position in mData and fires that entry's
 * click params. Selecting a tab and reselecting it are handled the same way.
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

public class HomepagePackageAnchorItem extends BaseHomepageView {

    private PackageAnchorView anchorView;

    /**
     * Last parsed list. It is kept unchanged when bizData is missing or parsing throws, so later
     * taps resolve against the earlier data.
     */
    private List<HomepageAnchorEntity> mData;

    public HomepagePackageAnchorItem(@NonNull Context context) {
        this(context, null);
    }

    public HomepagePackageAnchorItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepagePackageAnchorItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItemInfo(BaseHomepageModel model) {
        if (!(model instanceof DynamicCellInfo)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }
        DynamicCellInfo dynamicCellInfo = (DynamicCellInfo) model;
        // Unlike the order module, missing or unparsable data changes no visibility; the view
        // keeps whatever it last showed.
        if(dynamicCellInfo.data != null && dynamicCellInfo.data.getJSONArray("bizData") != null) {
            try {
                mData = JSONObject.parseArray(dynamicCellInfo.data.getJSONArray("bizData").toJSONString(), HomepageAnchorEntity.class);
                if(mData != null) {
                    anchorView.setAnchorData(mData, true);
                }
            } catch(Exception e) {
                MilavanLogger.e(TAG, "parse anchor item error", e);
            }
        }
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_packagelist_anchor_layout, this, true);
        applyDefaultMargin();
        anchorView = findViewById(R.id.package_anchor_view);
        anchorView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                onAnchorSelected(index);
            }

            @Override
            public void onTabReselect(int index) {
                onAnchorSelected(index);
            }
        });
    }

    /**
     * Out-of-range or null entries are logged as errors; for example, with 3 entries, index 3
     * fails the size check. Entries whose enable is false are logged and send no event.
     */
    private void onAnchorSelected(int index) {
        if(mData != null && mData.size() > index && mData.get(index) != null) {
            if(!mData.get(index).enable) {
                Log.i(TAG, "该锚点不能被点击");
                return;
            }
            fireTapEvent(mData.get(index).clickEventParams);
        } else {
            MilavanLogger.e(TAG, "锚点点击角标异常！");
        }
    }
}
