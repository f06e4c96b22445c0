/*
 * Shows a bottom sheet of areas in a check list, tracks which one the user picks, and on confirm
 * switches the app to that area and restarts home. The static show method passes the list through
 * fragment arguments, and onCreate reads it back. onCreateView builds the adapter and then fills
 * it with wrappers of each entity, preselecting the first entry marked selected. The static
 * onAreaSelected runs a gray check, updates the account site on the server when logged in,
 * notifies the new area and language, waits for the language check and area sync, then routes to
 * the home page and closes the dialog passed in. The field areaChoseEntity is first set in
 * initData and replaced by the adapter callback, and it is what the confirm button acts on.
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.milavan.cnintl4android.interceptor.AreaSelectedManager;
import com.milavan.cnintl4android.interceptor.LanguageSelectedManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;
import com.milavan.wireless.components.login.LoginAreaHelper;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class HomeHeaderChoseAreaDialog extends BottomSheetDialogFragment {

    private static final String TAG = "HomeHeaderChoseAreaDialog";

    /**
     * Argument key for the list written by showOptionDialog and read back in onCreate.
     */
    private static final String BUNDLE_KEY = "BUNDLE_KEY_DATALIST";

    private List<AreaChoseEntity> datalist;
    /**
     * Area the confirm button applies; set in initData to the preselected entry and replaced on
     * each adapter click.
     */
    private AreaChoseEntity areaChoseEntity;

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Created in initView as an anonymous subclass that supplies the row layout.
     */
    private AreaSelectedAdapter<AreaChoseEntity> adapter;
    private Context mContext;

    public static void showOptionDialog(FragmentManager supportFragmentManager, List<AreaChoseEntity> list) {
        // With no fragment manager nothing is shown, and any Throwable from show below is
        // swallowed.
        if (supportFragmentManager == null) {
            return;
        }
        HomeHeaderChoseAreaDialog homeChoseAreaDialog = new HomeHeaderChoseAreaDialog();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, otherwise a ClassCastException
        // is thrown here.
        bundle.putSerializable(BUNDLE_KEY, (Serializable) list);
        homeChoseAreaDialog.setArguments(bundle);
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
                // Only the container type is checked; elements are cast to AreaChoseEntity when
                // initData reads them.
                if (data instanceof List) {
                    datalist = (List<AreaChoseEntity>) data;
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // An absent or empty list closes the dialog right away.
            if (datalist == null || datalist.size() == 0) {
                dismiss();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_header_chose_area_dialog_layout, container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     * Returns the index of the first non-null entry with selected set, skipping null entries, else
     * 0; for example flags false, true, true give 1, and no flag set gives 0.
     */
    private int getChoseDataIndex(List<AreaChoseEntity> datalist) {
        if (datalist != null && datalist.size() > 0) {
            for (int i = 0; i < datalist.size(); i++) {
                AreaChoseEntity item = datalist.get(i);
                if (item == null) {
                    continue;
                }
                if (item.selected) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void initData() {
        if (datalist == null || datalist.size() == 0) {
            return; // onCreate has dismissed the dialog, but its view is still made
        }
        // Each entity is wrapped with the fields the adapter shows and groups by, and keeps the
        // entity itself as originData so the click callback can hand it back.
        List<AreaSelectedAdapter.AreaDataWrapper<AreaChoseEntity>> list = new ArrayList<>();
        for (final AreaChoseEntity areaEntity : datalist) {
            AreaSelectedAdapter.AreaDataWrapper areaDataWrapper = new AreaSelectedAdapter.AreaDataWrapper();
            areaDataWrapper.areaImageUrl = areaEntity.areaFlagUrl;
            areaDataWrapper.areaName = areaEntity.name;
            areaDataWrapper.groupCode = areaEntity.groupCode;
            areaDataWrapper.groupName = areaEntity.groupName;
            areaDataWrapper.isSelected = areaEntity.selected;
            areaDataWrapper.originData = areaEntity;

            list.add(areaDataWrapper);
        }
        // Starting from the preselected entry means confirming without a tap applies the area
        // already marked.
        areaChoseEntity = datalist.get(getChoseDataIndex(datalist));
        adapter.setSelectedName(areaChoseEntity.name);
        adapter.setItems(AreaSelectedAdapter.CheckMode.CHECK, list, recyclerView);
        // Each click replaces the field the confirm button reads, so the last tapped area wins.
        adapter.setAreaSelectCallback(new AreaSelectedAdapter.AreaSelectCallback<AreaChoseEntity>() {
            @Override
            public void onClick(AreaChoseEntity areaChoseEntity) {
                HomeHeaderChoseAreaDialog.this.areaChoseEntity = areaChoseEntity;
            }
        });
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.option_dialog_rv);
        rootView.findViewById(R.id.option_dialog_tv_confirm).setOnClickListener(view -> {
            // In visitor mode, confirming the area that is already current just closes the sheet
            // without any switch.
            if(VisitorModeManager.getInstance().inVisitorPage && TextUtils.equals(areaChoseEntity.areaCode,AreaLanguageUtil.getInstance().getCurrentAreaCode())){
                dismiss();
                return;
            }
            // Inside the lambda this is the dialog fragment, so onAreaSelected can dismiss it
            // after routing; no language and no extras are passed.
            onAreaSelected(getContext(), areaChoseEntity,null,this,null);
        });
        rootView.findViewById(R.id.home_chose_area_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Raw anonymous subclass whose only override supplies the row layout.
        adapter = new AreaSelectedAdapter() {
            @Override
            protected int getSingeViewLayoutId() {
                return R.layout.home_header_chose_area_item_layout;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Sheet settings are applied each time the dialog is shown, once its window content is in
        // place.
        if (dialog != null) {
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
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // A transparent container lets the layout's own background show through.
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet opens fully expanded, with a peek height of 622 dp converted to
                // pixels; skipping collapse and disabling hiding keep dragging from closing it.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setPeekHeight(DensityUtil.dp2px(mContext, 622f));
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setHideable(false);
            }
        } catch (Throwable e) {
            // Any failure while adjusting the sheet, such as a missing container, is logged and
            // the sheet keeps its default behavior.
            MilavanLogger.e(TAG, "setPeekHeight error", e);
        }
    }

    /**
     * Shared entry point for switching area; language, the dialog to close and the route extras
     * may be null, and the dialog is checked for null before dismissing.
     */
    public static void onAreaSelected(final Context context,final AreaChoseEntity areaChoseEntity,final LanguageChoseEntity language,final DialogFragment areaSelectDialog,final Bundle bundle) {
        // All later steps wait for the gray-check callback and run whatever errorCode it reports.
        AccountSiteManager.requestGrayCheck(context, areaChoseEntity.areaCode, new AccountSiteManager.GrayResultListener() {
            @Override
            public void onResult(String errorCode) {
                // Logged-in users need the server-side site update to succeed first; on either
                // error callback a toast shows and the area is not switched.
                if (RuntimeUtils.isLogin()) {
                    LoginAreaHelper.updateSite(areaChoseEntity.type, areaChoseEntity.areaCode, new IRemoteBaseListener() {
                        @Override
                        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            ToastUtil.show(context, context.getResources().getString(R.string.mtop_request_normal_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                            applyAreaChange();
                        }

                        @Override
                        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            ToastUtil.show(context, context.getResources().getString(R.string.mtop_request_normal_error), Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    // Users who are not logged in switch locally without a server call.
                    applyAreaChange();
                }
                // The analytics event is logged as soon as the gray check returns, whether or not
                // a later site update succeeds.
                Map<String, Object> analyticsParams = new HashMap<>();
                analyticsParams.put("areaCode", areaChoseEntity.areaCode);
                AppsFlyerInitJob.logEvent("af_chosearea_home", analyticsParams);
            }

            // Applies the switch in order: notify the new area and language info, wait for the
            // language check, then sync the current area, and only then restart home and run site
            // initialization.
            private void applyAreaChange() {
                AreaLanguageUtil.getInstance().notifyInfoChanged(areaChoseEntity,language);
                //要确保语言切换完毕后才切地区
                LanguageSelectedManager.checkLanguageThen(new Runnable() {
                    @Override
                    public void run() {
                        // Nesting keeps the area sync behind the language check, and routing
                        // behind the area sync.
                        AreaSelectedManager.syncCurrentArea(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the task makes the home page the only activity, started
                                // with the caller's extras.
                                Router.from(context)
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .withExtras(bundle)
                                        .toUri(GuoGuoRouterUrls.getHomePageUrl());
                                // The dialog closes only after routing has started; callers
                                // without a dialog pass null.
                                if (areaSelectDialog != null) {
                                    areaSelectDialog.dismiss();
                                }
                                // Site checking and initialization run last, after the route and
                                // dismissal.
                                AccountSiteManager.checkSiteAndInit();
                            }
                        });
                    }
                });

            }
        });
    }

}
