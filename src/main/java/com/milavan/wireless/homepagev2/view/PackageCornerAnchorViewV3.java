/*
 * Wraps a SlidingTabLayout bound to a ViewPager so that each HomepageAnchorEntity appears as a
 * tab, with colors, tab backgrounds and selection set by the caller. setAnchorData builds the tab
 * entries and one empty Fragment per tab, binds them through setViewPager and attaches the
 * listener stored by setOnTabSelectListener. It then posts a selection of the first enabled tab.
 * Because the listener reaches the tab layout only in setAnchorData, it has to be set before that
 * call.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.homepagev2.entity.HomepageAnchorEntity;
import com.milavan.wireless.homepagev2.entity.HomepageTabEntity;
import com.milavan.wireless.utils.CNJsResUtil;
import com.milavan.wireless.widget.view.tablayout.SlidingTabLayout;
import com.milavan.wireless.widget.view.tablayout.listener.CustomTabEntity;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PackageCornerAnchorViewV3 extends FrameLayout {
    private Context mContext;
    private SlidingTabLayout tabLayout;

    private OnTabSelectListener tabSelectListener;
    private List<HomepageAnchorEntity> mData;
    /**
     * Placeholder pages, one per tab, rebuilt on every setAnchorData so the page count matches the
     * tab count.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager viewPager;

    public PackageCornerAnchorViewV3(@NonNull Context context) {
        this(context, null);
    }

    public PackageCornerAnchorViewV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageCornerAnchorViewV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView runs in the constructor, so tabLayout and viewPager are assigned before any
        // public method uses them.
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.package_corner_anchor_v3_layout, this, true);
        tabLayout = (SlidingTabLayout) findViewById(R.id.home_corner_tab_v3_layout);
        viewPager = (ViewPager) findViewById(R.id.home_corner_tab_v3_viewpager);

    }

    public void setUIColor(String selectBgColor, String unSelectBgColor) {
        // 色值为null
        if (TextUtils.isEmpty(selectBgColor)) {
            selectBgColor = "#1673FF";
        }
        if (TextUtils.isEmpty(unSelectBgColor)) {
            unSelectBgColor = "#333333";
        }

        // The indicator takes the white color resource whatever is passed; the arguments set only
        // text colors, and the unselected color also serves disabled tabs.
        tabLayout.setIndicatorColor(mContext.getResources().getColor(R.color.cn_white));
        tabLayout.setTextSelectColor(CNJsResUtil.getAndroidColor(selectBgColor));
        tabLayout.setTextUnselectColor(CNJsResUtil.getAndroidColor(unSelectBgColor));
        tabLayout.setTextUnEnableColor(CNJsResUtil.getAndroidColor(unSelectBgColor));

        // Normal and disabled tabs share the same background drawable.
        tabLayout.setTabDrawableRes(R.drawable.package_float_corner_anchor_normal_background);
        tabLayout.setTabUnenableDrawableRes(R.drawable.package_float_corner_anchor_normal_background);
    }

    public void setAnchorData(List<HomepageAnchorEntity> mData, boolean b) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        this.mData = mData;
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // Cleared before refilling so Fragments from an earlier bind are not kept alongside the
        // new ones.
        mFragments.clear();
        for (int i = 0; i < mData.size(); i++) {
            HomepageAnchorEntity anchorEntity = mData.get(i);
            HomepageTabEntity tabEntity = new HomepageTabEntity(anchorEntity.text, 0, 0, anchorEntity.enable);
            customTabEntities.add(tabEntity);
            mFragments.add(new Fragment());
        }
        // The cast requires the view's Context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        tabLayout.setViewPager(viewPager, customTabEntities, (FragmentActivity) mContext, mFragments, false);
        tabLayout.setOnTabSelectListener(tabSelectListener);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Same rule as PackageAnchorView: b true searches from index 0, otherwise from the
                // current tab, and -1 leaves the selection unchanged.
                int indexSelect = findEnabledIndex(PackageCornerAnchorViewV3.this.mData, b ? 0 : tabLayout.getCurrentTab());
                if (indexSelect < 0 || indexSelect >= PackageCornerAnchorViewV3.this.mData.size()) {
                    return;
                }
                tabLayout.setCurrentTab(indexSelect);
            }
        });
    }

    /**
     * Returns the first enabled index at or after startIndex, or -1 for a null list or no match;
     * startIndex must not be negative.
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
        // Ignores the current index and any index outside the tabs; valid changes are posted to
        // run after the current call returns.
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
