/*
 * Bottom-anchored dialog listing pickup stations in a one-column RecyclerView where one row can be
 * marked as chosen. Selection lives in each item's selected flag, and the adapter notes the
 * position of the last selected row it bound. Confirm takes that position, or scans the items when
 * none is noted, logs a click, and asks PickupManager to show the pickup overlay for that station
 * id. Close dismisses the dialog, and show logs an exposure event. setData replaces the list and
 * clears the noted position.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.core.R;
import com.milavan.wireless.pickup.PickupManager;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.entity.PickupMultiStationItemInfo;

import java.util.HashMap;
import java.util.List;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

public class CnintlPickupMultiStationDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private MultiStationAdapter adapter;
    private TextView stationName;
    private View confirmButton;
    private View closeView;
    public CnintlPickupMultiStationDialog(@NonNull Context context) {
        this(context, 0);
    }

    public CnintlPickupMultiStationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // initViews looks views up by id, so the dialog layout must already be set once the
        // BaseDialog constructor returns.
        initViews();
    }

    private void initViews() {
        adjustLayout();
        recyclerView = findViewById(R.id.multi_station_rv);
        stationName = findViewById(R.id.station_name_textview);
        closeView = findViewById(R.id.close_view);
        confirmButton = findViewById(R.id.confirm_button);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiStationAdapter();
        recyclerView.setAdapter(adapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The noted position is only set while a selected row is being bound, so a
                // preselected item that was never bound, such as index 12 off screen, leaves -1
                // here and the scan finds 12 instead.
                int currentChosePosition = adapter.getCurrentChosePosition();
                if (currentChosePosition < 0) {
                    currentChosePosition = findSelectedPosition();
                }
                // With nothing selected, a toast is shown and the dialog stays open.
                if (currentChosePosition < 0) {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.cnintl_pickup_multi_station_noselected_tips)) ;
                    return;
                }
                PickupMultiStationItemInfo itemInfo =  adapter.getItem(currentChosePosition);
                UtAnalyticsHelper.sendControlClickWithSpm(PageNameConstants.PAGE_HOME, "pickup_dialog_confirm_click_MultiStation");
                PickupManager.getInstance().showPickupOverlay(mContext, itemInfo.stationId);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the first index whose item is non-null and selected, or -1 for an empty list or no
     * selection.
     */
    private int findSelectedPosition() {
        for (int i = 0 ; i < adapter.getItemCount(); i ++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).selected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void inflateContentView() {
        setContentView(R.layout.pickup_multi_station_dialog);
    }


    @Override
    public void show() {
        super.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "cnintl_pickup_multi_station");
        map.put("bizType", "MultiStation");
        UtAnalyticsHelper.sendFieldEventMap(PageNameConstants.PAGE_HOME, "pickup_dialog_show", map);
    }


    /**
     * Puts the window at the bottom with zero offsets and margin, makes it as wide as the screen,
     * and gives it a transparent background. With no window it does nothing.
     */
    private void adjustLayout() {
        Window window = getWindow();
        if(window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.y = 0;
        windowParams.horizontalMargin = 0;
        windowParams.x = 0;
        windowParams.width = DensityUtil.getScreenMetrics().widthPixels;
        window.setAttributes(windowParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * A null list shows zero rows. The adapter exists from the constructor on, so this may be
     * called at any point after it.
     */
    public void setData(List<PickupMultiStationItemInfo> multiStationInfos) {
        adapter.setItems(multiStationInfos, recyclerView);
    }


    /**
     * Non-static inner class, so inflation uses the dialog's mContext.
     */
    public class MultiStationAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * -1 means no bound row has been seen as selected. The value is reset to -1 when new
         * items are set.
         */
        private int currentChosePosition = -1;
        public RecyclerView mParentRecycleView;
        private List<PickupMultiStationItemInfo> items;
        /**
         * Marks exactly one item: for 3 items with target 1 the flags become false, true, false. A
         * target out of range, including -1, leaves every flag as it was, and null items are
         * skipped.
         */
        private void selectTargetItem(int targetPosition) {
            if (items == null) {
                return;
            }
            if (targetPosition < 0 || targetPosition >= getItemCount()) {
                return;
            }
            for (int i = 0 ; i < getItemCount(); i ++) {
                if (getItem(i) == null) {
                    continue;
                }
                getItem(i).selected = (targetPosition == i);
            }
        }

        public void setItems(List<PickupMultiStationItemInfo> items, RecyclerView parentRecycleView) {
            this.items = items;
            // The noted position is cleared here and set again only when a selected row is bound.
            this.currentChosePosition = -1;
            this.mParentRecycleView = parentRecycleView;
            notifyDataSetChanged();

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.pickup_multi_station_item_layout, parent, false);
            return new ItemViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            final PickupMultiStationItemInfo multiStationInfo = getItem(position);
            if (multiStationInfo == null) {
                return;
            }
            holder.stationName.setText(multiStationInfo.stationName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending, and selectTargetItem then ignores the tap.
                    selectTargetItem(holder.getAdapterPosition());
                    // A full rebind refreshes every check mark and lets the newly selected row
                    // overwrite the noted position.
                    notifyDataSetChanged();
                }
            });
            holder.choseImage.setVisibility(multiStationInfo.selected ? View.VISIBLE : View.GONE);
            if (multiStationInfo.selected) {
                // The noted position is only ever set here, never cleared when an unselected row
                // binds. After a tap it is kept up to date by the rebind of the tapped, visible
                // row.
                currentChosePosition = holder.getAdapterPosition();
            }

        }

        public int getCurrentChosePosition() {
            return currentChosePosition;
        }

        /**
         * Returns null for a null list or a position outside 0..size-1, so callers must check for
         * null.
         */
        public PickupMultiStationItemInfo getItem(int position) {
            if (items == null) {
                return null;
            }
            if (position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
    /**
     * Holds the row's check image and station name views, found once when the holder is created.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView choseImage;
        public TextView stationName;


        public ItemViewHolder(View itemView) {
            super(itemView);
            choseImage = (ImageView) itemView.findViewById(R.id.chose_image);
            stationName = (TextView) itemView.findViewById(R.id.station_name_textview);
        }
    }
}
