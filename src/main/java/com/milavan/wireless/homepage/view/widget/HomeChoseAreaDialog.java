/*
 * Shows a bottom sheet listing areas, lets the user tap one row to mark it, and on confirm
 * switches the app to that area. The static entry point packs the list into the fragment
 * arguments, and onCreate reads it back and dismisses when it is missing or empty. onCreateView
 * inflates the layout, builds the adapter in initView and then feeds it the list in initData. The
 * inner adapter records the tapped position, which the confirm handler reads to pick the entry.
 * That handler runs a gray check for the entry's area code and, once it reports back, updates site
 * and area info and restarts the home screen as a fresh task.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.login.LoginAreaHelper;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.entity.HomeChoseAreaEntity;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeChoseAreaDialog extends BottomSheetDialogFragment {

    private static final String TAG = "HomeChoseAreaDialog";

    /**
     * Argument key under which showOptionDialog stores the list and onCreate reads it back.
     */
    private static final String BUNDLE_KEY = "BUNDLE_KEY";

    /**
     * Areas to show; null until onCreate finds a List under the argument key, and the adapter
     * keeps this same list reference.
     */
    private List<HomeChoseAreaEntity> datalist;

    private View rootView;
    private RecyclerView recyclerView;
    private OptionAdapter adapter;
    /**
     * Set in onAttach and used for inflating rows, building the layout manager and routing after a
     * switch.
     */
    private Context mContext;

    /**
     * 显示Dialog
     *
     * @param list 数据列表
     */
    public static void showOptionDialog(FragmentManager supportFragmentManager, List<HomeChoseAreaEntity> list) {
        // With no fragment manager nothing is shown and the list is dropped.
        if (supportFragmentManager == null) {
            return;
        }
        HomeChoseAreaDialog homeChoseAreaDialog = new HomeChoseAreaDialog();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, such as an ArrayList, otherwise
        // a ClassCastException is thrown here.
        bundle.putSerializable(BUNDLE_KEY, (Serializable) list);
        homeChoseAreaDialog.setArguments(bundle);
        // Any Throwable from show is swallowed, so a failed show leaves no trace.
        try {
            homeChoseAreaDialog.show(supportFragmentManager, TAG);
        } catch (Throwable e) {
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                Serializable data = bundle.getSerializable(BUNDLE_KEY);
                // Only the container type is checked; elements are cast to HomeChoseAreaEntity
                // only when the adapter reads them.
                if (data instanceof List) {
                    datalist = (List<HomeChoseAreaEntity>) data;
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // An absent or empty list closes the dialog right away; with no arguments at all this
            // check is skipped and the sheet shows no rows.
            if (datalist == null || datalist.size() == 0) {
                dismiss();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_chose_area_dialog_layout, container, false);
        // initView must run first because initData calls the adapter that initView creates.
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        adapter.setItems(datalist, recyclerView);
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.option_dialog_rv);
        rootView.findViewById(R.id.option_dialog_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AreaChoseEntity areaChoseEntity = new AreaChoseEntity();
                // The chosen position starts at 0, so confirming without any tap applies the first
                // entry.
                final HomeChoseAreaEntity homeChoseAreaEntity = adapter.getItem(adapter.getCurrentChosePosition());
                // Only the area code is copied into the new AreaChoseEntity that is broadcast as
                // the changed area info.
                areaChoseEntity.areaCode = homeChoseAreaEntity.areaCode;
                // The switch steps run only inside the gray-check callback, and they run for any
                // errorCode, since the value is not inspected.
                AccountSiteManager.requestGrayCheck(getActivity(), homeChoseAreaEntity.areaCode, new AccountSiteManager.GrayResultListener() {
                    @Override
                    public void onResult(String errorCode) {
                        AccountSiteManager.initAccountJobs();
                        // No listener is passed, so routing does not wait for the site update to
                        // finish.
                        LoginAreaHelper.updateSite("", homeChoseAreaEntity.areaCode, null);
                        AreaLanguageUtil.getInstance().notifyInfoChanged(areaChoseEntity, null);
                        // NEW_TASK together with CLEAR_TASK clears the existing activity stack, so
                        // the home page opens as the only screen.
                        Router.from(mContext).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .toUri("guoguo://go/home_page_oversea");
                        dismiss();
                    }
                });
            }
        });
        rootView.findViewById(R.id.home_chose_area_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A one-column grid lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new OptionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sheet settings are applied each time the dialog is shown, once its window content is
            // in place.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });
        }
    }

    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // If the sheet container is not found, the exception from the calls below is
                // caught and logged.
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // A transparent container lets the layout's own background show through.
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet opens fully expanded, and with collapse skipped and hiding disabled
                // dragging cannot close it, leaving the close image and the confirm button.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setHideable(false);
            }
        } catch (Throwable e) {
            MilavanLogger.e(TAG, "setPeekHeight error", e);
        }
    }

    /**
     * Binds each entity to a row and tracks the tapped row for the confirm button; it is an inner
     * class so it can use the fragment's context.
     */
    public class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<HomeChoseAreaEntity> items;
        public RecyclerView mParentRecycleView;
        /**
         * Adapter position of the last tapped row; defaults to 0 and is not reset when setItems
         * replaces the list.
         */
        private int currentChosePosition;

        /**
         * Stores the list reference and the RecyclerView whose children selectTargetItem toggles,
         * then redraws all rows.
         */
        public void setItems(List<HomeChoseAreaEntity> changeList, RecyclerView mparentRecycleview) {
            items = changeList;
            this.mParentRecycleView = mparentRecycleview;
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactView = LayoutInflater.from(mContext).inflate(R.layout.home_chose_area_item_layout,
                    parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(contactView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            final HomeChoseAreaEntity item = getItem(position);
            if (item == null) {
                return;
            }
            holder.mainTitle.setText(item.siteName);
            // The highlight text is wrapped in a one-element list, the form StringUtil.highLight
            // takes.
            List<String> hTextList = new ArrayList<String>();
            hTextList.add(item.highLightText);
            holder.contentTitle.setText(StringUtil.highLight(item.text, hTextList, Color.parseColor("#006EFF")));
            // The load callback may arrive off the main thread, so the bitmap is posted to the UI
            // thread and applied only if it is non-null and not recycled.
            ImageLoaderSupport.getInstance().loadImage(item.areaIconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, final String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                holder.choseImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                // On failure the image view keeps whatever it showed before.
                @Override
                public void onFailed(Throwable throwable) {
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows later moves of the row.
                    currentChosePosition = holder.getAdapterPosition();
                    selectTargetItem(holder.getAdapterPosition());
                }
            });
        }

        public int getCurrentChosePosition() {
            return currentChosePosition;
        }

        /**
         * Marks the view at the given child index as selected and clears every other attached
         * child, so only one row shows the selected state.
         */
        private void selectTargetItem(int position) {
            if (items == null) {
                return;
            }

            if (position < 0) {
                return;
            }

            // Positions at or past the number of attached child views are ignored.
            if (position >= mParentRecycleView.getChildCount()) {
                return;
            }

            for (int index = 0; index < mParentRecycleView.getChildCount(); index++) {
                View child = mParentRecycleView.getChildAt(index);
                child.setSelected(position == index);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        /**
         * Returns null when there is no list or the position is out of range; onBindViewHolder
         * skips binding in that case.
         */
        public HomeChoseAreaEntity getItem(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;

        }

    }

    /**
     * Holds the three views of a row, looked up once when the row view is created.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView mainTitle;
        public TextView contentTitle;
        public ImageView choseImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            choseImage = itemView.findViewById(R.id.area_chose_image);
            mainTitle = itemView.findViewById(R.id.area_chose_main_title);
            contentTitle = itemView.findViewById(R.id.area_chose_content);
        }
    }
}
