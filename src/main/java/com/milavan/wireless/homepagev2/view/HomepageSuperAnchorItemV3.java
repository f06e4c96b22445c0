/*
 * Renders a tab strip for the "bizData" JSON object of a dynamic cell, with one tab per anchorList
 * entry and an optional right icon. setItemInfo parses the object into anchorEntity and hides the
 * view when there are no anchors. It then builds the tabs, installs the click listener, posts the
 * initial selection, and sets up the icon and the selected-text margin. The tab listener, the
 * posted runnable and the icon click handler all read the anchorEntity field when they run, so
 * they act on whichever entity was bound last.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.IHomepagePresenter;
import com.milavan.wireless.homepagev2.entity.HomepageSuperAnchorEntity;
import com.milavan.wireless.homepagev2.entity.HomepageSuperAnchorItemEntity;
import com.milavan.wireless.homepagev2.entity.HomepageTabEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.tablayout.CommonTabLayout;
import com.milavan.wireless.widget.view.tablayout.listener.CustomTabEntity;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class HomepageSuperAnchorItemV3 extends BaseHomepageView {

    private CommonTabLayout tabLayout;
    private HomepageSuperAnchorEntity anchorEntity;
    private ImageView rightIcon;
    private View rightIconLayout;

    public HomepageSuperAnchorItemV3(@NonNull Context context) {
        this(context, null);
    }

    public HomepageSuperAnchorItemV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageSuperAnchorItemV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(IHomepagePresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_super_anchor_v3_layout, this, true);
        applyDefaultMargin();
        tabLayout = findViewById(R.id.home_super_tab_v3_layout);
        rightIcon = findViewById(R.id.right_icon_imageview);
        rightIconLayout = findViewById(R.id.right_icon_layout);
    }

    @Override
    public void setItemInfo(BaseHomepageModel celiInfo) {
        if (!(celiInfo instanceof DynamicCellInfo)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }
        DynamicCellInfo dynamicCellInfo = (DynamicCellInfo) celiInfo;
        if (dynamicCellInfo.data != null && dynamicCellInfo.data.getJSONObject("bizData") != null) {
            try {
                // If conversion throws, the error is logged and anchorEntity keeps the value from
                // the previous bind, which the check below then tests.
                anchorEntity = dynamicCellInfo.data.getJSONObject("bizData").toJavaObject(HomepageSuperAnchorEntity.class);
            } catch (Exception e) {
                MilavanLogger.e(TAG, "parse anchor item error", e);
            }
        } else {
            // Clearing it here sends a cell without bizData into the hide branch below.
            anchorEntity = null;
        }
        // A null entity, a null list or an empty list hides the whole item and leaves the tabs
        // untouched.
        if (anchorEntity == null || anchorEntity.anchorList == null || anchorEntity.anchorList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < anchorEntity.anchorList.size(); i++) {
            // 文案后面拼接上锚点的角标
            HomepageSuperAnchorItemEntity itemEntity = anchorEntity.anchorList.get(i);
            // The label is the entry text joined directly to its count, so "All" and 12 give
            // "All12"; every tab is built enabled.
            HomepageTabEntity tabEntity = new HomepageTabEntity(itemEntity.text+itemEntity.allAnchorNumCount, 0, 0, true);
            customTabEntities.add(tabEntity);
        }
        tabLayout.setTabData(customTabEntities);
        // The listener is replaced on every bind, so only the latest one is attached.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // 只有点击的时候默认选中，点击联动改变UI
                if (anchorEntity != null && i < anchorEntity.anchorList.size() && anchorEntity.anchorList.get(i) != null) {
                    HomepageSuperAnchorItemEntity anchorItemEntity = anchorEntity.anchorList.get(i);
                    fireTapEvent(anchorItemEntity.clickEventParams);
                    tabLayout.setCurrentTab(i);
                }
            }

            // Reselecting the current tab does nothing, so no second tap event is sent.
            @Override
            public void onTabReselect(int i) {

            }
        });
        // Posted so the initial selection runs on a later pass of the UI thread, after the new tab
        // data is set; it picks the first entry marked isSelect and, if none is marked, leaves the
        // selection as it is.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (anchorEntity == null) {
                    return;
                }
                for (int i = 0; i < anchorEntity.anchorList.size(); i++) {
                    if (anchorEntity.anchorList.get(i).isSelect) {
                        tabLayout.setCurrentTab(i);
                        break;
                    }
                }
            }
        });
        // A null or empty icon URL hides the whole icon area.
        if (TextUtils.isEmpty(anchorEntity.rightIcon)) {
            rightIconLayout.setVisibility(GONE);
        } else {
            rightIconLayout.setVisibility(VISIBLE);
            ImageLoaderTempUtil.getInstance().loadImage(rightIcon, anchorEntity.rightIcon);
            // The handler reads anchorEntity when clicked, so it sends the click params of the
            // entity bound at that moment.
            rightIconLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireTapEvent(anchorEntity.rightClickEventParams);
                }
            });
        }

        // English text gets no top margin when selected; other languages get 3dp converted to
        // pixels.
        if (AreaLanguageUtil.getInstance().currentLangIsEnglish()) {
            tabLayout.setTextSelectedTopMargin(0);
        } else {
            tabLayout.setTextSelectedTopMargin(DensityUtil.dip2px(mContext, 3));
        }
    }


}
