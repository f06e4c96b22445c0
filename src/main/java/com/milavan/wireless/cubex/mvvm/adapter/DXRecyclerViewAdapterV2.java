/*
 * Feeds a vlayout RecyclerView from a JSON array in which each entry is rendered by a DinamicX
 * template. The setters clean the array, rebuild view types and layout helpers through the
 * view-type generator, wait for templates, and may append footer entries. onCreateViewHolder asks
 * the generator for the template behind a view type and builds a wrapped DX view. onBindViewHolder
 * renders the entry at that position, applies its layout info and posts render and exposure
 * events. Positions in mData must match the view types the generator holds, so the generator is
 * updated before entries are added.
 */
package com.milavan.wireless.cubex.mvvm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.CubeXItemRenderEvent;
import com.milavan.wireless.cubex.CubeXDxManagerProvider;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModelV2;
import com.milavan.wireless.cubex.render.CubeXViewTypeGeneratorV2;
import com.milavan.wireless.cubex.utils.CubeXTemplateUtils;
import com.milavan.wireless.cubex.utils.ExposeTracker;
import com.milavan.wireless.cubex.utils.ProDataManager;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.DynamicLayoutUtils;
import unnamed.ResourceInfo;

public class DXRecyclerViewAdapterV2 extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {
    private String TAG = DXRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Rows to render, one JSON object per position, with any footer entries appended at the end;
     * getItemCount reads its size.
     */
    private JSONArray mData;

    private CNDxManager mDxManager;

    private LayoutInflater mLayoutInflater;

    /**
     * Negative view types are reserved: ITEM_TYPE_BOTTOM marks footer rows, and -1 gets an empty
     * placeholder holder in onCreateViewHolder.
     */
    public static final int ITEM_TYPE_BOTTOM = -2;
    public static final int ITEM_TYPE_TOP = -3;

    private View mFootView;

    /**
     * Footer container that the footer view was attached to in onBindViewHolder; it stays null
     * until a footer row has been bound.
     */
    private View mRealFootView;

    /**
     * One entry per footer added through addFooterView, keyed by viewId, and re-appended to mData
     * whenever setData or setDataForLayout replaces it.
     */
    private JSONArray mFootData;

    private CubeXViewModelV2 mCubeXViewModel;

    private String mSupportUTExpo;

    private String mPageName;

    /**
     * Rendered root views keyed by item type from onBindViewHolder and by caller keys from
     * putGuideMask; a later entry with the same key replaces the earlier one.
     */
    private ArrayMap<String, DXRootView> mDxViews = new ArrayMap<>();

    private int mTopViewPadding;

    private CubeXViewTypeGeneratorV2 viewTypeGenerator;

    public DXRecyclerViewAdapterV2(@NonNull @NotNull VirtualLayoutManager layoutManager) {
        super(layoutManager);
    }

    public DXRecyclerViewAdapterV2(Context context,
                                   VirtualLayoutManager layoutManager,
                                   CubeXViewTypeGeneratorV2 viewTypeGenerator,
                                   CubeXViewModelV2 cubeXViewModel,
                                   CNDxManager cnDxManager) {
        this(layoutManager);
        this.mContext = context;
        this.mData = new JSONArray();
        this.viewTypeGenerator = viewTypeGenerator;
        this.mDxManager = cnDxManager;
        mLayoutInflater = LayoutInflater.from(context);
        mCubeXViewModel = cubeXViewModel;
    }

    public DXRecyclerViewAdapterV2(Context context,
                                   VirtualLayoutManager layoutManager,
                                   CubeXViewTypeGeneratorV2 viewTypeGenerator,
                                   CubeXViewModelV2 cubeXViewModel) {
        // Falls back to the DX manager the provider returns for the "homepage" key.
        this(context, layoutManager, viewTypeGenerator, cubeXViewModel, CubeXDxManagerProvider.getInstance("homepage"));
    }

    /**
     * set new data
     */
    public void setData(final JSONArray jsonArray) {
        // A null or empty array is ignored, so the current rows stay on screen.
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }

        MilavanLogger.i(TAG, "setData");

        // Invalid entries are dropped before view types are built, so each type lines up with the
        // position of a surviving entry.
        removeInvalidData(jsonArray);

        mData = jsonArray;

        viewTypeGenerator.clearLayoutHelpers();

        viewTypeGenerator.buildViewTypes(jsonArray);

        // Rows whose templates are still downloading are refreshed again once the generator
        // reports them ready; the notify at the end shows what is available right away.
        viewTypeGenerator.waitForTemplates(jsonArray, new CubeXViewTypeGeneratorV2.IDXViewDownLoadFinish() {
            @Override
            public void onFinish() {
                notifyDataSetChanged();
            }
        });
        setLayoutHelpers(viewTypeGenerator.getLayoutHelpers());

        if (mFootData != null && !mFootData.isEmpty()) {
            // The footer type is set at the current size, which is the index the first footer
            // entry gets; for example, 5 rows put it at position 5.
            viewTypeGenerator.setViewType(getItemCount(), ITEM_TYPE_BOTTOM);
            mData.addAll(mFootData);
        }

        notifyDataSetChanged();
    }

    public interface DxDownloadCallback {
        public void finish();
    }

    /**
     * Works like setData, but nothing is notified here; the caller's callback runs when templates
     * are ready and must refresh the list itself.
     */
    public void setDataForLayout(final JSONArray jsonArray, final DxDownloadCallback downloadCallback) {
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }

        MilavanLogger.i(TAG, "setData");

        removeInvalidData(jsonArray);

        mData = jsonArray;

        viewTypeGenerator.clearLayoutHelpers();

        viewTypeGenerator.buildViewTypes(jsonArray);

        viewTypeGenerator.waitForTemplates(jsonArray, new CubeXViewTypeGeneratorV2.IDXViewDownLoadFinish() {
            @Override
            public void onFinish() {
                if (downloadCallback != null) {
                    downloadCallback.finish();
                }
            }
        });
        setLayoutHelpers(viewTypeGenerator.getLayoutHelpers());

        if (mFootData != null && !mFootData.isEmpty()) {
            viewTypeGenerator.setViewType(getItemCount(), ITEM_TYPE_BOTTOM);
            mData.addAll(mFootData);
        }
    }

    public JSONArray getData() {
        return mData;
    }

    /**
     * append new data
     */
    public void loadMoreData(final JSONArray jsonArray, boolean hasMoreData) {
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }

        removeInvalidData(jsonArray);

        // The passed array replaces mData, so it must already hold every row to show; unlike
        // setData, the generator's layout helpers are not cleared first.
        mData = jsonArray;

        viewTypeGenerator.buildViewTypes(jsonArray);

        viewTypeGenerator.waitForTemplates(jsonArray, new CubeXViewTypeGeneratorV2.IDXViewDownLoadFinish() {
            @Override
            public void onFinish() {
                notifyDataSetChanged();
            }
        });
        setLayoutHelpers(viewTypeGenerator.getLayoutHelpers());

        if (hasMoreData) {
            // With more pages pending, a blank entry at the end gets the footer type, so the
            // footer row shows while loading.
            viewTypeGenerator.setViewType(getItemCount(), ITEM_TYPE_BOTTOM);
            // empty item backing the footer position
            JSONObject jsonObject = new JSONObject();
            mData.add(jsonObject);
        }

        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFootView = view;
        addFooter(view.getId());
    }

    public View getFootView() {
        return mRealFootView;
    }

    public void setTopViewPadding(int padding) {
        mTopViewPadding = padding;
    }

    private void addFooter(int viewId) {
        // The footer type is registered at the index the new entry will take, before the entry is
        // added.
        viewTypeGenerator.setViewType(getItemCount(), ITEM_TYPE_BOTTOM);

        if (mFootData == null) {
            mFootData = new JSONArray();
        }

        // A viewId already in mFootData is not added again; getIntValue yields 0 when the key is
        // missing.
        for (Object o : mFootData) {
            if (o instanceof JSONObject) {
                int id = ((JSONObject) o).getIntValue("viewId");
                if (id == viewId) {
                    return;
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("viewId", viewId);
        mFootData.add(jsonObject);

        // Only the new footer entry is appended; earlier footers are already in mData.
        mData.add(jsonObject);

        notifyDataSetChanged();
    }

    /**
     * update data for notifyDataSetChange
     */
    public void updateRenderData(JSONArray jsonArray) {
        // View types are not rebuilt, so the new array must line up, position for position, with
        // the types the generator already holds.
        mData = jsonArray;
        notifyDataSetChanged();
    }

    /**
     * update data for notifyItemChanged
     */
    public void updateRenderDataInPosition(JSONArray jsonArray, int position) {
        mData = jsonArray;
        notifyItemChanged(position);
    }

    /**
     * update data for notifyItemRangeChanged
     */
    public void updateRenderDataRangeChanged(JSONArray jsonArray, int positionStart, int itemCount) {
        mData = jsonArray;
        notifyItemRangeChanged(positionStart, itemCount);
    }

    private void removeInvalidData(JSONArray jsonArray) {
        int i=0;
        // The index moves on only when an entry is kept, because remove shifts later entries down;
        // for example, [bad, good] removes bad at 0, then checks good at 0.
        while (i<jsonArray.size()) {
            JSONObject data = jsonArray.getJSONObject(i);
            if (!CubeXTemplateUtils.hasRequiredKeys(data)) {
                jsonArray.remove(i);
            } else {
                i++;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeGenerator.getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type -1 gets an empty view with no template item, so onBindViewHolder returns for it
        // without rendering.
        if (viewType == -1) {
            return new DXTemplateItemHolder(new View(mContext), null);
        }

        if (viewType == ITEM_TYPE_BOTTOM) {
            View view = mLayoutInflater.inflate(R.layout.cubex_rv_footer, parent, false);
            return new BottomViewHolder(view);
        }

        // 获得当前viewType绑定的DxItem
        DXTemplateItem dxTemplateItem = viewTypeGenerator.getTemplateItem(viewType);
        // An unknown view type is reported as error 4003 and shown as an empty placeholder row.
        if (dxTemplateItem == null) {
            CubeXAppMonitor.reportError(mPageName, null, "CubeX_adapter_Model", 4003, viewType + ":DXTemplateItem is null");
            return new DXTemplateItemHolder(new View(mContext), null);
        }
        // The template is prepared before the view is created from the name, version and URL
        // copied into the JS model.
        mDxManager.prepareTemplate(dxTemplateItem);
        DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
        dinamicXJsModel.name = dxTemplateItem.name;
        dinamicXJsModel.version = dxTemplateItem.version;
        dinamicXJsModel.url = dxTemplateItem.templateUrl;

        View view = mLayoutInflater.inflate(R.layout.cubex_rv_item_v2, parent, false);

        FrameLayout cubexItemWarpLayout = (FrameLayout)view.findViewById(R.id.cubex_item_warp_layout);
        FrameLayout parentLayout = (FrameLayout)view.findViewById(R.id.cubex_rv_item_layout);

        // DX解析的View
        View dxRootView = mDxManager.createView(mContext, dinamicXJsModel);
        // If DX cannot create the view, a blank view stands in, the template's name, URL and
        // version are posted on the EventBus, and error 4004 is reported; the holder keeps its
        // template item, but binding skips rendering because the view is not a DXRootView.
        if (dxRootView == null) {
            dxRootView = new View(mContext);
            MilavanLogger.e(TAG, "cubex dx createView is null,name=" + dinamicXJsModel.name + ";versoin=" + dinamicXJsModel.version + ";url=" + dinamicXJsModel.url);
            ResourceInfo resourceInfo = new ResourceInfo();
            resourceInfo.name = dinamicXJsModel.name;
            resourceInfo.url = dinamicXJsModel.url;
            resourceInfo.version = String.valueOf(dinamicXJsModel.version);

            EventBus.getDefault().post(resourceInfo);

            CubeXAppMonitor.reportError(mPageName, null, "CubeX_adapter_Model", 4004, viewType + ":DX createView is null");
        }

        cubexItemWarpLayout.addView(dxRootView);

        // Created through the protected factory so subclasses can supply their own holder type.
        DXTemplateItemHolder dxTemplateItemHolder = getDxTemplateHolder(view, dxTemplateItem);
        dxTemplateItemHolder.setDxRootView(dxRootView);
        dxTemplateItemHolder.setDxWrapLayout(cubexItemWarpLayout);
        dxTemplateItemHolder.setParentLayout(parentLayout);
        return dxTemplateItemHolder;
    }

    protected DXTemplateItemHolder getDxTemplateHolder(View view, DXTemplateItem dxTemplateItem) {
        return new DXTemplateItemHolder(view, dxTemplateItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DXTemplateItemHolder) {
            DXTemplateItemHolder dxTemplateItemHolder = (DXTemplateItemHolder) holder;
            // Placeholder holders carry no template item and are left blank.
            if (dxTemplateItemHolder.getTemplateItem() == null) {
                return;
            }
            if (dxTemplateItemHolder.dxRootView instanceof DXRootView) {
                DXRootView dxRootView = (DXRootView) dxTemplateItemHolder.dxRootView;
                // Only the first row gets the top offset, written as its top margin and only when
                // the offset is non-zero.
                if (position == 0 && mTopViewPadding != 0) {
                    setTopPadding(dxTemplateItemHolder.itemView);
                }

                JSONObject data = mData.getJSONObject(position);
                // Rendering happens before the subclass hook runs and before the result is
                // inspected.
                DXResult dxResult = getDXRootViewDXResult(dxRootView, data);

                slicerViewAfterBindDxView(dxTemplateItemHolder ,data);

                if (dxResult != null && dxResult.result != null && (((DXRootView)dxResult.result).getData()) != null) {
                    JSONObject jsonObject = ((DXRootView)dxResult.result).getData();

                    // resolve the item type from "type", "materialContentMapper.type" or "group_type"
                    String type = null;
                    // The branches are exclusive: if materialContentMapper is a JSON object
                    // without a type, group_type is not checked and type stays null.
                    if (((DXRootView)dxResult.result).getData().getString("type") != null) {
                        type = ((DXRootView)dxResult.result).getData().getString("type");
                    } else if (((DXRootView)dxResult.result).getData().get("materialContentMapper") instanceof JSONObject) {
                        JSONObject materialContentMapper = ((DXRootView)dxResult.result).getData().getJSONObject("materialContentMapper");
                        if (materialContentMapper.containsKey("type")) {
                            type = materialContentMapper.getString("type");
                        }
                    } else if (((DXRootView)dxResult.result).getData().getString("group_type") != null) {
                        type = ((DXRootView)dxResult.result).getData().getString("group_type");
                    }

                    if (type != null) {
                        // The view is stored by type for later lookup through getGuideMask, and
                        // the render event carries the type, the view model's fromCache flag and
                        // the row data as a JSON string.
                        mDxViews.put(type, ((DXRootView)dxResult.result));

                        Map<String, String> params = new HashMap<>();
                        params.put("extData", ((DXRootView)dxResult.result).getData().toJSONString());
                        EventBus.getDefault().post(new CubeXItemRenderEvent(type, mCubeXViewModel.fromCache, params));
                    }

                    DynamicCellLayoutInfo cellLayoutInfo = null;
                    // A missing layout passes null to applyLayoutInfo, while a layout that fails
                    // to parse falls back to a default DynamicCellLayoutInfo.
                    if (jsonObject.getJSONObject("layout") != null) {
                        try {
                            cellLayoutInfo = jsonObject.getJSONObject("layout").toJavaObject(DynamicCellLayoutInfo.class);
                        }catch (Exception e) {
                            MilavanLogger.e(TAG, "parse layout error", e);
                            cellLayoutInfo = new DynamicCellLayoutInfo();
                        }
                    }

                    DynamicLayoutUtils.applyLayoutInfo(cellLayoutInfo, dxTemplateItemHolder.dxWrapLayout, dxTemplateItemHolder.parentLayout);
                }

                mDxManager.getEngine().k(dxRootView);

                // Exposure is reported for each row rendered into a DXRootView, with the page name
                // and the raw row data.
                ExposeTracker.reportExposeWithUt(mPageName, data, mSupportUTExpo);
            }
        } else if (holder instanceof BottomViewHolder) {
            // The footer view is attached only while it has no parent, so it lives in a single
            // footer container, which then becomes what getFootView returns.
            if (mFootView != null && mFootView.getParent() == null) {
                ((BottomViewHolder) holder).mFootLayout.addView(mFootView);
                mRealFootView = ((BottomViewHolder) holder).mFootLayout;
            }
        }
    }

    private DXResult<DXRootView> getDXRootViewDXResult(DXRootView dxRootView, JSONObject jsonObject) {
            // When the row's remove flag is true and the row has a biz data object, only that
            // inner object is rendered; a flag of false, a missing flag or a missing object
            // renders the whole row.
            if (jsonObject != null) {
                Boolean needNativeRemoveBizData = jsonObject.getBoolean(ProDataManager.NEED_NATIVE_REMOVE_BIZ_DATA_KEY);

                if (needNativeRemoveBizData != null && needNativeRemoveBizData &&
                    jsonObject.containsKey(ProDataManager.BIZ_DATA_KEY) &&
                    jsonObject.getJSONObject(ProDataManager.BIZ_DATA_KEY) != null) {
                    return mDxManager.getEngine().renderTemplate(dxRootView, jsonObject.getJSONObject(ProDataManager.BIZ_DATA_KEY));
                }
            }

            return mDxManager.getEngine().renderTemplate(dxRootView, jsonObject);
    }

    private void setTopPadding(View itemView) {
        if (itemView != null) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = mTopViewPadding;
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts footer and loading entries too, since they are stored in mData.
        return mData.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void onDxDestroy() {
        viewTypeGenerator.onDxDestroy();
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
        // The page name also goes to the generator, which is null only after the single-argument
        // constructor.
        if (viewTypeGenerator != null) {
            viewTypeGenerator.setPageName(pageName);
        }
    }

    public String getPageName() {
        return mPageName;
    }

    /**
     * Shares mDxViews with onBindViewHolder, so a key equal to an item type is overwritten by the
     * next bind of that type.
     */
    public void putGuideMask(String key, DXRootView DXRootView) {
        if (mDxViews != null) {
            mDxViews.put(key, DXRootView);
        }
    }

    public DXRootView getGuideMask(String key) {
        if (mDxViews != null) {
            return mDxViews.get(key);
        }
        return null;
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mFootLayout;

        public BottomViewHolder(View view) {
            super(view);
            // Footer views are added into this frame of the inflated footer layout.
            mFootLayout = (FrameLayout)view.findViewById(R.id.cubex_footer_layout);
        }
    }

    /**
     * Subclass hook, called after each row is rendered and before its type and layout are read.
     */
    protected void slicerViewAfterBindDxView(DXTemplateItemHolder viewHolder, JSONObject data) {
        // nothing to do
    }
}
