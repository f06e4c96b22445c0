/*
 * Turns a flat list of area entries into RecyclerView rows. setItems passes the entries through
 * convert: each entry with no group name becomes its own single row, and entries that share a
 * group code are gathered into one collapsible row placed after all single rows. onBindViewHolder
 * fills a single row directly, or inflates one child view per entry inside a group's container.
 * Clicking any entry stores its name as selectedName, hands its originData to the callback and
 * rebinds every row so the check mark moves. Whether a group is expanded is kept in SharedPreUtils
 * under a key built from its group code, so the state survives rebinding.
 */
package com.milavan.wireless.homepage.view.widget;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域选择列表 adapter，支持单项与可折叠分组
 */
public class AreaSelectedAdapter<T> extends RecyclerView.Adapter<AreaSelectedAdapter.ItemViewHolder> {

    //无分组的单项
    private static final int VIEW_TYPE_SINGLE = 1;

    //可折叠分组
    private static final int VIEW_TYPE_GROUP = 2;

    /**
     * Row groups in display order. This is null until setItems is called with data, and
     * getItemCount then reports zero rows.
     */
    private List<AreaChoseEntityGroup<T>> items;

    /**
     * Entries are matched by name, so every entry whose areaName equals this value shows the check
     * mark, in single rows and groups alike.
     */
    private String selectedName;

    private AreaSelectCallback<T> areaSelectCallback;

    /**
     * CHECK shows or hides each entry's check image by comparing names. CLICK leaves the check
     * image views as the layout defines them.
     */
    private CheckMode checkMode = CheckMode.CHECK;

    /**
     * The group header click handler uses this to scroll after expanding a group. Only setItems
     * assigns it.
     */
    public RecyclerView mParentRecycleView;

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    /**
     * Replaces the whole row list and refreshes every row. A null data list gives zero rows.
     */
    public void setItems(CheckMode checkMode, List<AreaDataWrapper<T>> data, RecyclerView rv) {
        this.checkMode = checkMode;
        this.items = convert(data);
        mParentRecycleView = rv;
        notifyDataSetChanged();
    }

    public void setAreaSelectCallback(AreaSelectCallback<T> callback) {
        this.areaSelectCallback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // convert gives a name only to rows built from grouped entries, so a null name marks a
        // single-entry row.
        AreaChoseEntityGroup<T> group = items.get(position);
        return group.groupName == null ? VIEW_TYPE_SINGLE : VIEW_TYPE_GROUP;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SINGLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getSingeViewLayoutId(), parent, false);
            return new SingleItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getGroupViewLayoutId(), parent, false);
            return new GroupItemViewHolder(itemView);
        }
    }

    /**
     * Child entries inside groups use this same layout, so an override must still contain the
     * title, logo and check image ids looked up there.
     */
    protected int getSingeViewLayoutId() {
        return R.layout.area_language_chose_item;
    }

    protected int getGroupViewLayoutId() {
        return R.layout.area_language_chose_item_group;
    }

    /**
     * The callback runs first, then notifyDataSetChanged rebinds every row so the old check mark
     * is hidden and the new one shown.
     */
    private void onEntityClick(AreaDataWrapper<T> wrapper) {
        selectedName = wrapper.areaName;
        if (areaSelectCallback != null) {
            areaSelectCallback.onClick(wrapper.originData);
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        AreaChoseEntityGroup<T> group = items.get(position);
        if (holder instanceof SingleItemViewHolder) {
            SingleItemViewHolder singleItemViewHolder = (SingleItemViewHolder) holder;
            // A single row always holds exactly one entry, as built by convert.
            AreaDataWrapper<T> wrapper = group.dataList.get(0);
            handleCheckModeEntity(wrapper.areaName, singleItemViewHolder.choseImageView);
            handlerSingeContentText(wrapper.areaName, singleItemViewHolder.contentTextView);
            handlerSingleImageView(wrapper.areaImageUrl, singleItemViewHolder.imageView);
            singleItemViewHolder.itemView.setOnClickListener(v -> onEntityClick(wrapper));
        } else if (holder instanceof GroupItemViewHolder) {
            GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
            groupItemViewHolder.tvGroupName.setText(group.groupName);
            // A recycled group holder still holds the child views of its previous group; without
            // clearing, entries would pile up on each bind.
            groupItemViewHolder.llContainer.removeAllViews();



            for (AreaDataWrapper<T> wrapper : group.dataList) {
                View itemView = LayoutInflater.from(groupItemViewHolder.itemView.getContext()).inflate(getSingeViewLayoutId(), groupItemViewHolder.llContainer, false);
                TextView contentTextView = itemView.findViewById(R.id.area_chose_main_title);
                ImageView imageView = itemView.findViewById(R.id.area_logo_imageview);
                ImageView choseImageView = itemView.findViewById(R.id.area_chose_imageview);
                handleCheckModeEntity(wrapper.areaName, choseImageView);
                handlerSingeContentText(wrapper.areaName, contentTextView);
                handlerSingleImageView(wrapper.areaImageUrl, imageView);
                groupItemViewHolder.llContainer.addView(itemView);
                itemView.setOnClickListener(v -> onEntityClick(wrapper));
            }

            Runnable openRunnable = () -> {
                groupItemViewHolder.llContainer.setVisibility(View.VISIBLE);
                groupItemViewHolder.ivExpandClose.setImageDrawable(
                        groupItemViewHolder.ivExpandClose.getContext().getDrawable(R.drawable.area_select_expand)
                );
            };

            Runnable closeRunnable = () -> {
                groupItemViewHolder.llContainer.setVisibility(View.GONE);
                groupItemViewHolder.ivExpandClose.setImageDrawable(
                        groupItemViewHolder.ivExpandClose.getContext().getDrawable(R.drawable.area_select_close)
                );
            };

            // A group opens when any of its entries has isSelected set or when the stored flag
            // says it was expanded; otherwise it starts closed.
            if (group.isSelected || isGroupExpand(group.groupCode)) {
                openRunnable.run();
            } else {
                closeRunnable.run();
            }

            groupItemViewHolder.flGroupHeader.setOnClickListener(v -> {
                // Only expanding writes the stored flag. Collapsing changes the views alone, so
                // the stored value stays true after the first expansion.
                if (groupItemViewHolder.llContainer.getVisibility() == View.VISIBLE) {
                    closeRunnable.run();
                } else if (groupItemViewHolder.llContainer.getVisibility() == View.GONE) {
                    openRunnable.run();
                    saveGroupOperation(group.groupCode, true);
                    // Posted on the RecyclerView, the scroll runs on the UI thread about 15 ms
                    // after the click. Group rows sit after all single rows, so the last position
                    // is always a group row.
                    mParentRecycleView.postDelayed(()-> {
                        mParentRecycleView.scrollToPosition(items.size() - 1);
                    }, 15);
                }
            });
        }
    }

    private void saveGroupOperation(String groupCode, boolean expand) {
        SharedPreUtils.getInstance().saveStorage(getFoldTag(groupCode), expand);
    }

    private boolean isGroupExpand(String groupCode) {
        return SharedPreUtils.getInstance().getBooleanStorage(getFoldTag(groupCode), false);
    }

    /**
     * For example, group code "CN" gives the key "area_expand_key_CN", and a null code gives
     * "area_expand_key_null".
     */
    private String getFoldTag(String groupCode) {
        return "area_expand_key_" + groupCode;
    }

    private void handleCheckModeEntity(String title, ImageView choseImageView) {
        if (checkMode == CheckMode.CLICK) {
            return;
        }

        // TextUtils.equals treats two nulls as equal, so an entry with no name is checked while
        // selectedName is still null.
        if (TextUtils.equals(title, selectedName)) {
            choseImageView.setVisibility(View.VISIBLE);
        } else {
            choseImageView.setVisibility(View.GONE);
        }
    }


    private void handlerSingeContentText(String areaName, TextView contentTextView) {
        contentTextView.setText(areaName);
    }

    /**
     * A null or empty URL hides the logo. Otherwise the bitmap loads asynchronously and is set on
     * the UI thread only if it is non-null and not recycled; a failed load leaves the view's
     * current drawable in place.
     */
    private void handlerSingleImageView(String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderSupport.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bitmap && !bitmap.isRecycled()) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Example: entries A (no group), B (code x), C (no group), D (code x) become rows [A], [C],
     * then group x holding [B, D]. Single rows keep their input order, groups follow in order of
     * first appearance, and entries within a group keep input order. Null input returns null.
     */
    private static <T> List<AreaChoseEntityGroup<T>> convert(List<AreaDataWrapper<T>> data) {
        if (data == null) {
            return null;
        }
        List<AreaChoseEntityGroup<T>> singleGroupList = new ArrayList<>();
        List<AreaChoseEntityGroup<T>> foldGroupList = new ArrayList<>();
        Map<String, AreaChoseEntityGroup<T>> foldGroupMap = new HashMap<>();
        for (AreaDataWrapper<T> entity : data) {
            if (entity.groupName == null) {
                // 无分组数据
                AreaChoseEntityGroup<T> singe = new AreaChoseEntityGroup<>();
                singe.dataList.add(entity);
                singleGroupList.add(singe);
            } else {
                // 分组数据
                String groupCode = entity.groupCode;
                // Groups are keyed by groupCode. The name comes from the first entry seen with
                // that code, and later entries' names are ignored. HashMap accepts a null key, so
                // all grouped entries with a null code share one group.
                AreaChoseEntityGroup<T> group = foldGroupMap.get(groupCode);
                if (group == null) {
                    group = new AreaChoseEntityGroup<>();
                    group.groupName = entity.groupName;
                    group.groupCode = entity.groupCode;
                    foldGroupMap.put(groupCode, group);
                    foldGroupList.add(group);
                }
                // A group counts as selected if any one of its entries is selected.
                group.isSelected |= entity.isSelected;
                group.dataList.add(entity);
            }
        }
        // Single rows go first, then every group row.
        singleGroupList.addAll(foldGroupList);
        return singleGroupList;
    }

    public interface AreaSelectCallback<T> {
        void onClick(T entity);
    }

    public enum CheckMode {
        CLICK, CHECK
    }


    /**
     * A null groupName makes the entry a row of its own. isSelected only affects whether its group
     * opens expanded; the check mark depends on selectedName alone.
     */
    public static class AreaDataWrapper<T> implements Serializable {
        /**
         * 区域名称
         */
        public String areaName;

        /**
         * 区域图标
         */
        public String areaImageUrl;

        public String groupName;

        public String groupCode;

        public T originData;

        public boolean isSelected = false; // 是否选中
    }


    /**
     * For single rows, groupName and groupCode stay null and dataList holds one entry.
     */
    public static class AreaChoseEntityGroup<T> implements Serializable {
        public String groupName;

        public String groupCode;

        public boolean isSelected;

        public List<AreaDataWrapper<T>> dataList = new ArrayList<>();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SingleItemViewHolder extends ItemViewHolder {

        public TextView contentTextView;

        public ImageView imageView;

        public ImageView choseImageView;

        public SingleItemViewHolder(View itemView) {
            super(itemView);
            contentTextView = itemView.findViewById(R.id.area_chose_main_title);
            imageView = itemView.findViewById(R.id.area_logo_imageview);
            choseImageView = itemView.findViewById(R.id.area_chose_imageview);
        }
    }

    /**
     * llContainer receives one child view per entry, and a click on flGroupHeader toggles its
     * visibility along with the expand/close icon.
     */
    public static class GroupItemViewHolder extends ItemViewHolder {

        public TextView tvGroupName;

        public LinearLayout llContainer;

        public ImageView ivExpandClose;

        public ViewGroup flGroupHeader;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            llContainer = itemView.findViewById(R.id.ll_container);
            ivExpandClose = itemView.findViewById(R.id.iv_expand_close);
            flGroupHeader = itemView.findViewById(R.id.fl_group_header);
        }
    }
}
