/*
 * Bottom navigation bar that builds one NavigationTabView per tab entity and routes clicks,
 * selection, badges and tips to them. The constructor first renders a local configuration (cached
 * JSON, else built-in tabs). For logged-in users it then requests a remote configuration, and
 * after rendering it, tip data. mNavigationKey holds the selected key: rendering and clicks update
 * it, and updateSelectState pushes it to every tab. A static flag and callback report, once until
 * reset and across all instances, that the first remote render has finished.
 */
package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.callback.NavigationRenderCallback;
import com.milavan.commonlibrary.navigation.entity.NavigationTabRenderEntity;
import com.milavan.commonlibrary.navigation.entity.NavigationTabTipsEntity;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.TrackingUtil;

public class NavigationView extends FrameLayout {

    private static final String TAG = "NavigationView";

    private TabClickListener mTabClickListener;// 点击前、中、后回调
    /**
     * The last rendered list, compared by identity to skip needless rebuilds.
     */
    private List<NavigationTabRenderEntity> mCurrentNavigationTabs;
    /**
     * Tab views in display order, rebuilt together with mCurrentNavigationTabs.
     */
    private List<NavigationTabView> icons = new ArrayList<>();
    /**
     * The selected tab's key. It can be set through setNavigationIndex before a render so that tab
     * starts selected.
     */
    private String mNavigationKey;
    /**
     * Static, so shared by every instance. Set after a remote render and cleared by resetFlag.
     */
    private static boolean finallyRendered;
    public static NavigationRenderCallback mNavigationRenderCallback;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        // Must come before rendering, because renderNavigationTabsInner looks up
        // ll_navigation_tab_layout in this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.libs_view_navigation_bar_layout, this);
        //render导航底部栏
        renderNavigationTabs();
    }

    private void renderNavigationTabs() {
        //获取本地配置
        List<NavigationTabRenderEntity> localNavigationTabs = getLocalNavigationTabs();
        // The local tabs render at once, so the bar has content before any remote reply.
        renderNavigationTabsInner(localNavigationTabs);
        //请求远屏配置
        requestRemoteConfig();
    }

    /**
     * 请求远屏配置
     */
    private void requestRemoteConfig() {
        // When logged out there is no remote request, the local tabs stay, and the render callback
        // is not fired.
        if(!RuntimeUtils.isLogin()){
            return;
        }
        BizNavigationSupport.requestRemoteConfig(new BizNavigationSupport.RenderNavigationTabsListener() {
            @Override
            public void renderNavigationTabs(List<NavigationTabRenderEntity> list) {
                //更新导航栏配置
                renderNavigationTabsInner(list);
                //更新导航栏tips信息
                BizNavigationSupport.requestTabTipsConfig(new BizNavigationSupport.RenderNavigationTabsTipsListener() {
                    @Override
                    public void getTipInfo(NavigationTabTipsEntity entity) {
                        // A tip without a key or a URL is dropped.
                        if (entity == null || TextUtils.isEmpty(entity.key) || TextUtils.isEmpty(entity.tipsUrl)) {
                            return;
                        }

                        NavigationTabView targetTabView = getTargetTabView(entity.key);
                        if (targetTabView == null) {
                            return;
                        }

                        targetTabView.setNavTabTip(entity);
                    }
                });

                //所有的都渲染完毕回调
                if (mNavigationRenderCallback != null && !finallyRendered) {
                    mNavigationRenderCallback.finallyRender();
                }
                finallyRendered = true;
            }
        });
    }

    /**
     * 获取本地配置
     * 1.本地缓存
     * 2.本地写死
     */
    @NotNull
    private List<NavigationTabRenderEntity> getLocalNavigationTabs() {
        // The cache is a JSON array whose first object holds a "tabList" array. An empty level,
        // missing level or parse error falls through to the built-in tabs.
        String tabs = SharedPreUtils.getInstance().getStringStorage(BizNavigationSupport.getTabCacheKey());
        if (!TextUtils.isEmpty(tabs)) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(tabs);
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray tabArray = jsonObject.getJSONArray("tabList");
                    if (tabArray != null && !tabArray.isEmpty()) {
                        return tabArray.toJavaList(NavigationTabRenderEntity.class);
                    }
                }
            } catch (Exception e) {
                MilavanLogger.e(TAG, e.getMessage());
            }
        }
        return BizNavigationSupport.getNavigationTabs();
    }

    /**
     * 数据渲染
     */
    private void renderNavigationTabsInner(List<NavigationTabRenderEntity> tabList) {
        // When the filtered list is empty, the local tabs replace it, and that fallback list is
        // not filtered again.
        tabList = BizNavigationSupport.filterValidBusinessData(tabList);
        //本地校验
        if (tabList == null || tabList.isEmpty()) {
            tabList = getLocalNavigationTabs();
        }

        //遍历设置默认是选中的tab
        boolean targetSelected = false;
        // Every entry whose key equals mNavigationKey is marked selected, and all others are
        // cleared.
        for (NavigationTabRenderEntity item : tabList) {
            if (!TextUtils.isEmpty(mNavigationKey) && TextUtils.equals(item.key, mNavigationKey)) {
                targetSelected = true;
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }

        // Without a match the first tab is selected and its key adopted: keys [home, mine] with a
        // stored key of "cart" select home.
        if (!targetSelected && tabList.get(0) != null) {
            tabList.get(0).isSelected = true;
            mNavigationKey = tabList.get(0).key;
        }

        // Same size and the same getIdentify values in order keep the existing views. The
        // isSelected flags just set on the new list are then discarded with it.
        if (mCurrentNavigationTabs != null && mCurrentNavigationTabs.size() == tabList.size()) {
            boolean identifyEqual = true;
            for (int i = 0; i < tabList.size(); i++) {
                if (!TextUtils.equals(mCurrentNavigationTabs.get(i).getIdentify(), tabList.get(i).getIdentify())) {
                    identifyEqual = false;
                    break;
                }
            }
            if (identifyEqual) {
                return;
            }
        }

        mCurrentNavigationTabs = tabList;

        //移除原来的所有tab,插入新的底部tab项
        LinearLayout llNavigationTabLayout = (LinearLayout) findViewById(R.id.ll_navigation_tab_layout);
        // Layout children and icons are cleared together so icons keeps mirroring the displayed
        // tabs.
        llNavigationTabLayout.removeAllViews();
        icons.clear();

        for (int index = 0; index < tabList.size(); ++index) {
            // Equal weights split the bar's width evenly among the tabs.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1;
            param.gravity = Gravity.CENTER_VERTICAL;

            NavigationTabView tabView = buildNavigationTabView(tabList.get(index));
            llNavigationTabLayout.addView(tabView, param);
            icons.add(tabView);
            // A display event is sent for every tab on every rebuild.
            TrackingUtil.sendFieldEventWithPage("Page_Tab", "display_item_" + tabList.get(index).key);
        }
    }

    public void setNavigationIndex(String order) {
        // Stores the key only. Nothing changes on screen until the next render or
        // updateSelectState.
        mNavigationKey = order;
    }

    private NavigationTabView buildNavigationTabView(final NavigationTabRenderEntity entity) {
        final String tabKey = entity.key;
        final NavigationTabView tabView = new NavigationTabView(this.getContext());
        tabView.init(entity);
        tabView.setEnabled(true);
        // Click order: tip handling, click tracking, a possible veto from preOnClick, selection,
        // then postOnClick.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((v instanceof NavigationTabView)) {
                    ((NavigationTabView) v).onNavigationViewClick();
                }
                // Tracking happens before the veto check, so vetoed clicks are still reported.
                tabControlClick(tabKey);
                // A true result from preOnClick stops both the selection change and postOnClick.
                if (preTabClicked(tabKey)) {
                    return;
                }

                onTabClicked(tabKey);

                postTabClicked(tabKey);
            }
        });

        return tabView;
    }

    /**
     * 手动切换Tab
     */
    public void changeTabByHand(String tabKey) {
        NavigationTabView targetView = getTargetTabView(tabKey);
        if (targetView != null) {
            // performClick sends a manual switch through the same listener chain, including
            // tracking and the veto.
            targetView.performClick();
        }
    }

    private void onTabClicked(String tabKey) {
        if (TextUtils.isEmpty(tabKey)) {
            // An empty key falls back to the application's originTabKey.
            tabKey = MilavanApplication.getInstance().getAppConstants().navigationTabConstants.originTabKey;
        }
        mNavigationKey = tabKey;

        updateSelectState();
    }

    private boolean preTabClicked(String tabKey) {
        if (mTabClickListener != null) {
            // The view passed to the listener is null when no tab has this key.
            return mTabClickListener.preOnClick(getTargetTabView(tabKey));
        }
        return false;
    }

    private void postTabClicked(String tabKey) {
        if (mTabClickListener != null) {
            mTabClickListener.postOnClick(getTargetTabView(tabKey));
        }
    }

    private void tabControlClick(String tabKey) {
        TrackingUtil.sendControlClickWithPage("Page_Tab", "click_item_" + tabKey);
    }

    public void updateSelectState() {
        for (int index = 0; index < icons.size(); ++index) {
            // Each tab is selected exactly when its key equals mNavigationKey. setIsSelect ignores
            // unchanged tabs, so only the old and new selection restyle and animate.
            icons.get(index).setIsSelect(icons.get(index).getKey().equals(mNavigationKey));
        }
    }

    public void setMessageCount(String key, String body) {

        // An empty key applies the count to every tab. An empty body hides the badges.
        if (TextUtils.isEmpty(key)) {
            for (int index = 0; index < icons.size(); ++index) {
                icons.get(index).setNumberRedDot(body);
            }
        } else {
            NavigationTabView targetView = getTargetTabView(key);
            if (targetView != null) {
                targetView.setNumberRedDot(body);
            }
        }
    }

    public void setTipRedPoint(String key, boolean isShow) {
        // An empty key applies the dot state to every tab.
        if (TextUtils.isEmpty(key)) {
            for (NavigationTabView item : icons) {
                item.showTipRedPoint(isShow);
            }
        } else {
            NavigationTabView targetTabView = getTargetTabView(key);
            if (targetTabView != null) {
                targetTabView.showTipRedPoint(isShow);
            }
        }
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.mTabClickListener = tabClickListener;
    }

    public void refreshNavigationsConfig() {
        // Clearing the static flag lets the next remote render fire the render callback again.
        resetFlag();
        requestRemoteConfig();
    }

    public void resetTabStatus(){
        String originTabKey = MilavanApplication.getInstance().getAppConstants().navigationTabConstants.originTabKey;
        // Unlike a click, preOnClick's result is ignored here, so selection always moves to the
        // origin tab, with no tracking or tip handling.
        preTabClicked(originTabKey);
        onTabClicked(originTabKey);
        postTabClicked(originTabKey);
    }

    public NavigationTabView getTargetTabView(String tabKey) {
        // Returns null, logging the key, when there are no tabs or the key is empty.
        if (icons == null || icons.size() == 0 || TextUtils.isEmpty(tabKey)) {
            MilavanLogger.e(TAG, "getTargetTabView return null,key=" + tabKey);
            return null;
        }

        for (NavigationTabView item : icons) {
            if (tabKey.equals(item.getKey())) {
                return item;
            }
        }
        return null;
    }

    /**
     * preOnClick returning true vetoes the selection change. The return value of postOnClick is
     * not used here.
     */
    public interface TabClickListener {

        boolean preOnClick(NavigationTabView currentView);

        boolean postOnClick(NavigationTabView currentView);

    }

    public static void setNavigationRenderCallback(NavigationRenderCallback callback) {
        // After a remote render the callback runs at once and is not stored. Otherwise it replaces
        // any stored callback, and null clears it.
        if (finallyRendered && callback != null) {
            callback.finallyRender();
        } else {
            NavigationView.mNavigationRenderCallback = callback;
        }
    }

    public static void resetFlag() {
        // Static, so it resets the flag for every NavigationView.
        finallyRendered = false;
    }

}
