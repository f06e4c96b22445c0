/*
 * Shows a bottom sheet that lists to-do items so the user can pick one, with each row showing the
 * item's station name and its text. showOptionDialog puts the list into the fragment arguments and
 * sets the click listener on the new instance. onCreate reads the list back and dismisses when it
 * is missing or empty. onCreateView inflates the layout, builds the RecyclerView and adapter in
 * initView, then gives the list to the adapter in initData. Once the dialog window shows,
 * setPeekHeight adjusts the sheet's behavior, and each row tap reaches the listener with the row
 * position and item.
 */
package com.milavan.wireless.homepagev2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.homepagev2.entity.HomepageTodoItemEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.MaxHeightRecyclerView;

import java.io.Serializable;
import java.util.List;

/**
 * package:com.milavan.wireless.homepagev2.view.widget
 * description: 待办卡片选择站点的弹窗
 */
public class HomeTodoChoseStationDialog extends BottomSheetDialogFragment {
    /**
     * Holds the same text as the tag literal passed to show and to the logger.
     */
    public static final String TAG = "HomeTodoChoseStationDialog";
    /**
     * Holds the same text as the argument key literal written in showOptionDialog and read in
     * onCreate.
     */
    private static final String BUNDLE_KEY = "BUNDLE_KEY_DATALIST";
    /**
     * Read from the arguments in onCreate, and the same reference is later handed to the adapter.
     */
    private List<HomepageTodoItemEntity> datalist;
    /**
     * Set in onAttach, before onCreateView, and used for the dp conversion, the layout manager and
     * row inflation.
     */
    private Context mContext;
    private View rootView;
    private HomeTodoChoseStationDialog.OptionAdapter adapter;
    private MaxHeightRecyclerView recyclerView;
    /**
     * Kept only in this field, not in the arguments bundle, and checked for null on every tap.
     */
    private HomeTodoChoseStationDialog.ItemClickListener mItemClickListener;

    public HomeTodoChoseStationDialog() {
    }

    public void setItemClickListener(HomeTodoChoseStationDialog.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Does nothing when fragmentManager is null. Any Throwable from show is swallowed, so a failed
     * show leaves no dialog and gives the caller no signal.
     */
    public static void showOptionDialog(final FragmentManager fragmentManager, List<HomepageTodoItemEntity> datalist, HomeTodoChoseStationDialog.ItemClickListener mItemClickListener) {
        if (fragmentManager == null) {
            return;
        } else {
            HomeTodoChoseStationDialog dialogFragment = new HomeTodoChoseStationDialog();
            Bundle bundle = new Bundle();
            // The cast runs outside the try block, so the list object must implement Serializable.
            // A null list passes the cast and later makes onCreate dismiss.
            bundle.putSerializable("BUNDLE_KEY_DATALIST", (Serializable) datalist);
            dialogFragment.setArguments(bundle);
            dialogFragment.setItemClickListener(mItemClickListener);

            try {
                dialogFragment.show(fragmentManager, "HomeTodoChoseStationDialog");
            } catch (Throwable e) {
            }

        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Only a List value is taken from the arguments, and any exception while reading leaves
     * datalist null. With null arguments nothing is dismissed and the adapter simply shows zero
     * rows.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            try {
                Serializable serializable = arguments.getSerializable("BUNDLE_KEY_DATALIST");
                if (serializable instanceof List) {
                    this.datalist = (List) serializable;
                }
            } catch (Exception e) {
                e.getMessage();
            }

            // A null or empty list closes the dialog at once, so no empty sheet is ever shown for
            // valid arguments.
            if (this.datalist == null || this.datalist.size() == 0) {
                this.dismiss();
            }
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        this.rootView = inflater.inflate(R.layout.home_pickup_todo_chose_station_dialog_layout, container, false);
        // initView must run before initData, because initData uses the adapter that initView
        // creates.
        this.initView();
        this.initData();
        return this.rootView;
    }

    private void initData() {
        this.adapter.setItems(this.datalist, this.recyclerView);
    }

    private void initView() {
        this.recyclerView = rootView.findViewById(R.id.option_dialog_rv);
        // Caps the list at 276 dp, converted to pixels for this context, so a long list scrolls
        // inside the sheet instead of growing it.
        this.recyclerView.setMaxHeight(DensityUtil.dip2px(this.mContext, 276.0F));
        this.rootView.findViewById(R.id.home_chose_area_close_image).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeTodoChoseStationDialog.this.dismiss();
            }
        });
        // A grid with one column lays the rows out as a single vertical list.
        GridLayoutManager trackManager = new GridLayoutManager(this.mContext, 1);
        this.recyclerView.setLayoutManager(trackManager);
        this.adapter = new HomeTodoChoseStationDialog.OptionAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * The sheet's container view only exists once the dialog window is shown, so the behavior is
     * changed from the show listener rather than here.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface dialog) {
                    HomeTodoChoseStationDialog.this.setPeekHeight();
                }
            });
        }

    }

    /**
     * Finds the design_bottom_sheet container in the dialog window, sets its background, expands
     * it through its BottomSheetBehavior, and stops it from collapsing or hiding. If the container
     * is not found, the resulting exception is caught and only logged.
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                if (dialog.getWindow() == null) {
                    return;
                }

                View bottomSheetView = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheetView.setBackgroundResource(17170445);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
                behavior.setState(3);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(false);
            }
        } catch (Throwable e) {
            MilavanLogger.e("HomeTodoChoseStationDialog", "setPeekHeight error", e);
        }

    }

    /**
     * Caches the two title views of a row so binding does not search the view tree again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mainTitle;
        public TextView subTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.mainTitle = itemView.findViewById(R.id.area_chose_main_title);
            this.subTitle = itemView.findViewById(R.id.area_chose_sub_title);
        }
    }

    /**
     * An inner, non-static class, so it can read the dialog's mContext and mItemClickListener.
     */
    public class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<HomepageTodoItemEntity> items;
        public RecyclerView mParentRecycleView;
        private int currentChosePosition;

        /**
         * Keeps the caller's list by reference and redraws every row. The recycler view is only
         * stored in a public field.
         */
        public void setItems(List<HomepageTodoItemEntity> items, RecyclerView recyclerView) {
            this.items = items;
            this.mParentRecycleView = recyclerView;
            this.notifyDataSetChanged();
        }

        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HomeTodoChoseStationDialog.this.mContext).inflate(R.layout.home_todo_chose_station_item_layout, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Rows whose position has no item are left unbound. The subtitle is always set from
         * item.text, and the main title only when features is present.
         */
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            final HomepageTodoItemEntity item = this.getItem(position);
            if (item == null) {
                return;
            }
            if (item.features != null) {
                holder.mainTitle.setText(item.features.stationName);
                holder.mainTitle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the title's space, so rows with and without a
                // station keep the same layout.
                holder.mainTitle.setVisibility(View.INVISIBLE);
            }
            holder.subTitle.setText(item.text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (HomeTodoChoseStationDialog.this.mItemClickListener != null) {
                        // The position is read at click time, so it reflects any changes since
                        // binding. RecyclerView returns NO_POSITION (-1) while an update is
                        // pending.
                        HomeTodoChoseStationDialog.this.mItemClickListener.onClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }

        public int getCurrentChosePosition() {
            return this.currentChosePosition;
        }

        public void setCurrentChosePosition(int currentChosePosition) {
            this.currentChosePosition = currentChosePosition;
        }

        /**
         * Returns null for a null list or an out-of-range position; for example, with 3 items,
         * positions -1 and 3 both give null.
         */
        public HomepageTodoItemEntity getItem(int position) {
            return this.items != null && position >= 0 && position < this.items.size() ? this.items.get(position) : null;
        }

        /**
         * A null list counts as zero rows.
         */
        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }
    }

    public interface ItemClickListener {
        void onClick(int position, HomepageTodoItemEntity item);
    }

}
