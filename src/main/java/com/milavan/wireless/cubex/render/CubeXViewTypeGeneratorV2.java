/*
 * Turns a JSON array of feed items into RecyclerView view types and vlayout layout helpers, backed
 * by DinamicX templates from an injected manager. The adapter host supplies the context and the
 * sticky listener. buildViewTypes walks the items and builds or merges one layout helper per
 * layout type. It maps each position to a view type allocated per local template identifier, or to
 * -1 when the local template is missing or older; such templates are queued and downloaded in one
 * batch, with a debug-build toast for missing ones. waitForTemplates must run after
 * buildViewTypes, since it listens for the template names collected there. When one fires, it
 * rebuilds from the whole array and then calls back.
 */
package com.milavan.wireless.cubex.render;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.AppLogger;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.CubeXAdapterHost;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.utils.CubeXTemplateUtils;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.LayoutRegistry;
import unnamed.LayoutTypes;
import com.milavan.wireless.cubex.utils.CubeXKeys;

public class CubeXViewTypeGeneratorV2 {

    public interface IDXViewDownLoadFinish {
        void onFinish();
    }

    /**
     * Page name passed with every error report; null until setPageName is called.
     */
    private String mPageName;

    /**
     * 记录position:viewType的对应关系
     */
    private final ArrayMap<Integer, Integer> positionToViewType = new ArrayMap<>();

    /**
     * key是TemplateItem的identifier,value是view的type
     */
    private final ArrayMap<String, Integer> identifierToViewType = new ArrayMap<>();

    /**
     * key是view的type,value是TemplateItem
     */
    private final ArrayMap<Integer, DXTemplateItem> viewTypeToTemplate = new ArrayMap<>();

    /**
     * key是layoutType,value是layoutItemCount
     */
    private final ArrayMap<String, Integer> layoutItemCounts = new ArrayMap<>();

    /**
     * 存放布局容器的集合
     */
    private final LinkedHashMap<String, LayoutHelper> layoutHelpers = new LinkedHashMap<>();

    /**
     * Every template name seen by buildViewTypes. It is never cleared, so waitForTemplates also
     * listens for names from earlier data.
     */
    private final HashSet<String> templateNames = new HashSet<>();
    private final CNDxManager mDxManager;

    private final CubeXAdapterHost mCubeXEngine;
    /**
     * 注册layoutHelper的工厂类
     */
    private final LayoutRegistry layoutHelperFactory;

    private Context mContext;

    /**
     * Last view type handed out. It is incremented before use, so real view types start at 1 and
     * never collide with -1.
     */
    private int mViewType = 0;

    public CubeXViewTypeGeneratorV2(CubeXAdapterHost cubeXEngine, LayoutRegistry layoutHelperFactory, CNDxManager dxManager) {
        this.mCubeXEngine = cubeXEngine;
        if (cubeXEngine != null) {
            this.mContext = cubeXEngine.getContext();
        }
        this.layoutHelperFactory = layoutHelperFactory;
        // Every lookup, listener and download goes through this manager without a null check, so a
        // non-null one is needed.
        mDxManager = dxManager;
    }

    /**
     * 等待dx模板加载完毕
     *
     * @param templates 整个流式集合
     * @param callback  加载完毕后模板加载回调callback
     */
    public void waitForTemplates(JSONArray templates, IDXViewDownLoadFinish callback) {
        // If buildViewTypes has not run yet, templateNames is empty and nothing is registered, so
        // callback is never called.
        onDxDestroy();
        notificationListeners.clear();
        // 遍历模板名 绑定相应 DXTemplateNotificationListener 回调 更新 ViewType 和 DXTemplateItem 映射
        for (String templateName : templateNames) {
            CNDxManager.DXTemplateNotificationListener listener = new CNDxManager.DXTemplateNotificationListener() {
                @Override
                public void onNotificationFinishedListener(DXTemplateItem dxTemplateItem) {
                    // Any single notification rebuilds every position from the full array captured
                    // here. Layout helpers are cleared first because createLayoutHelper adds
                    // waterfall counts onto existing entries.
                    clearLayoutHelpers();
                    buildViewTypes(templates);
                    callback.onFinish();
                }
            };
            mDxManager.registerTemplateListener(templateName, listener);
            // Kept for onDxDestroy; listeners from an earlier call are unregistered first.
            notificationListeners.add(listener);
        }
    }

    private final List<CNDxManager.DXTemplateNotificationListener> notificationListeners = new ArrayList<>();

    /**
     * 清理落地容器 layoutHelpers,layoutItemCounts
     */
    public void clearLayoutHelpers() {
        layoutHelpers.clear();
        layoutItemCounts.clear();
    }

    /**
     * 根据数据源建造view类型
     * <p>
     * 建造ViewType处理dxManager 判定模板是否存在 版本是否为最新
     *
     * @param data 流式数据集合
     */
    public void buildViewTypes(JSONArray data) {

        List<DXTemplateItem> updateTemplateList = new ArrayList<>();
        try {
            // 遍历流式数据 更新 ViewType 与 DXTemplateItem 映射
            for (int i = 0; i < data.size(); i++) {
                JSONObject item = data.getJSONObject(i);
                createLayoutHelper(item);
                // JSONObject 转换到 DXTemplateItem 对象
                DXTemplateItem templateItem = CubeXTemplateUtils.parseTemplateItem(item);
                templateNames.add(templateItem.name);
                String identify = templateItem.getIdentifier();
                // An identifier already given a view type reuses it without asking the DX manager.
                // For items A, B, A all found locally, positions 0, 1 and 2 map to 1, 2 and 1.
                if (identifierToViewType.containsKey(identify)) {
                    positionToViewType.put(i, identifierToViewType.get(identify));
                } else {
                    // 对 DXTemplateItem 对象进行版本比对 ViewType分配以最新模板版本为准
                    DXTemplateItem localTemplateItem = mDxManager.fetchTemplate(templateItem);

                    if (localTemplateItem == null) { // 本地无模板 错误处理
                        if (CubeXTemplateUtils.hasName(templateItem)) {
                            updateTemplateList.add(templateItem);
                            // In debug builds a toast shows the template name and the version the
                            // data asks for. Release builds only report the error and queue the
                            // download.
                            if (AppUtils.isDebug()) {
                                ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(), "DX模板:" + templateItem.name + "异常!检查DX模板是否有更新" + " 请内置最新DX模板:" + templateItem.version);
                            }
                        }
                        CubeXAppMonitor.reportError(mPageName, templateItem, "CubeX_adapter_Model", 5001, "DXTemplateItem is no valid");
                        // -1 marks a position whose template cannot be rendered yet; getViewType
                        // returns the same value for unknown positions.
                        positionToViewType.put(i, -1);
                    } else {
                        if (localTemplateItem.version < templateItem.version) { // 本地包含模板但是版本低于最新版
                            if (CubeXTemplateUtils.hasName(templateItem)) {
                                updateTemplateList.add(templateItem);
                            }
                            CubeXAppMonitor.reportError(mPageName, templateItem, "CubeX_adapter_Model", 5002, "DXTemplateItem version is low");
                            positionToViewType.put(i, -1);
                        } else { // 本地最新版模板已存在 直接更新配置
                            // The view type is keyed by the local template's identifier, so that
                            // key is checked again before a new type is allocated.
                            String key = localTemplateItem.getIdentifier();
                            if (identifierToViewType.containsKey(key)) {
                                positionToViewType.put(i, identifierToViewType.get(key));
                            } else { // 初次生成Template 对应 ViewType  后续复用配置
                                mViewType++;
                                identifierToViewType.put(key, mViewType);
                                viewTypeToTemplate.put(mViewType, localTemplateItem);
                                positionToViewType.put(i, mViewType);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            // An exception stops the loop. Positions already mapped keep their types, and the
            // queued downloads below still start.
            AppLogger.e("DXRecyclerViewAdapter", "buildViewTypes json error:" + e.getMessage());
            CubeXAppMonitor.reportError(mPageName, null, "CubeX_TypeGenerator_Model", 3001, e.getMessage());
        }

        // One download request per build carries every queued template. It sits outside the try,
        // so it also runs after a parse error.
        if (updateTemplateList.size() > 0) {
            mDxManager.downloadTemplates(updateTemplateList);
        }
    }

    /**
     * 根据每一项的item的json数据生成对应的布局容器
     *
     * @param item json数据
     */
    public void createLayoutHelper(JSONObject item) {
        String layoutType = item.getString(CubeXKeys.LAYOUT_TYPE);
        // getIntValue gives 0 when the count is absent, and a zero count stores no helper.
        int layoutItemCount = item.getIntValue(CubeXKeys.LAYOUT_ITEM_COUNT);
        if (TextUtils.isEmpty(layoutType)) {
            return;
        }
        JSONObject layoutStyle = item.getJSONObject(CubeXKeys.LAYOUT_STYLE);
        // The factory resolves a creator by layout type and builds a helper from the item's style
        // object.
        LayoutHelper layoutHelper = layoutHelperFactory.resolve(layoutType).create(mContext, layoutStyle);
        if (mCubeXEngine != null && layoutHelper instanceof StickyLayoutHelper) {
            ((StickyLayoutHelper) layoutHelper).a(mCubeXEngine.getStickyListener());
        }
        if (layoutItemCount != 0) {
            // Waterfall items merge: counts add onto the first stored waterfall helper, and the
            // helper just built is discarded. For example, counts 4 then 6 leave one helper with
            // 10. Any other repeated type replaces the stored helper and count, and the
            // LinkedHashMap keeps that type's first insertion position.
            if (layoutItemCounts.containsKey(layoutType) && LayoutTypes.WATERFALL.equals(layoutType)) {
                int count = layoutItemCounts.get(layoutType) + layoutItemCount;
                layoutItemCounts.put(layoutType, count);
                LayoutHelper helper = layoutHelpers.get(layoutType);
                helper.setItemCount(count);
            } else {
                layoutHelper.setItemCount(layoutItemCount);
                layoutItemCounts.put(layoutType, layoutItemCount);
                layoutHelpers.put(layoutType, layoutHelper);
            }
        }
    }

    public void setViewType(int position, int viewType) {
        positionToViewType.put(position, viewType);
    }

    public DXTemplateItem getTemplateItem(int viewType) {
        return viewTypeToTemplate.get(viewType);
    }


    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }


    /**
     * 获取view的type 如果没有则返回-1
     *
     * @param position
     */
    public int getViewType(int position) {
        try {
            // Unknown positions return -1, the same value used for unresolved templates.
            return positionToViewType.get(position) != null ? positionToViewType.get(position) : -1;
        } catch (Exception e) {
            AppLogger.e("CubeXViewTypeGenerator", "getViewType error" + e.getMessage());
        }
        return -1;
    }

    public List<LayoutHelper> getLayoutHelpers() {
        // Returns a copy in order of each layout type's first appearance, so callers can change
        // the list without touching the map.
        return new ArrayList<>(layoutHelpers.values());
    }

    /**
     * 注销已注册的模板通知监听
     */
    public void onDxDestroy() {
        // Listeners are unregistered but the list is left as is; waitForTemplates clears it right
        // after calling this.
        for (CNDxManager.DXTemplateNotificationListener notificationListener : notificationListeners) {
            mDxManager.unregisterTemplateListener(notificationListener);
        }
    }
}
