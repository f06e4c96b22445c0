/*
 * Hosts a list of template-driven views in one of two modes: a RecyclerView fed by a
 * DXRecyclerViewAdapterV2 under a VirtualLayoutManager, or plain LinearLayout containers filled
 * directly by renderTemplates. One of the init methods must run first, because they create the
 * layout manager, view type generator, event registry and adapter that the other methods read. For
 * each JSON entry, renderTemplates parses a template item, asks the CNDxManager for a root view,
 * binds the entry's data through the engine and adds the resulting view. A missing or outdated
 * template gets a listener that re-renders its container after the download. Scroll queries, data
 * callbacks and destroy handling share the same layout manager, adapter and listener bookkeeping.
 */
package com.milavan.wireless.cubex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.TemplateTypeEvent;
import com.milavan.wireless.cubex.callback.OnProtocolCallBack;
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack;
import com.milavan.wireless.cubex.callback.OnServerDataCallBack;
import com.milavan.wireless.cubex.loadmore.EndlessRecyclerOnScrollListener;
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapterV2;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSActivity;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModelV2;
import com.milavan.wireless.cubex.render.CubeXViewTypeGeneratorV2;
import com.milavan.wireless.cubex.utils.CubeXTemplateUtils;
import com.milavan.wireless.cubex.utils.ExposeTracker;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.w;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtils;
import unnamed.LayoutRegistry;
import com.milavan.wireless.cubex.utils.CubeXKeys;
import com.milavan.wireless.cubex.utils.ProDataManager;

public class CubeXAdapterHost {
    /**
     * Created by both init methods; canChildScrollUp and isScrolledPast dereference it without a
     * null check, so an init call must come first.
     */
    protected VirtualLayoutManager mLayoutManager;
    private Context mContext;
    private LinearLayout mTopLayout;
    private LinearLayout mBottomLayout;
    /**
     * loadMore appends to whatever array this field holds and hands that array back to the
     * adapter; setRenderDataAndLayout replaces it with the array the adapter returns.
     */
    private JSONArray mRenderData;
    private LayoutRegistry dxEventHelper;
    private CubeXViewTypeGeneratorV2 viewTypeGenerator;
    private DXRecyclerViewAdapterV2 adapter;
    protected CubeXViewModelV2 mCubeXViewModel;
    /**
     * Stored only when an adapter exists; canChildScrollUp subtracts it from a child's top before
     * comparing that with the layout manager's top padding.
     */
    private int topViewPadding;
    private RecyclerView mRecyclerView;
    /**
     * Set only by initWithLinearLayout; setRenderDataAndLayout renders into it.
     */
    private LinearLayout contentLayout;
    private String mPageName;
    private String mSupportUTExpo;
    private StickyLayoutHelper.StickyListener stickyListener;
    private CubeXActivity cubeXActivity;
    private CubeXJSActivity cubeXJSActivity;

    private OnRenderDataCallBack renderDataCallBack;
    private OnServerDataCallBack serverDataCallBack;
    private OnProtocolCallBack protocolCallBack;

    /**
     * Attached to or detached from the RecyclerView only through setLoadMoreEnabled; storing it
     * here does not attach it.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    public void initWithRecyclerView(Context context, CubeXViewModelV2 viewModel, RecyclerView recyclerView) {
        // With no manager given, the provider's instance under the "homepage" key is used.
        initWithRecyclerViewAndManager(context, viewModel, recyclerView, CubeXDxManagerProvider.getInstance("homepage"));
    }

    /**
     * RecyclerView 场景独有方法
     */
    public void initWithRecyclerViewAndManager(Context context, CubeXViewModelV2 viewModel, RecyclerView recyclerView, CNDxManager manager) {
        mContext = context;
        // Assigned before the generator and adapter are built, so getDxManager already returns
        // this manager when they are created.
        dxManager = manager;
        // At most one activity field is set; setTextSize forwards to whichever one is non-null.
        if (mContext instanceof CubeXActivity) {
            cubeXActivity = (CubeXActivity) mContext;
        } else if (mContext instanceof CubeXJSActivity) {
            cubeXJSActivity = (CubeXJSActivity) mContext;
        }
        mCubeXViewModel = viewModel;
        // Order matters: the generator needs the registry, and createAdapter reads mLayoutManager,
        // viewTypeGenerator and mCubeXViewModel, so all three must be assigned before it runs.
        dxEventHelper = new LayoutRegistry();
        viewTypeGenerator = new CubeXViewTypeGeneratorV2(this, dxEventHelper, getDxManager());
        mLayoutManager = new VirtualLayoutManager(context);
        adapter = createAdapter(context, getDxManager());
        mRecyclerView = recyclerView;
        // A null RecyclerView still leaves the adapter and layout manager in place; background and
        // load-more calls then skip it.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // With nested scrolling off, this list does not dispatch nested scroll events to its
            // parent.
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * LinearLayout 场景独有方法
     */
    public void initWithLinearLayout(Context context, CubeXViewModelV2 viewModel, LinearLayout layoutContainer) {
        // dxManager is not assigned here, so getDxManager falls back to the provider's "homepage"
        // instance. Only CubeXActivity is checked, so a CubeXJSActivity context leaves setTextSize
        // with no target.
        mContext = context;
        if (mContext instanceof CubeXActivity) {
            cubeXActivity = (CubeXActivity) mContext;
        }
        mCubeXViewModel = viewModel;
        dxEventHelper = new LayoutRegistry();
        viewTypeGenerator = new CubeXViewTypeGeneratorV2(this, dxEventHelper, getDxManager());
        mLayoutManager = new VirtualLayoutManager(context);
        // A null manager selects the adapter constructor without one; the adapter is still needed
        // for setRenderDataAndLayout and guide masks.
        adapter = createAdapter(context, null);
        contentLayout = layoutContainer;
    }

    /**
     * Protected, so subclasses can return their own adapter; a null manager picks the
     * four-argument constructor.
     */
    protected DXRecyclerViewAdapterV2 createAdapter(Context context, CNDxManager manager) {
        if (manager != null) {
            return new DXRecyclerViewAdapterV2(context, mLayoutManager, viewTypeGenerator, mCubeXViewModel, manager);
        } else {
            return new DXRecyclerViewAdapterV2(context, mLayoutManager, viewTypeGenerator, mCubeXViewModel);
        }

    }

    public void setRenderDataAndLayout(JSONArray renderData) {
        mRenderData = renderData;
        if (adapter != null) {
            // The callback reads the field when finish is called, not the argument, so it renders
            // the array the field holds at that moment, which is normally the adapter's data
            // assigned just below.
            adapter.setDataForLayout(mRenderData, new DXRecyclerViewAdapterV2.DxDownloadCallback() {
                @Override
                public void finish() {
                    renderTemplates(mRenderData, contentLayout, null);
                }
            });
            mRenderData = adapter.getData();
            // renderTemplates clears contentLayout first, so the later render from the callback
            // replaces these views instead of adding a second copy.
            renderTemplates(mRenderData, contentLayout, null);
        }
    }

    public void appendTemplates(LinearLayout layoutContainer, JSONArray renderData) {
        // Listeners left by an earlier append into this container are detached first, so they
        // cannot later re-render the old data into it.
        List<CNDxManager.DXTemplateNotificationListener> oldListeners = containerListeners.remove(layoutContainer);
        if (oldListeners != null) {
            for (CNDxManager.DXTemplateNotificationListener oldListener : oldListeners) {
                getDxManager().removeTemplateNotificationListener(oldListener);
                // Removing from notificationListeners too keeps onDestroy's list in step with what
                // the manager still holds.
                notificationListeners.remove(oldListener);
            }
        }
        List<DXTemplateItem> itemList = new ArrayList<>();
        // A non-null itemList makes renderTemplates collect templates that are missing or older
        // than requested, so they can be downloaded together below.
        renderTemplates(renderData, layoutContainer, itemList);

        // Empty when every template was found at an equal or newer version, so no download is
        // started.
        if (itemList.size() > 0) {
            getDxManager().downloadTemplates(itemList);
        }
    }

    public void renderTemplates(JSONArray renderData, LinearLayout layoutContainer, List<DXTemplateItem> itemList) {
        // Every call rebuilds the container from scratch, so a null renderData leaves it empty. A
        // null itemList, as passed by listener re-renders and setRenderDataAndLayout, stops new
        // listeners and downloads from being queued.
        layoutContainer.removeAllViews();
        if (renderData == null) {
            return;
        }

        for (int i = 0; i < renderData.size(); i++) {
            JSONObject entity = renderData.getJSONObject(i);
            // A null entry is skipped, and the following entries are still rendered.
            if (entity == null) {
                continue;
            }
            DXTemplateItem dxTemplateItem = CubeXTemplateUtils.parseTemplateItem(entity);
            // Only name, version and templateUrl are copied into the model used to look up the
            // root view.
            DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
            dinamicXJsModel.name = dxTemplateItem.name;
            dinamicXJsModel.version = dxTemplateItem.version;
            dinamicXJsModel.url = dxTemplateItem.templateUrl;
            DXRootView rootView = getDxManager().getDxRootView(mContext, dinamicXJsModel);

            // A listener is registered when there is no root view or its version is lower.
            // Example: local version 3 against requested 5 renders the version-3 view now and
            // queues version 5, whose listener re-renders later; local 5 against requested 3
            // renders without any listener.
            if(null != itemList) {
                if (rootView == null) {
                    registerTemplateListener(renderData, layoutContainer, itemList, dxTemplateItem);
                } else if (rootView.getDxTemplateItem().version < dxTemplateItem.version) {
                    registerTemplateListener(renderData, layoutContainer, itemList, dxTemplateItem);
                }
            }
            w result = null;
            // data is replaced only when a root view exists, and exposure is reported only in that
            // case, so the report always gets the unwrapped entry.
            JSONObject data = entity;
            if (rootView != null) {
                // auto_width measures with the container's current width as an exact spec.
                // Before layout that width may be 0.
                if (TextUtils.equals(entity.getString(CubeXKeys.AUTO_WIDTH), "true")) {
                    // Only the exact string "true" takes this branch; a missing key fails
                    // TextUtils.equals. Both branches unwrap the entry the same way and differ
                    // only in the engine call.
                    data = unwrapBizData(entity);
                    result = getDxManager().getDxEngine().a(mContext, data, rootView, DXWidgetNode.DXMeasureSpec.o(layoutContainer.getWidth(), View.MeasureSpec.EXACTLY), DensityUtils.getDefaultHeightSpec(), null);
                } else {
                    data = unwrapBizData(entity);
                    result = getDxManager().getDxEngine().a(rootView, data);
                }
            }

            // The reported name comes from "type" in the bound data or, failing that, from "type"
            // inside a "materialContentMapper" object; with neither, no guide mask is stored and
            // no event is posted.
            if (result != null) {
                //上报模板类型
                if (result.result != null && ((DXRootView) result.result).getData() != null) {
                    String templateName = null;
                    if (((DXRootView) result.result).getData().getString("type") != null) {
                        templateName = ((DXRootView) result.result).getData().getString("type");
                    } else if (((DXRootView) result.result).getData().get("materialContentMapper") instanceof JSONObject) {
                        JSONObject materialContentMapper = ((DXRootView) result.result).getData().getJSONObject("materialContentMapper");
                        if (materialContentMapper.containsKey("type")) {
                            templateName = materialContentMapper.getString("type");
                        }
                    }
                    if (templateName != null) {
                        adapter.putGuideMask(templateName, (DXRootView) result.result);
                        Map<String, String> extData = new HashMap<>();
                        extData.put("extData", ((DXRootView) result.result).getData().toJSONString());
                        // The event carries the view model's fromCache flag and the whole bound
                        // data as a JSON string under "extData".
                        EventBus.getDefault().post(new TemplateTypeEvent(templateName, mCubeXViewModel.fromCache, extData));
                    }
                }

                // An entry whose template is not available yet adds no view; its listener's later
                // re-render fills the gap.
                if (result.result != null) {
                    getDxManager().getDxEngine().k(rootView);
                    // Exposure is reported for each rendered entry on every render, including
                    // re-renders after downloads.
                    ExposeTracker.reportExposeWithUt(mPageName, data, mSupportUTExpo);
                    layoutContainer.addView((View) result.result);
                }
            }
        }
    }

    /**
     * Returns the object under BIZ_DATA_KEY only when NEED_NATIVE_REMOVE_BIZ_DATA_KEY is Boolean
     * true and that value is non-null; a missing or false flag returns the entry itself.
     */
    private JSONObject unwrapBizData(JSONObject data) {
        JSONObject result = data;
        Boolean needNativeRemoveBizData = data.getBoolean(ProDataManager.NEED_NATIVE_REMOVE_BIZ_DATA_KEY);
        if (needNativeRemoveBizData != null && needNativeRemoveBizData
                && data.containsKey(ProDataManager.BIZ_DATA_KEY) && data.get(ProDataManager.BIZ_DATA_KEY) != null) {
            result = data.getJSONObject(ProDataManager.BIZ_DATA_KEY);
        }
        return result;
    }

    /**
     * Listeners are keyed by template name and also kept in notificationListeners so onDestroy can
     * remove them. A new append into the same container first removes the listeners registered
     * for it earlier.
     */
    private void registerTemplateListener(final JSONArray renderData, final LinearLayout layoutContainer, List<DXTemplateItem> itemList, DXTemplateItem dxTemplateItem) {
        CNDxManager.DXTemplateNotificationListener listener = new CNDxManager.DXTemplateNotificationListener() {
            @Override
            public void onNotificationFinishedListener(DXTemplateItem templateItem) {
                // Re-renders the whole container from the captured array with a null itemList, so
                // the callback never queues further listeners or downloads.
                renderTemplates(renderData, layoutContainer, null);
            }
        };
        // One listener is added per qualifying entry, so two entries needing the same template
        // register two listeners, and each re-renders the same container when notified.
        getDxManager().addTemplateNotificationListener(dxTemplateItem.name, listener);
        notificationListeners.add(listener);
        // Recorded per container so the next appendTemplates into it can remove these listeners.
        List<CNDxManager.DXTemplateNotificationListener> forContainer = containerListeners.get(layoutContainer);
        if (forContainer == null) {
            forContainer = new ArrayList<>();
            containerListeners.put(layoutContainer, forContainer);
        }
        forContainer.add(listener);
        //模板缺失或版本过旧，加入待下载列表
        if (null != itemList) {
            itemList.add(dxTemplateItem);
        }
    }

    public void setTopLayout(LinearLayout topLayout) {
        mTopLayout = topLayout;
    }

    public void setBottomLayout(LinearLayout bottomLayout) {
        mBottomLayout = bottomLayout;
    }

    /**
     * Ignored until setTopLayout supplies a container; addBottomData behaves the same with
     * setBottomLayout.
     */
    public void addTopData(JSONArray topData) {
        if (mTopLayout == null) {
            return;
        }
        appendTemplates(mTopLayout, topData);
    }

    public void addBottomData(JSONArray bottomData) {
        if (mBottomLayout == null) {
            return;
        }
        appendTemplates(mBottomLayout, bottomData);
    }

    public LayoutRegistry getDxEventHelper() {
        return dxEventHelper;
    }

    public CubeXViewTypeGeneratorV2 getViewTypeGenerator() {
        return viewTypeGenerator;
    }

    public JSONArray getRenderData() {
        return mRenderData;
    }

    private CNDxManager getDxManager() {
        // Falls back to the "homepage" instance whenever no manager was passed, as in LinearLayout
        // mode or before any init.
        return dxManager == null ? CubeXDxManagerProvider.getInstance("homepage") : dxManager;
    }

    /*****
     * RecyclerView 场景独有方法
     */
    public void setRenderData(JSONArray renderData) {
        // Only hands the data to the adapter; unlike setRenderDataAndLayout, nothing is rendered
        // into contentLayout.
        mRenderData = renderData;
        if (adapter != null) {
            adapter.setData(mRenderData);
        }
    }

    /**
     * mRenderData is left unchanged, so getRenderData and loadMore keep working with the previous
     * array.
     */
    public void updateRenderData(JSONArray renderData) {
        if (adapter != null) {
            adapter.updateRenderData(renderData);
        }
    }

    public void setBackgroundColor(int color) {
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(color);
        }
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(color);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (mRecyclerView != null) {
            mRecyclerView.setBackground(drawable);
        }
        if (contentLayout != null) {
            contentLayout.setBackground(drawable);
        }
    }

    public void addFooterView(View foot) {
        if (adapter != null) {
            adapter.addFooterView(foot);
        }
    }

    public View getFooterView() {
        if (adapter != null) {
            return adapter.getFootView();
        }
        return null;
    }

    public void setTopViewPadding(int topViewPadding) {
        // Without an adapter the padding is not stored either, so canChildScrollUp keeps the old
        // value.
        if (adapter != null) {
            this.topViewPadding = topViewPadding;
            adapter.setTopViewPadding(topViewPadding);
        }
    }

    public DXRootView getGuideMask(String key) {
        if (adapter != null) {
            return adapter.getGuideMask(key);
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public void loadMore(String dataStr, JSONArray moreData, boolean animate) {
        if (adapter == null || mCubeXViewModel == null) {
            return;
        }
        // New items are bound with dataStr before being appended. A null or empty moreData still
        // calls loadMoreData, with the unchanged array.
        if (moreData != null && !moreData.isEmpty()) {
            mRenderData.addAll(DxDataBinder.bindDxData(dataStr, moreData));
        }
        adapter.loadMoreData(mRenderData, animate);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Does nothing until both setScrollListener and an init with a RecyclerView have run.
        if (scrollListener != null && mRecyclerView != null) {
            if(enabled){
                mRecyclerView.addOnScrollListener(scrollListener);
            }else{
                mRecyclerView.removeOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * 是否还能向上滚动（未到顶部）
     */
    public boolean canChildScrollUp() {
        // In reverse layout the top of the list is the last adapter position. The list can scroll
        // up while that item is not visible, or while the last child's top minus topViewPadding is
        // above the top padding.
        if (mLayoutManager.getReverseLayout()) {
            if (mLayoutManager.getChildCount() > 0) {
                if (mLayoutManager.findLastVisibleItemPosition() < mLayoutManager.getItemCount() - 1) {
                    return true;
                } else {
                    if (mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1).getTop() - topViewPadding < mLayoutManager.getPaddingTop()) {
                        return true;
                    }
                }
            }
        } else {
            // Normal layout is scrollable unless there are no children, or the first visible
            // position is 0 and the first child's top minus topViewPadding has reached the top
            // padding. Example: padding 0, topViewPadding 20, child top 10 gives 10 - 20 = -10 <
            // 0, so it returns true.
            if (!(mLayoutManager.getChildCount() <= 0 || (mLayoutManager.findFirstVisibleItemPosition() <= 0 && mLayoutManager.getChildAt(0).getTop() - topViewPadding >= mLayoutManager.getPaddingTop()))) {
                return true;
            }

            // At the top, the answer depends on a nested RecyclerView inside the first child; with
            // no children getChildAt(0) is null, fails instanceof and yields false.
            if (!(mLayoutManager.getChildAt(0) instanceof ViewGroup)) {
                return false;
            }

            ViewGroup viewGroup = (ViewGroup) mLayoutManager.getChildAt(0);
            boolean hasScrollChild = hasScrollableChild(viewGroup);
            return hasScrollChild;
        }
        return false;
    }

    /**
     * Depth-first search. The first RecyclerView found decides the result, so later siblings are
     * not checked after it; a nested ViewGroup ends the search only when it returns true.
     */
    public static boolean hasScrollableChild(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RecyclerView) {
                return ((RecyclerView) child).canScrollVertically(-1);
            } else if (child instanceof ViewGroup) {
                if (hasScrollableChild((ViewGroup) child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the first visible position is beyond position, or the first child's top is above
     * the top padding. Example: position 0, first visible 0, top -5, padding 0 gives true. No
     * children gives false.
     */
    public boolean isScrolledPast(int position) {
        return mLayoutManager.getChildCount() > 0
                && (mLayoutManager.findFirstVisibleItemPosition() > position
                || mLayoutManager.getChildAt(0).getTop() < mLayoutManager.getPaddingTop());
    }


    public String getPageName() {
        // Returns an empty string, not null, when no adapter exists.
        if (adapter != null) {
            return adapter.getPageName();
        }
        return "";
    }

    public void setReverseLayout(boolean reverse) {
        if (mLayoutManager != null) {
            mLayoutManager.setReverseLayout(reverse);
            // Reverse layout also switches the RecyclerView's height to WRAP_CONTENT, sizing it to
            // its items; turning reverse off leaves the height as it is.
            if (reverse) {
                ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mRecyclerView.setLayoutParams(layoutParams);
            }
        }
    }

    public void scrollToBottom() {
        if (mRecyclerView != null) {
            // The bottom is adapter position 0 in reverse layout and the last position otherwise.
            if (mLayoutManager.getReverseLayout()) {
                scrollToPosition(0);
            } else {
                scrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
            }
        }
    }

    private void scrollToPosition(final int position) {
        if (position <= 0 && position >= mRecyclerView.getAdapter().getItemCount()) {
            return;
        }
        // A smooth scroll is started, and 500 ms later the list jumps straight to the same
        // position, so it ends at the target even if the smooth scroll stops short.
        mRecyclerView.smoothScrollToPosition(position);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(position);
            }
        }, 500);
    }

    public void setPageName(String pageName) {
        // mPageName is used for the exposure reports in renderTemplates, while getPageName reads
        // the adapter's copy.
        mPageName = pageName;
        if (adapter != null) {
            adapter.setPageName(pageName);
        }
    }

    public void setSupportUTExpo(String supportUTExpo) {
        mSupportUTExpo = supportUTExpo;
    }

    public StickyLayoutHelper.StickyListener getStickyListener() {
        return stickyListener;
    }

    public void setStickyListener(StickyLayoutHelper.StickyListener stickyListener) {
        this.stickyListener = stickyListener;
    }

    public void onProtocolData(CubeXProtocolBean cubeXProtocolBean) {
        // Each dispatch method here does nothing until its matching setter has stored a callback.
        if (this.protocolCallBack != null) {
            protocolCallBack.onProtocolData(cubeXProtocolBean);
        }
    }

    public void dispatchRenderData(JSONArray renderData, boolean isHit) {
        if (renderDataCallBack != null) {
            renderDataCallBack.onRenderData(renderData, isHit);
        }
    }

    public void dispatchServerData(JSONObject serverData, boolean isHit) {
        if (serverDataCallBack != null) {
            serverDataCallBack.onServerData(serverData, isHit);
        }
    }

    public void setRenderDataCallBack(OnRenderDataCallBack renderDataCallBack) {
        this.renderDataCallBack = renderDataCallBack;
    }

    public void setServerDataCallBack(OnServerDataCallBack serverDataCallBack) {
        this.serverDataCallBack = serverDataCallBack;
    }

    public void setProtocolCallBack(OnProtocolCallBack protocolCallBack) {
        this.protocolCallBack = protocolCallBack;
    }

    public void setScrollListener(EndlessRecyclerOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTextSize(JSONObject params) {
        if (cubeXActivity != null) {
            cubeXActivity.setTextSize(params);
        }

        if (cubeXJSActivity != null) {
            cubeXJSActivity.setTextSize(params);
        }

    }

    public void setCanScrollVertically(boolean canScroll) {
        if (mLayoutManager != null) {
            mLayoutManager.setCanScrollVertically(canScroll);
        }
    }

    public void onDestroy() {
        // The engine destroyed is the current manager's, which is the fallback "homepage" instance
        // when none was passed; then the adapter's DX state is released and every listener
        // registered so far is detached.
        getDxManager().getDxEngine().onDestroy();
        if (adapter != null) {
            adapter.onDxDestroy();
        }

        for (CNDxManager.DXTemplateNotificationListener listener : notificationListeners) {
            getDxManager().removeTemplateNotificationListener(listener);
        }
    }

    /**
     * Filled by registerTemplateListener and not cleared by onDestroy, so a second onDestroy removes
     * the same listeners again.
     */
    private final List<CNDxManager.DXTemplateNotificationListener> notificationListeners = new ArrayList<>();

    /**
     * Holds the listeners registered by the latest appendTemplates for each container. Keys match
     * by View identity, because View does not override equals or hashCode.
     */
    private final Map<LinearLayout, List<CNDxManager.DXTemplateNotificationListener>> containerListeners = new HashMap<>();

    /**
     * Null in LinearLayout mode; it is read only through getDxManager.
     */
    private CNDxManager dxManager;

}
