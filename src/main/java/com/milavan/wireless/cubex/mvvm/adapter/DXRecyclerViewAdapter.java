/*
 * Renders a list of JSON items as DinamicX template views inside a vlayout RecyclerView. New data
 * is filtered, stored in mData, and handed to the view type generator, which maps each position to
 * a view type and supplies layout helpers and template items. The generator's per-position types
 * must stay aligned with mData, because getItemViewType and onCreateViewHolder read them by
 * position. Footer rows are plain JSON entries in mData typed ITEM_TYPE_BOTTOM, and the real
 * footer view is attached only during binding. Bound root views are cached by their data's "type"
 * so getGuideMask can return them later.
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
import com.milavan.wireless.cubex.CubeXDxManagerProvider;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.render.CubeXViewTypeGenerator;
import com.milavan.wireless.cubex.utils.CubeXTemplateUtils;
import com.milavan.wireless.cubex.utils.ExposeTracker;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.w;

import org.jetbrains.annotations.NotNull;

public class DXRecyclerViewAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private JSONArray mData;
    private String mPageName;
    private LayoutInflater mLayoutInflater;
    /**
     * Applied as a top margin to the item at position 0 only, and only when non-zero.
     */
    private int mTopViewPadding;

    /**
     * mFootView is the caller's view; mRealFootView is the FrameLayout it is placed into once a
     * bottom row is bound.
     */
    private View mFootView;
    private View mRealFootView;
    /**
     * Remembered footer entries, so setData can append them again after replacing mData.
     */
    private JSONArray mFootData;

    public static final int ITEM_TYPE_BOTTOM = -2;
    public static final int ITEM_TYPE_TOP = -3;
    private String TAG = DXRecyclerViewAdapter.class.getSimpleName();

    private CNDxManager mDxManager;


    private CubeXViewTypeGenerator viewTypeGenerator;
    /**
     * Maps a rendered item's data "type" to its root view; a later bind with the same type
     * overwrites the earlier entry.
     */
    private ArrayMap<String, DXRootView> mDxViews = new ArrayMap<>();

    /**
     * This constructor leaves mData, the generator and the DX manager unset, so the other members
     * expect the three-argument constructor.
     */
    public DXRecyclerViewAdapter(@NonNull @NotNull VirtualLayoutManager layoutManager) {
        super(layoutManager);
    }

    public DXRecyclerViewAdapter(Context context, VirtualLayoutManager layoutManager, CubeXViewTypeGenerator viewTypeGenerator) {
        this(layoutManager);
        this.mContext = context;
        this.mData = new JSONArray();
        this.viewTypeGenerator = viewTypeGenerator;
        mDxManager = CubeXDxManagerProvider.getInstance("homepage");
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input is ignored and the current data kept. For example, four items with one
     * invalid leave three; with one saved footer, position 3 becomes ITEM_TYPE_BOTTOM and the
     * count becomes 4.
     */
    public void setData(JSONArray data) {
        if (data == null || data.size() == 0) {
            return;
        }
        MilavanLogger.i(TAG, "setData");
        // Removal happens in place, so the caller's array is modified and then kept as mData.
        removeInvalidData(data);
        this.mData = data;
        // The order is clear, then build, then read: the helpers set below come from the types
        // just built.
        viewTypeGenerator.clearLayoutHelpers();
        viewTypeGenerator.buildViewTypes(data);
        // The callback refreshes the list again once template downloads finish, in addition to the
        // immediate refresh at the end.
        viewTypeGenerator.waitForTemplates(data, new CubeXViewTypeGenerator.IDXViewDownLoadFinish() {
            @Override
            public void onFinish() {
                notifyDataSetChanged();
            }
        });
        setLayoutHelpers(viewTypeGenerator.getLayoutHelpers());


        if (mFootData != null && !mFootData.isEmpty()) {
            viewTypeGenerator.setViewType(getItemCount(), ITEM_TYPE_BOTTOM);
            mData.addAll(mFootData);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces mData with the given page. On the last page, an empty JSON object typed
     * ITEM_TYPE_BOTTOM is appended so a footer row follows the items.
     */
    public void loadMoreData(JSONArray data, boolean lastPage) {
        if (data == null || data.size() == 0) {
            return;
        }
        removeInvalidData(data);
        this.mData = data;
        viewTypeGenerator.buildViewTypes(data);
        viewTypeGenerator.waitForTemplates(data, new CubeXViewTypeGenerator.IDXViewDownLoadFinish() {
            @Override
            public void onFinish() {
                notifyDataSetChanged();
            }
        });
        setLayoutHelpers(viewTypeGenerator.getLayoutHelpers());

        if (lastPage) {
            viewTypeGenerator.setViewType(getItemCount(), ITEM_TYPE_BOTTOM);
            JSONObject jsonObject = new JSONObject();
            mData.add(jsonObject);
        }
        notifyDataSetChanged();
    }

    /**
     * The footer's view id serves as its identity, so adding a view with the same id twice adds
     * one entry.
     */
    public void addFooterView(View footerView) {
        this.mFootView = footerView;
        addFooter(mFootView.getId());
    }

    public View getFootView() {
        return mRealFootView;
    }

    public void setTopViewPadding(int paddingTop) {
        this.mTopViewPadding = paddingTop;
    }

    private void addFooter(int id) {
        // The slot after the current last item is typed as a bottom row before the duplicate check
        // runs.
        viewTypeGenerator.setViewType(getItemCount(), ITEM_TYPE_BOTTOM);
        if (mFootData == null) {
            mFootData = new JSONArray();
        }
        for (Object object : mFootData) {
            if (object instanceof JSONObject) {
                if (((JSONObject) object).getIntValue("viewId") == id) {
                    return;
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("viewId", id);
        mFootData.add(jsonObject);
        // Only the new footer entry is appended; earlier footers are already in mData.
        mData.add(jsonObject);
        notifyDataSetChanged();
    }


    /**
     * These update methods swap mData without rebuilding view types, so the new array must keep
     * each position's type as it was.
     */
    public void updateRenderData(JSONArray data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void updateRenderDataInPosition(JSONArray data, int position) {
        this.mData = data;
        notifyItemChanged(position);
    }

    public void updateRenderDataRangeChanged(JSONArray data, int startPosition, int itemCount) {
        this.mData = data;
        notifyItemRangeChanged(startPosition, itemCount);
    }

    /**
     * The index advances only when an item is kept, because removal shifts later items left. In
     * [bad, ok], index 0 is removed and "ok" is then checked at index 0.
     */
    private void removeInvalidData(JSONArray jsonArray) {
        int i = 0;
        while (i < jsonArray.size()) {
            if (!CubeXTemplateUtils.hasRequiredKeys(jsonArray.getJSONObject(i))) {
                jsonArray.remove(i);
            }else {
                ++i;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeGenerator.getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 marks an item without a usable template; it gets an empty placeholder view
        if (viewType == -1) {
            return new DXTemplateItemHolder(new View(mContext), null);
        }
        if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(mLayoutInflater.inflate(R.layout.cubex_rv_footer, parent, false));
        }

        // A missing template is reported as error 4003 and gets a blank view; its null item makes
        // binding skip it.
        DXTemplateItem item = viewTypeGenerator.getTemplateItem(viewType);
        if (item == null) {
            CubeXAppMonitor.reportError(mPageName, null, "CubeX_adapter_Model", 4003, viewType + ":DXTemplateItem is null");
            return new DXTemplateItemHolder(new View(mContext), null);
        }
        // The template is prepared before the view is created from the name, version and URL
        // model.
        mDxManager.prepareTemplate(item);
        DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
        dinamicXJsModel.name = item.name;
        dinamicXJsModel.version = item.version;
        dinamicXJsModel.url = item.templateUrl;

        View view = mDxManager.createView(mContext, dinamicXJsModel);
        // The fallback plain View still carries the item, but binding renders nothing, because it
        // is not a DXRootView.
        if (view == null) {
            view = new View(mContext);
            MilavanLogger.e(TAG, "cubex dx createView is null,name=" + dinamicXJsModel.name + ";versoin=" + dinamicXJsModel.version + ";url=" + dinamicXJsModel.url);
            CubeXAppMonitor.reportError(mPageName, null, "CubeX_adapter_Model", 4004, viewType + ":DX createView is null");
        }
        return new DXTemplateItemHolder(view, item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DXTemplateItemHolder) {
            DXTemplateItemHolder dxTemplateItemHolder = (DXTemplateItemHolder) holder;
            if (dxTemplateItemHolder.getTemplateItem() == null) {
                return;
            }
            if (holder.itemView instanceof DXRootView) {
                DXRootView dxRootView = (DXRootView) holder.itemView;
                if (position == 0 && mTopViewPadding != 0) {
                    setTopPadding(dxRootView);
                }
                // Data is read from mData by the same position the view type came from.
                JSONObject data = mData.getJSONObject(position);
                w dinamicXRenderResult = mDxManager.getEngine().a(dxRootView, data);
                // The root view is cached only when the render result, its data and that data's
                // "type" string are all non-null.
                if (dinamicXRenderResult != null && dinamicXRenderResult.result != null &&
                        ((DXRootView) dinamicXRenderResult.result).getData() != null && ((DXRootView) dinamicXRenderResult.result).getData().getString("type") != null) {
                    mDxViews.put(((DXRootView) dinamicXRenderResult.result).getData().getString("type"), (DXRootView) dinamicXRenderResult.result);
                }
                mDxManager.getEngine().k(dxRootView);
                // Exposure is reported on every bind, so re-binding the same position reports it
                // again.
                ExposeTracker.reportExpose(mPageName, data);
            }
        } else if (holder instanceof BottomViewHolder) {
            // A View can have only one parent, so the footer is added only while it is detached;
            // later bottom rows stay empty.
            if (mFootView != null && mFootView.getParent() == null) {
                ((BottomViewHolder) holder).mFootLayout.addView(mFootView);
                mRealFootView = ((BottomViewHolder) holder).mFootLayout;
            }
        }
    }

    /**
     * The margin is set only when the params are vlayout params; other layout params are left
     * unchanged.
     */
    private void setTopPadding(DXRootView dxRootView) {
        if (dxRootView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = dxRootView.getLayoutParams();
        if (layoutParams instanceof VirtualLayoutManager.LayoutParams) {
            ((VirtualLayoutManager.LayoutParams) layoutParams).topMargin = mTopViewPadding;
            dxRootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes footer and last-page placeholder entries, since they live in mData.
        return mData.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds the FrameLayout from cubex_rv_footer that receives the caller's footer view.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mFootLayout;

        public BottomViewHolder(View itemView) {
            super(itemView);
            mFootLayout = (FrameLayout) itemView.findViewById(R.id.cubex_footer_layout);
        }
    }

    public void onDxDestroy() {
        viewTypeGenerator.onDxDestroy();
    }

    /**
     * The page name is passed to the generator and used in error reports and exposure tracking.
     */
    public void setPageName(String pageName) {
        this.mPageName = pageName;
        if (viewTypeGenerator != null) {
            viewTypeGenerator.setPageName(mPageName);
        }
    }

    public String getPageName(){
        return mPageName;
    }

    /**
     * Returns the most recently bound root view whose data "type" equals the argument, or null if
     * none was bound.
     */
    public DXRootView getGuideMask(String guideMaskType) {
        if (mDxViews != null) {
            return mDxViews.get(guideMaskType);
        }
        return null;
    }


}
