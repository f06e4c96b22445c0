/*
 * Wraps a CommonTabLayout that shows one tab per HomepageAnchorEntity and lets the caller set
 * colors and move the selection. The constructor inflates the layout and sizes the tab strip by
 * language. setAnchorData builds the tabs, attaches the stored listener and posts a selection of
 * the first enabled tab. setOnTabSelectListener must be called before setAnchorData, because the
 * listener reaches the tab layout only there.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.homepagev2.entity.HomepageAnchorEntity;
import com.milavan.wireless.homepagev2.entity.HomepageTabEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.CNJsResUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.tablayout.CommonTabLayout;
import com.milavan.wireless.widget.view.tablayout.listener.CustomTabEntity;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PackageAnchorView extends FrameLayout {
    private Context mContext;
    private CommonTabLayout tabLayout;
    /**
     * Held here until setAnchorData passes it on; setting a new one afterwards has no effect until
     * the next setAnchorData.
     */
    private OnTabSelectListener tabSelectListener;
    private List<HomepageAnchorEntity> mData;

    public PackageAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public PackageAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // initView runs in the constructor, so tabLayout is assigned before any public method uses
        // it.
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.package_anchor_layout, this, true);
        tabLayout = (CommonTabLayout) findViewById(R.id.home_tab_layout);
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();


        // Both branches use a 46dp height; English allows two lines of text with the smaller
        // second setTabPadding argument, while other languages allow one line.
        if (AreaLanguageUtil.getInstance().currentLangIsEnglish()) {

            layoutParams.height = DensityUtil.dp2px(mContext, 46);

            tabLayout.setTextMaxLine(2);
            tabLayout.setTabPadding(0, 3);
        } else {

            layoutParams.height = DensityUtil.dp2px(mContext, 46);

            tabLayout.setTextMaxLine(1);
            tabLayout.setTabPadding(0, 15);
        }
        tabLayout.setLayoutParams(layoutParams);


    }

    /**
     * Null or empty colors fall back to defaults, and the selected color drives both the indicator
     * and the selected text.
     */
    public void setUIColor(String selectBgColor, String unSelectBgColor) {
        // 色值为null
        if (TextUtils.isEmpty(selectBgColor)) {
            selectBgColor = "#1673FF";
        }
        if (TextUtils.isEmpty(unSelectBgColor)) {
            unSelectBgColor = "#333333";
        }
        tabLayout.setIndicatorColor(CNJsResUtil.getAndroidColor(selectBgColor));
        tabLayout.setTextSelectColor(CNJsResUtil.getAndroidColor(selectBgColor));
        tabLayout.setTextUnselectColor(CNJsResUtil.getAndroidColor(unSelectBgColor));
    }

    public void setAnchorData(List<HomepageAnchorEntity> mData, boolean b) {
        // A null or empty list returns at once and keeps the previous tabs and data.
        if (mData == null || mData.size() == 0) {
            return;
        }
        this.mData = mData;
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            HomepageAnchorEntity anchorEntity = mData.get(i);
            // The enable flag is carried into each tab entity.
            HomepageTabEntity tabEntity = new HomepageTabEntity(anchorEntity.text, 0, 0,anchorEntity.enable);
            customTabEntities.add(tabEntity);
        }
        tabLayout.setTabData(customTabEntities);
        tabLayout.setOnTabSelectListener(tabSelectListener);
        // Posted so the choice runs after the current call returns. With b true the search starts
        // at 0, so flags false, true, true give tab 1. With b false it starts at the current tab,
        // so current tab 2 and flags true, true, false give -1, and the selection stays.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int indexSelect = findEnabledIndex(PackageAnchorView.this.mData, b ? 0 : tabLayout.getCurrentTab());
                if (indexSelect < 0 || indexSelect >= PackageAnchorView.this.mData.size()) {
                    return;
                }
                tabLayout.setCurrentTab(indexSelect);
            }
        });


    }

    /**
     * Linear scan from startIndex for the first enabled entry; it returns -1 for a null list or
     * when nothing matches, and startIndex must not be negative because get would throw.
     */
    public static int findEnabledIndex(List<HomepageAnchorEntity> mData, int startIndex) {
        if (mData == null) {
            return -1;
        }
        for (int i = startIndex; i < mData.size(); i++) {
            if (mData.get(i).enable) {
                return i;
            }
        }
        return -1;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setOnTabSelectChanged(final int index) {
        // The current index and any index outside the tab range are ignored; otherwise the change
        // is posted to the UI thread queue.
        if (tabLayout.getCurrentTab() == index || index >= tabLayout.getTabCount() || index < 0) {
            return;
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setCurrentTab(index);
            }
        });
    }
}
