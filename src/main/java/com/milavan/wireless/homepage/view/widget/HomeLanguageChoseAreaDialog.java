/*
 * Shows a bottom sheet that lists language options, marks one as chosen, and on confirm sends that
 * choice to the server and then relaunches the home page. showOptionDialog puts the list into the
 * fragment arguments, and onCreate reads it back, dismissing when nothing usable arrives.
 * onCreateView builds the views and adapter in initView before initData seeds the checked row and
 * the items. The adapter's currentChosePosition is the state shared by row taps and the confirm
 * button. A successful update runs a fixed chain: apply the language, refetch areas and apply the
 * matching one, check the language, sync the area, then restart home and dismiss.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.cnintl4android.interceptor.AreaSelectedManager;
import com.milavan.cnintl4android.interceptor.LanguageSelectedManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.login.LanguageUpdateHelper;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.MaxHeightRecyclerView;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class HomeLanguageChoseAreaDialog extends BottomSheetDialogFragment {
    /**
     * Serves both as the fragment tag passed to show and as the log tag.
     */
    private static final String TAG = "HomeLanguageChoseAreaDialog";
    /**
     * Key for the option list in the arguments bundle, which is where onCreate looks for it.
     */
    private static final String BUNDLE_KEY = "BUNDLE_KEY_DATALIST";
    private View rootView;
    /**
     * Set in onAttach; used to inflate rows, show toasts and route, and cast to FragmentActivity
     * when refetching areas.
     */
    private Context mContext;
    private MaxHeightRecyclerView recyclerView;
    private OptionAdapter adapter;
    /**
     * Filled only in onCreate from the arguments; it stays null when they are missing or hold
     * something other than a List.
     */
    private List<LanguageChoseEntity> datalist;

    /**
     * Returns without showing anything when manager is null.
     */
    public static void showOptionDialog(
        FragmentManager manager, List<LanguageChoseEntity> dataList) {
        if (manager == null) {
            return;
        }
        HomeLanguageChoseAreaDialog optionDialog = new HomeLanguageChoseAreaDialog();
        Bundle bundle = new Bundle();
        // The cast requires the list's runtime class to implement Serializable; otherwise a
        // ClassCastException is thrown here, outside the try.
        bundle.putSerializable(BUNDLE_KEY, (Serializable)dataList);
        optionDialog.setArguments(bundle);
        // Any failure of show is swallowed, so the caller gets no signal that the sheet did not
        // appear.
        try {
            optionDialog.show(manager, TAG);
        } catch (Throwable ex) {
            //do nothing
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
                // The instanceof check only guards the List type; element types are not checked,
                // so the cast is unchecked.
                if (data instanceof List) {
                    datalist = (List<LanguageChoseEntity>)data;
                }
            } catch (Exception e) {
                e.getMessage();
            }

            // With no arguments bundle this check is skipped and datalist stays null, in which
            // case the adapter simply shows zero rows.
            if (datalist == null || datalist.size() == 0) {
                dismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the adapter and recyclerView
        // that initView creates.
        rootView = inflater.inflate(R.layout.home_header_chose_area_dialog_layout_language, container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     * Picks the row to check. A row whose langCode equals the current language code comes first,
     * then the first row flagged selected, then 0; null entries are skipped. Example: with rows [x
     * (selected), y], a current code of y gives 1, and a current code of z gives 0 through the
     * selected flag.
     */
    private int getChoseDataIndex(List<LanguageChoseEntity> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return 0;
        }
        String currentLangCode = AreaLanguageUtil.getInstance().getCurrentLangCode();
        for (int i = 0; i < dataList.size(); i++) {
            LanguageChoseEntity choseData = dataList.get(i);
            // TextUtils.equals treats two nulls as equal, so a null current code matches a row
            // whose langCode is also null.
            if (choseData != null && TextUtils.equals(currentLangCode, choseData.langCode)) {
                return i;
            }
        }

        for (int i = 0; i < dataList.size(); i++) {
            LanguageChoseEntity choseData = dataList.get(i);
            if (choseData != null && choseData.selected) {
                return i;
            }
        }
        return 0;
    }


    private void initData() {
        // The position is set before setItems so that the notifyDataSetChanged inside setItems
        // binds the check mark on the right row.
        adapter.setCurrentChosePosition(getChoseDataIndex(datalist));
        adapter.setItems(datalist, recyclerView);
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.option_dialog_rv);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.cn_area_please_set_language);
        ImageView tv_icon = rootView.findViewById(R.id.tv_icon);
        tv_icon.setImageDrawable(getResources().getDrawable(R.drawable.homepage_header_chose_area_lan_icon));
        View confirmView = rootView.findViewById(R.id.option_dialog_tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the row last tapped, or the index seeded by initData when nothing was
                // tapped.
                final LanguageChoseEntity info =
                    adapter.getItem(adapter.getCurrentChosePosition());
                // Both failure callbacks show the same generic request-error toast and leave the
                // sheet open.
                LanguageUpdateHelper.updateLanguage(info.type, info.langCode, new IRemoteBaseListener() {
                    @Override
                    public void onSystemError(int code, MtopResponse response,
                                              Object handler) {
                        ToastUtil.show(mContext, mContext.getResources().getString(
                            R.string.mtop_request_normal_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(int code, MtopResponse response,
                                          BaseOutDo baseOutDo, Object handler) {
                        // The area argument is null here, so only the language info is passed on;
                        // the area list is refetched afterwards under the new language.
                        AreaLanguageUtil.getInstance().notifyInfoChanged(
                            null, info);
                        //进行地区切换
                        AreaSelectedManager.fetchAreaList(((FragmentActivity)(mContext)),
                            new AreaSelectedManager.GetAreaListInfoListener() {
                            @Override
                            public void onSuccess(List<AreaChoseEntity> dataList) {
                                // localEntity stays null when there is no current area code or no
                                // entry matches it, and it is passed on either way.
                                String currentCode = AreaLanguageUtil.getInstance()
                                    .getCurrentAreaCode();
                                AreaChoseEntity localEntity = null;
                                if (currentCode != null) {
                                    for (AreaChoseEntity areaChoseEntity : dataList) {
                                        if (StringUtil.equals(areaChoseEntity.areaCode, currentCode)) {
                                            localEntity = areaChoseEntity;
                                            break;
                                        }
                                    }
                                }

                                AreaLanguageUtil.getInstance().notifyInfoChanged(
                                    localEntity, null);

                                try {
                                    // The nested runnables fix the order: the language check
                                    // finishes, then the area sync, and only then does the home
                                    // page relaunch.
                                    LanguageSelectedManager.checkLanguageThen(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                AreaSelectedManager.syncCurrentArea(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // NEW_TASK with CLEAR_TASK discards the existing
                                                            // task's activities, so the home page starts fresh
                                                            // on a new task.
                                                            Router.from(mContext).withFlags(
                                                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                                .toUri(GuoGuoRouterUrls.getHomePageUrl());
                                                            dismiss();
                                                        }
                                                    }
                                                );
                                            }
                                        });
                                } catch (Exception e) {
                                    // Checked exceptions from the language check are rethrown
                                    // unchecked rather than silently dropped.
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, MtopResponse response,
                                        Object handler) {
                        ToastUtil.show(mContext, mContext.getResources().getString(
                            R.string.mtop_request_normal_error), Toast.LENGTH_SHORT);
                    }
                });
            }
        });

        // The close image dismisses without sending any request.
        View imageView = rootView.findViewById(R.id.home_chose_area_close_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A span count of 1 lays the options out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new OptionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if(dialog != null) {
            // The sheet container is set up only when the dialog shows, so its behavior is
            // adjusted from the show listener instead of directly here.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });
        }
    }

    /**
     * Sets no peek height. It clears the sheet background so the layout's own background shows,
     * opens the sheet fully expanded, skips the collapsed state and blocks hiding, so dragging
     * down cannot dismiss it. Any throwable is logged instead of propagating.
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog == null || dialog.getWindow() == null) {
                return;
            }
            // design_bottom_sheet is the container id that the support library's bottom sheet
            // dialog uses.
            View bottomSheet =
                dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(false);
        } catch (Throwable e) {
            MilavanLogger.e(TAG, "setPeekHeight error", e);
        }
    }

    /**
     * Inner, non-static class so that it can inflate rows with the fragment's mContext. Only one
     * row at a time shows the check mark.
     */
    public class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<LanguageChoseEntity> items;
        public RecyclerView mParentRecycleView;
        /**
         * Index of the checked row: seeded by initData, changed by row taps, read by the confirm
         * button.
         */
        private int currentChosePosition;

        /**
         * Keeps the caller's list reference rather than a copy, then rebinds all rows.
         */
        public void setItems(final List<LanguageChoseEntity> items, RecyclerView parentRecycleView) {
            this.items = items;
            mParentRecycleView = parentRecycleView;
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.home_header_chose_area_item_layout, parent,
                false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            final LanguageChoseEntity data = getItem(position);
            if (data == null) {
                return;
            }
            holder.mainTitle.setText(data.langName);
            // The logo view is hidden for every language row.
            holder.areaLogoImageView.setVisibility(View.GONE);
            holder.choseImageView.setVisibility(currentChosePosition == position ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time because the bound position can be
                    // stale. A full rebind then clears the previous row's check mark.
                    currentChosePosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        public int getCurrentChosePosition() {
            return currentChosePosition;
        }

        /**
         * Does not notify the adapter, so rows show the new choice only after the next rebind,
         * which setItems triggers.
         */
        public void setCurrentChosePosition(int currentChosePosition) {
            this.currentChosePosition = currentChosePosition;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public LanguageChoseEntity getItem(int position) {
            // Returns null for a null list or an out-of-range position, such as -1 from
            // getAdapterPosition.
            return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        }
    }

    /**
     * Looks up the three row views once per inflated row so that binding does not search the view
     * tree again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView areaLogoImageView;
        public ImageView choseImageView;
        public TextView mainTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            areaLogoImageView = (ImageView)itemView.findViewById(R.id.area_logo_imageview);
            mainTitle = (TextView)itemView.findViewById(R.id.area_chose_main_title);
            choseImageView = (ImageView)itemView.findViewById(R.id.area_chose_imageview);
        }
    }
}
