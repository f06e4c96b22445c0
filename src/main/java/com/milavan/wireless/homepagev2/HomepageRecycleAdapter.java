/*
 * Feeds a RecyclerView with homepage cells: it turns each cell's render id and render type into a
 * view type, builds a matching card view, and binds the cell data to that view. getItemViewType
 * assigns a type to each render id, caches it, and stores the render info under that type.
 * onCreateViewHolder reads that stored render info back, so typing must come before creation,
 * which is the order RecyclerView follows. DX-based views are built through the presenter's DX
 * manager, so setPresenter must be called before any of them is created. bindData replaces the
 * list and redraws it, but the type caches are kept across calls.
 */
package com.milavan.wireless.homepagev2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.homepagev2.view.BaseHomepageView;
import com.milavan.wireless.homepagev2.view.HomepageDXTemplateView;
import com.milavan.wireless.homepagev2.view.HomepageOrderModuleItem;
import com.milavan.wireless.homepagev2.view.HomepagePackageAnchorItem;
import com.milavan.wireless.homepagev2.view.HomepagePackageCornerAnchorItemV3;
import com.milavan.wireless.homepagev2.view.HomepageSuperAnchorItemV3;
import com.milavan.wireless.homepagev2.view.PackageDxCardView;
import com.milavan.wireless.homepagev2.view.PackageInfoETAView;
import com.milavan.wireless.homepagev2.view.adapter.viewholder.BasePackageItemViewHolder;
import com.milavan.wireless.homepagev2.view.adapter.viewholder.DynamicComponentHolder;
import com.milavan.wireless.homepagev2.view.packagelist.DxDynamicComponentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class HomepageRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PackageRecycleAdapter";
    /**
     * Fixed types for native and decor views; they stay below 1001, so onCreateViewHolder's range
     * checks never mistake them for DX types.
     */
    private static final int VIEW_TYPE_PACKAGE_DECOR_ITEM = 1;
    private static final int VIEW_TYPE_PACKAGE_ANCHOR = 2;
    private static final int VIEW_TYPE_ORDER_MODULE = 3;
    private static final int VIEW_TYPE_PACKAGE_SUPER_ANCHOR_V3 = 4;
    private static final int VIEW_TYPE_PACKAGE_CORNER_ANCHOR_V3 = 5;
    /**
     * Returned when a cell cannot be typed; it matches no branch in onCreateViewHolder, so such a
     * cell gets an empty placeholder View.
     */
    private static final int NO_TYPE = -1000;
    /**
     * viewType对应APP内view
     */
    private static final int NATIVE_VIEW_TYPE_START = 200;
    /**
     * viewType对应DX卡片
     */
    private static final int DX_VIEW_TYPE_START = 1001;
    /**
     * viewType对应包裹流卡片(DX渲染)
     */
    private static final int PACKAGE_DX_VIEW_TYPE_START = 2001;
    /**
     * APP内原生控件type
     */
    private static final Map<String, Integer> NATIVE_VIEW_TYPE_MAP;
    static {
        // Maps a native cell's protocol componentType to its fixed view type; a NATIVE cell whose
        // componentType is missing here gets NO_TYPE.
        NATIVE_VIEW_TYPE_MAP = new HashMap<String, Integer>() {{
            put("cnintl_homepage_v2_anchor", VIEW_TYPE_PACKAGE_ANCHOR);
            put("cnintl_homepage_v3_consolidation", VIEW_TYPE_ORDER_MODULE);
            put("cnintl_homepage_v3_super_anchor", VIEW_TYPE_PACKAGE_SUPER_ANCHOR_V3);
            put("cnintl_homepage_v3_corner_anchor", VIEW_TYPE_PACKAGE_CORNER_ANCHOR_V3);
        }};
    }

    /**
     * Backing list for the adapter; bindData clears and refills it in place and never replaces it.
     */
    private List<DynamicCellInfo> mListData = new ArrayList<>();

    private IHomepagePresenter mPresenter;

    private Context mContext;
    //APP内原生view
    private final LinkedHashSet<String> registerNativeViewKeySet = new LinkedHashSet<>();
    //DX卡片view
    private final LinkedHashSet<String> registerDXViewKeySet = new LinkedHashSet<>();
    //包裹流DX卡片view
    private final LinkedHashSet<String> registerPackageDxViewKeySet = new LinkedHashSet<>();

    /**
     * Render id to view type, filled on first typing and never cleared, so an id keeps its first
     * type for the adapter's lifetime.
     */
    private HashMap<String, Integer> viewTypeMap = new HashMap<>();
    /**
     * View type to render info, the only way onCreateViewHolder, which receives just the type, can
     * find out what to render.
     */
    private SparseArray<DynamicCellRenderInfo> registerRenderInfo = new SparseArray<>();

    @Override
    public int getItemViewType(int position) {
        return getBusinessItemViewType(position);
    }

    /**
     * Only null-checks the list; an out-of-range position throws from List.get.
     */
    private DynamicCellInfo getBussinessData(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    private int getBusinessItemViewType(int position) {
        DynamicCellInfo bussinessData = getBussinessData(position);
        if (bussinessData == null || bussinessData.render == null) {
            return NO_TYPE;
        }
        //唯一id
        String uniqueId = bussinessData.render.getId();
        if (uniqueId == null) {
            return NO_TYPE;
        }
        int viewType;

        // A cached id skips all type checks, so a later change of its render type does not change
        // its view type.
        if (viewTypeMap.containsKey(uniqueId) && viewTypeMap.get(uniqueId) != null) {
            // 防止convert重复互相覆盖所以先缓存到map, 重复的viewType复用
            viewType = viewTypeMap.get(uniqueId);
        } else if (TextUtils.equals(bussinessData.render.type, "DX")) {
            //DX渲染
            registerDXViewKeySet.add(uniqueId);
            // Each DX id gets 1001 plus its insertion index; e.g. the ids "a" and then "b" get
            // 1001 and 1002, and a later "a" reuses 1001 through the cache. The add just before
            // this line ensures the index is never -1.
            viewType = DX_VIEW_TYPE_START + getIndexFromLinkedHashSet(registerDXViewKeySet, uniqueId);
        } else if (TextUtils.equals(bussinessData.render.type, "PACKAGE_DECOR_DX")) {
            //包裹流DX渲染
            registerPackageDxViewKeySet.add(uniqueId);
            viewType = PACKAGE_DX_VIEW_TYPE_START + getIndexFromLinkedHashSet(registerPackageDxViewKeySet, uniqueId);
        } else if (TextUtils.equals(bussinessData.render.type, "PACKAGE_DECOR_ITEM")) {
            // Every decor item shares type 1, so the render info stored for type 1 is that of the
            // decor item typed most recently.
            viewType = VIEW_TYPE_PACKAGE_DECOR_ITEM;
        } else if (TextUtils.equals(bussinessData.render.type, "NATIVE")
                && NATIVE_VIEW_TYPE_MAP.containsKey(bussinessData.render.protocol.componentType)) {
            //Native view渲染
            viewType = NATIVE_VIEW_TYPE_MAP.get(bussinessData.render.protocol.componentType);
        }else {
            viewType = NO_TYPE;
        }
        // Only valid types are cached, so an untypable cell is checked again on every call.
        if (viewType != NO_TYPE) {
            viewTypeMap.put(uniqueId, viewType);
            registerRenderInfo.put(viewType, bussinessData.render);
        }
        return viewType;
    }


    public HomepageRecycleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The 2001 range is checked first because those values also pass the 1001 test below.
        if (viewType >= PACKAGE_DX_VIEW_TYPE_START) {
            //包裹流卡片
            PackageDxCardView dxCardView = new PackageDxCardView(mContext);
            DynamicComponentHolder dxView = getDynamicCellViewHolder(viewType);
            dxCardView.setDxView(dxView);
            return new BasePackageItemViewHolder(dxCardView);
        } else if (viewType >= DX_VIEW_TYPE_START) {
            //通用DX卡片
            return new BasePackageItemViewHolder(new HomepageDXTemplateView(mContext));
        } else if (viewType == VIEW_TYPE_PACKAGE_ANCHOR) {
            HomepagePackageAnchorItem packageAnchorItem = new HomepagePackageAnchorItem(mContext);
            return new BasePackageItemViewHolder(packageAnchorItem);
        } else if (viewType == VIEW_TYPE_ORDER_MODULE) {
            HomepageOrderModuleItem homepageOrderModuleItem = new HomepageOrderModuleItem(mContext);
            return new BasePackageItemViewHolder(homepageOrderModuleItem);
        } else if (viewType == VIEW_TYPE_PACKAGE_SUPER_ANCHOR_V3) {
            HomepageSuperAnchorItemV3 homepageSuperAnchorItemV3 = new HomepageSuperAnchorItemV3(mContext);
            return new BasePackageItemViewHolder(homepageSuperAnchorItemV3);
        } else if (viewType == VIEW_TYPE_PACKAGE_CORNER_ANCHOR_V3) {
            HomepagePackageCornerAnchorItemV3 homepageCornerItemV3 = new HomepagePackageCornerAnchorItemV3(mContext);
            return new BasePackageItemViewHolder(homepageCornerItemV3);
        } else if (viewType == VIEW_TYPE_PACKAGE_DECOR_ITEM){
            PackageInfoETAView packageETAView = new PackageInfoETAView(mContext);
            // Builds the DX component from the render info stored for type 1, so every holder
            // created for this type uses the most recent decor render.
            DynamicComponentHolder dxView = getDynamicCellViewHolder(viewType);
            packageETAView.setDxView(dxView);
            return new BasePackageItemViewHolder(packageETAView);
        } else {
            //没有适配的viewType,不显示
            return new BasePackageItemViewHolder(new View(mContext));
        }
    }

    /**
     * Renders the stored render info into a new DX component and wraps it in a holder; this fails
     * if setPresenter has not been called, because mPresenter is dereferenced.
     */
    private DynamicComponentHolder getDynamicCellViewHolder(int viewType) {
        DxDynamicComponentView baseItemView = new DxDynamicComponentView(mContext, mPresenter.getDxCardManger());
        baseItemView.renderView(registerRenderInfo.get(viewType));
        DynamicComponentHolder dxViewHolder = new DynamicComponentHolder(mContext);
        dxViewHolder.setComponent(baseItemView);
        return dxViewHolder;
    }

    /**
     * Payloads are ignored, so a partial update does a full rebind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicCellInfo bussinessData = getBussinessData(position);
        View itemView = holder.itemView;
        // A missing cell hides the reused view. Plain placeholder Views are neither hidden nor
        // shown here.
        if (bussinessData == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else if (itemView instanceof BaseHomepageView) {
            renderBaseItemViewData((BaseHomepageView) itemView, bussinessData);
        }
    }

    private void renderBaseItemViewData(BaseHomepageView itemView, DynamicCellInfo dynamicCell) {
        // Sets visibility back to VISIBLE, because a recycled view may have been hidden by an
        // earlier null bind.
        itemView.setVisibility(View.VISIBLE);
        itemView.setPresenter(mPresenter);
        itemView.setItemInfo(dynamicCell);
    }

    @Override
    public int getItemCount() {
        return getListCount();
    }

    /**
     * Returns the live backing list, so a caller's changes affect the adapter without any notify
     * call.
     */
    public List<DynamicCellInfo> getData() {
        return mListData;
    }

    /**
     * Each PackageETADynamicDTO is stored as a DynamicCellInfo; a null list empties the adapter.
     * Either way the whole list is redrawn.
     */
    public void bindData(List<PackageETADynamicDTO> displayList) {
        if (displayList != null) {
            mListData.clear();
            mListData.addAll(displayList);
        }else{
            mListData.clear();
        }
        notifyDataSetChanged();
    }

    public int getListCount() {
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    /**
     * Linear scan that returns the value's insertion position in the set, or -1 if it is absent;
     * e.g. in {"a","b"}, "b" gives 1.
     */
    private int getIndexFromLinkedHashSet(final LinkedHashSet<String> linkedHashSet, String value) {
        final Iterator<String> iterator = linkedHashSet.iterator();
        int i = 0;
        while (iterator.hasNext()){
            if(iterator.next().equals(value)){
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Must be set before the first DX or decor view holder is created, and before binding, which
     * passes it to each BaseHomepageView.
     */
    public void setPresenter(IHomepagePresenter presenter) {
        mPresenter = presenter;
    }
}
