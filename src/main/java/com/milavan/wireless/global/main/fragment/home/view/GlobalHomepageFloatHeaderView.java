/*
 * Floating header that stacks a status-bar spacer, a dynamic search bar and a row of anchor tabs
 * over the home list. setItemInfo fills both parts from a HomepageFloatBarEntity, caches their
 * measured heights and paints the background. updateScrollState is then called with a list
 * position; it shows or hides each part by its showWhenScrollPosition threshold and moves the tab
 * selection. Tapping a tab sends that anchor's click parameters to the presenter. setItemInfo must
 * run before updateScrollState or findAnchorIndex, because it supplies the entity they read.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.global.utils.HomeColorUtils;
import com.milavan.wireless.homepagev2.entity.HomepageAnchorEntity;
import com.milavan.wireless.homepagev2.entity.HomepageFloatBarEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

public class GlobalHomepageFloatHeaderView extends GlobalBaseHomepageView {
    private GlobalHomepageDXTemplateView searchBarView;
    private FrameLayout anchorLayout;
    private GlobalPackageAnchorView packageAnchorView;
    private View headerTopView;
    private boolean initialized;

    private HomepageFloatBarEntity floatBarEntity;

    /**
     * Natural heights in pixels, cached by the last setItemInfo and 0 until then. The search bar
     * value is reset to 0 when the entity has no search bar item.
     */
    private int anchorViewHeight;
    private int searchBarViewHeight;

    public GlobalHomepageFloatHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public GlobalHomepageFloatHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalHomepageFloatHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemInfo(BaseHomepageModel item) {
        if (!(item instanceof HomepageFloatBarEntity)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }
        floatBarEntity = (HomepageFloatBarEntity) item;
        // With no anchors, the whole row is hidden. Otherwise the anchors and colors are applied,
        // and visibility is left to updateAnchorVisibility.
        if (floatBarEntity.packageAnchor == null || floatBarEntity.packageAnchor.data == null || floatBarEntity.packageAnchor.data.size() <= 0) {
            anchorLayout.setVisibility(GONE);
        } else {
            packageAnchorView.setAnchors(floatBarEntity.packageAnchor.data, false);
            packageAnchorView.setUIColor(floatBarEntity.packageAnchor.selectedTextColor, floatBarEntity.packageAnchor.normalTextColor);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            packageAnchorView.measure(widthMeasureSpec, heightMeasureSpec);
            anchorViewHeight = measureHeight(packageAnchorView);
        }

        if (floatBarEntity.searchBar == null || floatBarEntity.searchBar.item == null) {
            searchBarView.setVisibility(GONE);
            searchBarViewHeight = 0;
        } else {
            // The presenter is passed first because the search bar creates its card through the
            // presenter's card manager.
            searchBarView.setPresenter(mPresenter);
            searchBarView.setItemInfo(floatBarEntity.searchBar.item);
            searchBarViewHeight = measureHeight(searchBarView);
        }

        // The header and the spacer above it get the same color, with the resource color passed as
        // the default.
        HomeColorUtils.setViewColor(this, floatBarEntity.backgroundColor, mContext.getResources().getColor(R.color.global_homepage_header_default_color));
        HomeColorUtils.setViewColor(headerTopView, floatBarEntity.backgroundColor, mContext.getResources().getColor(R.color.global_homepage_header_default_color));
    }

    /**
     * Measures with unconstrained specs, which gives the view's natural height rather than its
     * height within this header.
     */
    private static int measureHeight(View v) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        return v.getMeasuredHeight();
    }

    public int getSearchBarViewHeight() {
        return searchBarViewHeight;
    }

    public int getAnchorViewHeight() {
        return anchorViewHeight;
    }

    public int getAnchorVisibility() {
        return anchorLayout.getVisibility();
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.global_homepage_float_header_layout, this, true);
        anchorLayout = findViewById(R.id.package_anchor_layout);
        packageAnchorView = findViewById(R.id.package_anchor_view);
        headerTopView = findViewById(R.id.header_top_view);
        searchBarView = findViewById(R.id.searchbar_view);

        ViewGroup.LayoutParams layoutParams = headerTopView.getLayoutParams();
        // The spacer height is the status bar plus 8 dp: a 72 px status bar plus 24 px for 8 dp at
        // density 3 gives 96 px.
        layoutParams.height = DensityUtil.getStatusBarHeight(mContext) + DensityUtil.dip2px(mContext, 8.0f);
        headerTopView.setLayoutParams(layoutParams);

        GlobalBaseHomepageView.setPackageItemScreenDefaultMargin(anchorLayout);

        // Selecting and reselecting both dispatch, so tapping the current tab fires its event
        // again.
        packageAnchorView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onAnchorSelected(position);
            }

            @Override
            public void onTabReselect(int position) {
                onAnchorSelected(position);
            }
        });
    }

    private void onAnchorSelected(int position) {
        // A position past the end of the anchor list, or a null entry, is logged and ignored.
        if (floatBarEntity == null || floatBarEntity.packageAnchor == null || floatBarEntity.packageAnchor.data == null
                || floatBarEntity.packageAnchor.data.size() <= position || floatBarEntity.packageAnchor.data.get(position) == null) {
            MilavanLogger.e(TAG, "锚点点击角标异常！");
            return;
        }

        // Disabled anchors only log and do nothing else.
        if (!floatBarEntity.packageAnchor.data.get(position).enable) {
            Log.i(TAG, "该锚点不能被点击");
            return;
        }

        dispatchOnTapEvent(floatBarEntity.packageAnchor.data.get(position).clickEventParams);
    }

    /**
     * Returns the first anchor whose inclusive startIndex..endIndex range holds the position, or
     * -1. With anchors 0..3 and 4..9, position 5 gives 1 and position 12 gives -1. Only the anchor
     * list is null-checked, so the entity and its packageAnchor must already be set.
     */
    public int findAnchorIndex(int currentVisibleIndex) {
        if (floatBarEntity.packageAnchor.data == null) {
            return -1;
        }
        int anchorIndex = -1;

        for (int index = 0; index < floatBarEntity.packageAnchor.data.size(); index++) {
            HomepageAnchorEntity anchorEntity = floatBarEntity.packageAnchor.data.get(index);

            if (currentVisibleIndex <= anchorEntity.endIndex && currentVisibleIndex >= anchorEntity.startIndex) {
                return index;
            }
        }

        return anchorIndex;
    }

    public void updateScrollState(int position) {
        updateSearchBarVisibility(position);

        updateAnchorVisibility(position);
    }

    private void updateSearchBarVisibility(int position) {
        // A missing item, or a threshold of 0 or less, means scrolling never changes the search
        // bar's visibility.
        if (floatBarEntity == null || floatBarEntity.searchBar == null || floatBarEntity.searchBar.item == null
                || floatBarEntity.searchBar.showWhenScrollPosition <= 0) {
            return;
        }

        // The comparison is strictly greater: with a threshold of 2, position 3 shows the bar and
        // position 2 hides it.
        if (position > floatBarEntity.searchBar.showWhenScrollPosition) {
            // 显示
            if (searchBarView.getVisibility() != VISIBLE) {
                searchBarView.setVisibility(VISIBLE);
            }
        } else {
            // 隐藏
            if (searchBarView.getVisibility() != GONE) {
                searchBarView.setVisibility(GONE);
            }
        }
    }

    private void updateAnchorVisibility(int position) {
        // With no anchors, or a threshold of 0 or less, scrolling leaves both the row and the
        // selection untouched.
        if (floatBarEntity == null || floatBarEntity.packageAnchor == null || floatBarEntity.packageAnchor.data == null
                || floatBarEntity.packageAnchor.data.size() == 0 || floatBarEntity.packageAnchor.showWhenScrollPosition <= 0) {
            return;
        }

        // With a threshold of 3, position 2 hides the row, position 3 hides it only if it is
        // showing, and position 4 shows it.
        if (position >= floatBarEntity.packageAnchor.showWhenScrollPosition) {

            // At exactly the threshold the bar is hidden. Above it the bar is always shown.
            if (position == floatBarEntity.packageAnchor.showWhenScrollPosition && anchorLayout.getVisibility() == VISIBLE) {
                anchorLayout.setVisibility(GONE);
            } else if (position > floatBarEntity.packageAnchor.showWhenScrollPosition) {
                if (anchorLayout.getVisibility() != VISIBLE) {
                    anchorLayout.setVisibility(VISIBLE);
                }
            }
            // At or past the threshold, the tab covering the position is selected; the index is -1
            // when no anchor covers it.
            packageAnchorView.setOnTabSelectChanged(findAnchorIndex(position));
        } else {
            // Below the threshold, the row is hidden and the selection returns to the first
            // enabled anchor from index 0.
            if (anchorLayout.getVisibility() != GONE) {
                anchorLayout.setVisibility(GONE);
            }
            packageAnchorView.setOnTabSelectChanged(GlobalPackageAnchorView.findEnabledIndex(floatBarEntity.packageAnchor.data, 0));
        }
    }
}
