/*
 * Homepage RecyclerView adapter that turns each DynamicCellInfo into a view type, builds the
 * matching card view and binds the item data to it. getItemViewType gives each render id a type,
 * caches it, and records that type's render info, which onCreateViewHolder reads when building DX
 * container views. DX types count up from 1001 and package DX types from 2001, in the order their
 * ids were first seen. setPresenter must be called before package cards are created, because their
 * containers take the DX manager from the presenter.
 */
package com.milavan.wireless.global.main.fragment.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.global.main.fragment.home.view.GlobalBaseHomepageView;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepageDXTemplateView;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepagePackageAnchorItemGlobal;
import com.milavan.wireless.global.main.fragment.home.view.GlobalPackageDxCardView;
import com.milavan.wireless.global.main.fragment.home.view.GlobalPackageInfoETAView;
import com.milavan.wireless.global.main.fragment.home.view.adapter.viewholder.DynamicComponentContainer;
import com.milavan.wireless.global.main.fragment.home.view.adapter.viewholder.GlobalBasePackageItemViewHolder;
import com.milavan.wireless.global.main.fragment.home.view.packagelist.GlobalDxDynamicComponentView;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class GlobalHomepageRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A NATIVE cell whose protocol componentType equals this is shown as the package anchor; other
     * NATIVE cells get NO_TYPE.
     */
    private static final String TAG_PACKAGE_ANCHOR = "cnintl_homepage_v2_anchor";
    private static final String TAG = "PackageRecycleAdapter";

    private static final int VIEW_TYPE_PACKAGE_DECOR_ITEM = 1;
    private static final int VIEW_TYPE_PACKAGE_ANCHOR = 2;
    /**
     * Cells with no render info, no id or an unknown type get this value and are shown as a blank
     * View.
     */
    private static final int NO_TYPE = -1000;

    private static final int NATIVE_VIEW_TYPE_START = 200;
    /**
     * Example: the third distinct DX id seen gets type 1003, and the first package DX id gets
     * 2001.
     */
    private static final int DX_VIEW_TYPE_START = 1001;
    private static final int PACKAGE_DX_VIEW_TYPE_START = 2001;

    private List<DynamicCellInfo> mListData = new ArrayList<>();
    private Context mContext;


    private final LinkedHashSet<String> registerNativeViewKeySet = new LinkedHashSet<>();
    /**
     * Insertion order gives each id a stable index, which is added to the range start to form its
     * view type.
     */
    private final LinkedHashSet<String> registerDXViewKeySet = new LinkedHashSet<>();
    private final LinkedHashSet<String> registerPackageDxViewKeySet = new LinkedHashSet<>();

    /**
     * Render id to view type. Once an id has a type it keeps it, even if its render type changes
     * later.
     */
    private HashMap<String, Integer> viewTypeMap = new HashMap<>();
    /**
     * View type to the render info most recently seen for it; each getItemViewType call that
     * returns that type overwrites it.
     */
    private SparseArray<DynamicCellRenderInfo> registerRenderInfo = new SparseArray<>();
    private IGlobalHomepagePresenter mPresenter;

    public GlobalHomepageRecycleAdapter(Context context) {
        this.mContext = context;
    }

    public List<DynamicCellInfo> getData() {
        return mListData;
    }

    @Override
    public int getItemViewType(int position) {
        return getBusinessItemViewType(position);
    }

    private DynamicCellInfo getBussinessData(int position) {
        // The list is not bounds-checked here; null is returned only when the list itself is null.
        return mListData == null ? null : mListData.get(position);
    }

    private int getBusinessItemViewType(int position) {
        DynamicCellInfo dynamicETAInfo = getBussinessData(position);

        if (dynamicETAInfo == null || dynamicETAInfo.render == null) {
            return NO_TYPE;
        }

        String key = dynamicETAInfo.render.getId();
        if (key == null) {
            return NO_TYPE;
        }
        int type;


        // Cached ids return right away, but the render info for the type is still refreshed below.
        if (viewTypeMap.containsKey(key) && viewTypeMap.get(key) != null) {
            type = viewTypeMap.get(key);
        } else if (TextUtils.equals(dynamicETAInfo.render.type, "DX")) {
            registerDXViewKeySet.add(key);
            type = DX_VIEW_TYPE_START + getIndexFromLinkedHashSet(registerDXViewKeySet, key);
            viewTypeMap.put(key, type);
        } else if (TextUtils.equals(dynamicETAInfo.render.type, "PACKAGE_DECOR_DX")) {
            registerPackageDxViewKeySet.add(key);
            type = PACKAGE_DX_VIEW_TYPE_START + getIndexFromLinkedHashSet(registerPackageDxViewKeySet, key);
            viewTypeMap.put(key, type);
        } else if (TextUtils.equals(dynamicETAInfo.render.type, "PACKAGE_DECOR_ITEM")) {
            type = VIEW_TYPE_PACKAGE_DECOR_ITEM;
            viewTypeMap.put(key, type);
        } else if (TextUtils.equals(dynamicETAInfo.render.type, "NATIVE")) {
            // The protocol is read without a null check, so NATIVE cells must carry one.
            if (TAG_PACKAGE_ANCHOR.equals(dynamicETAInfo.render.protocol.componentType)) {
                type = VIEW_TYPE_PACKAGE_ANCHOR;
                viewTypeMap.put(key, type);
            } else {
                type = NO_TYPE;
            }
        } else {
            type = NO_TYPE;
        }

        if (type != NO_TYPE) {
            registerRenderInfo.put(type, dynamicETAInfo.render);
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Checked before the DX range because every package DX type is also at least 1001.
        if (viewType >= PACKAGE_DX_VIEW_TYPE_START) {
            GlobalPackageDxCardView dxCardView = new GlobalPackageDxCardView(mContext);
            // Depends on getItemViewType having recorded render info for this type first.
            DynamicComponentContainer container = getDynamicCellViewHolder(viewType);
            dxCardView.setDxView(container);
            return new GlobalBasePackageItemViewHolder(dxCardView);
        }

        if (viewType >= DX_VIEW_TYPE_START) {
            // DX组件
            return new GlobalBasePackageItemViewHolder(new GlobalHomepageDXTemplateView(mContext));
        }

        if (viewType == VIEW_TYPE_PACKAGE_ANCHOR) {
            // 锚点
            return new GlobalBasePackageItemViewHolder(new GlobalHomepagePackageAnchorItemGlobal(mContext));
        }

        if (viewType == VIEW_TYPE_PACKAGE_DECOR_ITEM) {
            // 包裹卡片
            GlobalPackageInfoETAView view = new GlobalPackageInfoETAView(mContext);
            DynamicComponentContainer container = getDynamicCellViewHolder(viewType);
            view.setDxView(container);
            return new GlobalBasePackageItemViewHolder(view);
        }

        // Placeholder for NO_TYPE; binding leaves it alone because it is not a
        // GlobalBaseHomepageView.
        View view = new View(mContext);
        return new GlobalBasePackageItemViewHolder(view);
    }


    private DynamicComponentContainer getDynamicCellViewHolder(int type) {
        // Builds a DX component view using the presenter's DX manager, renders it with the render
        // info of this view type, and wraps it in a container for the card view.
        GlobalDxDynamicComponentView dynamicCellView = new GlobalDxDynamicComponentView(mContext, mPresenter.getDxCardManger());
        dynamicCellView.renderView(registerRenderInfo.get(type));
        DynamicComponentContainer dynamicCellViewHolder = new DynamicComponentContainer(mContext);
        dynamicCellViewHolder.attachComponent(dynamicCellView);
        return dynamicCellViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole item.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicCellInfo travelItemData = getBussinessData(position);
        View itemView = holder.itemView;
        if (travelItemData == null) {
            // A null item is hidden rather than bound; renderBaseItemViewData makes a reused view
            // visible again.
            itemView.setVisibility(View.GONE);
        } else if (itemView instanceof GlobalBaseHomepageView) {
            renderBaseItemViewData((GlobalBaseHomepageView) itemView, travelItemData);
        }
    }

    @Override
    public int getItemCount() {
        return getListCount();
    }

    private void renderBaseItemViewData(GlobalBaseHomepageView baseHomepageView, DynamicCellInfo dynamicBaseData) {
        baseHomepageView.setVisibility(View.VISIBLE);
        // Each bind passes the presenter to the view, so item views can send events through
        // fireItemEvent.
        baseHomepageView.setPresenter(mPresenter);
        baseHomepageView.setItemInfo(dynamicBaseData);
    }

    /**
     * Replaces the whole list, with null treated as empty, then refreshes everything. The view
     * type caches and key sets are kept, so ids seen earlier keep their types.
     */
    public void bindData(List<PackageETADynamicDTO> packageETADynamicList) {
        if (packageETADynamicList != null) {
            mListData.clear();
            mListData.addAll(packageETADynamicList);
        } else {
            mListData.clear();
        }
        notifyDataSetChanged();
    }

    public int getListCount() {
        if (null != mListData) {
            return mListData.size();
        }
        return 0;
    }

    /**
     * Linear scan in insertion order. Example: set {a, b} and key b gives 1; -1 is returned only
     * if the key is absent, and callers add the key just before.
     */
    private int getIndexFromLinkedHashSet(LinkedHashSet<String> linkedHashSet, String key) {
        int index = 0;
        Iterator<String> iterator = linkedHashSet.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(key)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public void setPresenter(IGlobalHomepagePresenter presenter) {
        this.mPresenter = presenter;
    }
}
