/*
 * Shows a bottom sheet listing to-do entries and reports a tapped entry to a listener supplied by
 * the caller. showOptionDialog puts the list into the fragment arguments and attaches the listener
 * before showing the dialog. onCreate reads the list back and dismisses the dialog when the list
 * is missing or empty. onCreateView builds a single-column list with a capped height, whose rows
 * show each entry's station name and text. Once the dialog is on screen, its sheet is forced fully
 * open, made non-hideable and given a transparent container.
 */
package com.milavan.wireless.global.main.fragment.home.view.widget;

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

import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.global.main.fragment.home.entity.GlobalHomepageTodoItemEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.MaxHeightRecyclerView;

import java.io.Serializable;
import java.util.List;

public class GlobalHomeTodoChoseStationDialog extends BottomSheetDialogFragment {


    /**
     * Argument key: showOptionDialog stores the list under it and onCreate reads it back.
     */
    private static final String BUNDLE_KEY = "BUNDLE_KEY_DATALIST";
    private View rootView;
    private MaxHeightRecyclerView recyclerView;
    private OptionAdapter adapter;
    public static final String TAG = "HomeTodoChoseStationDialog";
    /**
     * Set in onAttach. The dp conversion, the layout manager and row inflation all use it, so they
     * rely on the fragment being attached first.
     */
    private Context mContext;
    /**
     * Stays null when the arguments hold no List. initData still hands it to the adapter, which
     * then reports zero items.
     */
    private List<GlobalHomepageTodoItemEntity> datalist;
    /**
     * Held only as a field, not in the arguments. A dialog that the framework recreates with the
     * no-argument constructor has no listener, and taps on its rows do nothing.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Returns silently when fragmentManager is null. The cast to Serializable happens outside the
     * try, so the caller must pass a serializable List such as ArrayList. Anything thrown by show,
     * for example after state was saved, is caught, and the dialog is then not shown.
     */
    public static void showOptionDialog(FragmentManager fragmentManager, List<GlobalHomepageTodoItemEntity> optionList, ItemClickListener listener) {
        if (fragmentManager == null) {
            return;
        }
        GlobalHomeTodoChoseStationDialog dialog = new GlobalHomeTodoChoseStationDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY, (Serializable) optionList);
        dialog.setArguments(bundle);
        dialog.setItemClickListener(listener);
        try {
            dialog.show(fragmentManager, TAG);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the method returns here and skips the dismiss check below, so the list
        // stays null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // 此时有可能bundle或者datalist会因为系统机制被干掉
        try {
            Serializable serializable = bundle.getSerializable(BUNDLE_KEY);
            // The instanceof check guards the unchecked cast. A null value or a value that is not
            // a List leaves datalist null.
            if (serializable instanceof List) {
                datalist = (List<GlobalHomepageTodoItemEntity>) serializable;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Closes the dialog straight after creation when there is nothing to pick. For example, a
        // list of size 0 dismisses it.
        if (datalist == null || datalist.size() == 0) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.global_home_pickup_todo_chose_station_dialog_layout, container, false);
        // initView must run before initData, because it creates the recycler view and adapter that
        // initData uses.
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        adapter.setItems(datalist, recyclerView);
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.option_dialog_rv);
        // Caps the list at 276 dp, converted to pixels for the screen density. Longer lists scroll
        // inside that height.
        recyclerView.setMaxHeight(DensityUtil.dip2px(mContext,276));

        // 关闭按钮
        rootView.findViewById(R.id.home_chose_area_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 内容列表
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OptionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sheet adjustments run from the show listener, so the window and its bottom-sheet
        // view are looked up only once the dialog is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });
        }
    }

    /**
     * need to call me after view created
     * 注意 --对于这种三方扩展的地方 需要特殊try一下，否则容易引发线上奔溃
     */
    private void setPeekHeight() {
        // The catch-all means that a missing sheet view or a failing behavior lookup is logged
        // instead of crashing the app.
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // design_bottom_sheet is the container id that the support library's bottom-sheet
                // dialog gives its content.
                View bottomSheetView = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // Clears the container's own background, so only the inflated layout's background
                // is visible.
                bottomSheetView.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
                // Together these settings open the sheet fully, skip the collapsed state, and stop
                // it from being hidden by dragging down.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(false);
            }
        } catch (Throwable throwable) {
            MilavanLogger.e(TAG, "setPeekHeight error", throwable);
        }
    }

    /**
     * A non-static inner class, so it can reach mContext and mItemClickListener of the enclosing
     * dialog.
     */
    public class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<GlobalHomepageTodoItemEntity> items;
        public RecyclerView mParentRecycleView;
        private int currentChosePosition;

        /**
         * Swaps in the new list reference and redraws every row. Passing null shows an empty list.
         */
        public void setItems(List<GlobalHomepageTodoItemEntity> items, RecyclerView parentRecycleView) {
            this.items = items;
            this.mParentRecycleView = parentRecycleView;
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.global_home_todo_chose_station_item_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            GlobalHomepageTodoItemEntity item = getItem(position);
            // getItem returns null for out-of-range positions, and then nothing is bound to the
            // row.
            if (item == null) {
                return;
            }
            if (null != item.features) {
                holder.mainTitle.setText(item.features.stationName);
                holder.mainTitle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the title still keeps its space in the row
                // layout.
                holder.mainTitle.setVisibility(View.INVISIBLE);
            }
            holder.subTitle.setText(item.text);

            // A fresh listener is set on each bind. The position is read at click time with
            // getAdapterPosition, so it reflects where the row is now and can be -1 if the row was
            // removed before the tap is handled. The entry passed is the one captured when the row
            // was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(holder.getAdapterPosition(), item);
                    }
                }
            });

        }

        public int getCurrentChosePosition() {
            return currentChosePosition;
        }

        public void setCurrentChosePosition(int position) {
            currentChosePosition = position;
        }


        /**
         * Bounds-checked lookup: a null list, a negative position or a position past the end gives
         * null. For example, with 3 items, positions 0 to 2 return entries and 3 returns null.
         */
        public GlobalHomepageTodoItemEntity getItem(int position) {
            if (items == null || position < 0 || position >= items.size()) {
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
     * Looks up the two text views once per inflated row instead of on every bind.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mainTitle;
        public TextView subTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mainTitle = itemView.findViewById(R.id.area_chose_main_title);
            subTitle = itemView.findViewById(R.id.area_chose_sub_title);
        }
    }

    /**
     * Receives the adapter position and the tapped entry.
     */
    public interface ItemClickListener {
        public void onClick(int position, GlobalHomepageTodoItemEntity optionItemInfo);
    }
}
