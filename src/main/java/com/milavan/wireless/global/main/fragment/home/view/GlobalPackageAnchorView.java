/*
 * Shows homepage anchors as a single row of tabs. The layout holds a CommonTabLayout whose height
 * is fixed to 46dp, with one-line titles. setUIColor sets the indicator and text colours.
 * setAnchors turns each anchor entity into a TabEntity, hands over the stored select listener, and
 * then posts a selection onto the first enabled tab. setOnTabSelectListener must be called before
 * setAnchors, because the listener reaches the tab layout only inside setAnchors.
 * setOnTabSelectChanged selects a tab from code when the index is new and in range.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.global.utils.HomeColorUtils;
import com.milavan.wireless.homepagev2.entity.HomepageAnchorEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.tablayout.CommonTabLayout;
import com.milavan.wireless.widget.view.tablayout.listener.CustomTabEntity;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class GlobalPackageAnchorView extends FrameLayout {
    private Context mContext;

    /**
     * Last non-empty anchor list passed to setAnchors. The posted runnable reads this field when
     * it runs, so a later setAnchors call replaces the list it searches.
     */
    private List<HomepageAnchorEntity> mData;

    private CommonTabLayout tabLayout;

    /**
     * Stored only. A listener set after setAnchors does not reach the tab layout until setAnchors
     * runs again.
     */
    private OnTabSelectListener tabSelectListener;

    public GlobalPackageAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public GlobalPackageAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalPackageAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.global_package_anchor_layout, this, true);
        tabLayout = (CommonTabLayout) findViewById(R.id.home_tab_layout);
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        // The 46dp height is converted to pixels for this device's density.
        params.height = DensityUtil.dp2px(mContext, 46f);
        tabLayout.setTextMaxLine(1);
        tabLayout.setTabPadding(0, 15f);
        // The changed params are set back on the tab layout so that it lays out again at the new
        // height.
        tabLayout.setLayoutParams(params);
    }

    public void setUIColor(String textSelectColor, String textUnSelectColor) {
        // A null or empty colour string falls back to a default. The selected colour also colours
        // the indicator.
        if (TextUtils.isEmpty(textSelectColor)) {
            textSelectColor = "#1673FF";
        }
        if (TextUtils.isEmpty(textUnSelectColor)) {
            textUnSelectColor = "#333333";
        }
        tabLayout.setIndicatorColor(HomeColorUtils.getAndroidColor(textSelectColor));
        tabLayout.setTextSelectColor(HomeColorUtils.getAndroidColor(textSelectColor));
        tabLayout.setTextUnselectColor(HomeColorUtils.getAndroidColor(textUnSelectColor));
    }

    public void setAnchors(List<HomepageAnchorEntity> anchorEntities, final boolean isReload) {
        // A null or empty list returns at once, so the tabs already shown and mData stay as they
        // were.
        if (anchorEntities == null || anchorEntities.size() == 0) {
            return;
        }
        mData = anchorEntities;
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < anchorEntities.size(); i++) {
            HomepageAnchorEntity entity = anchorEntities.get(i);
            // Icon ids are 0, so tabs carry a title and a weight only.
            list.add(new TabEntity(entity.text, 0, 0, entity.weight));
        }
        tabLayout.setTabData(list);
        tabLayout.setOnTabSelectListener(tabSelectListener);
        // Posted, so the selection runs after the tab layout handles the new tab data, not during
        // this call.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // A reload starts the search at tab 0. Otherwise the search continues from the
                // current tab. For example, with enable flags [false, true, true] and a reload,
                // the search starts at 0 and findEnabledIndex returns 1.
                int position = isReload ? 0 : tabLayout.getCurrentTab();
                int targetPosition = findEnabledIndex(mData, position);
                // A result of -1 means no enabled tab was found at or after the start, and the
                // selection is left unchanged.
                if (targetPosition >= 0 && targetPosition < mData.size()) {
                    tabLayout.setCurrentTab(targetPosition);
                }
            }
        });
    }

    /**
     * Scans forward from selectedTabIndex and never wraps back to the start. For example, flags
     * [true, false, false] searched from 1 return -1 even though tab 0 is enabled. A null list
     * also returns -1.
     */
    public static int findEnabledIndex(List<HomepageAnchorEntity> homepageAnchorEntities, int selectedTabIndex) {
        if (homepageAnchorEntities == null) {
            return -1;
        }
        int listSize = homepageAnchorEntities.size();
        for (int i = selectedTabIndex; i < listSize; i++) {
            if (homepageAnchorEntities.get(i).enable) {
                return i;
            }
        }
        return -1;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    public void setOnTabSelectChanged(final int index) {
        // Returns early when the tab is already current, so no redundant post is queued.
        if (tabLayout.getCurrentTab() == index) {
            return;
        }
        // Indexes outside 0 to tabCount-1 are ignored. Valid ones are selected on a later pass of
        // the message queue.
        if(index < tabLayout.getTabCount() && index >= 0) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setCurrentTab(index);
                }
            });
        }
    }

    /**
     * Adapts the fixed title, icon and weight values to the CustomTabEntity interface that
     * CommonTabLayout reads.
     */
    class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;
        public float weight;

        public TabEntity(String title, int selectedIcon, int unselectedIcon, float weight) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
            this.weight = weight;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }

        @Override
        public float getWeight() {
            return weight;
        }
    }
}
