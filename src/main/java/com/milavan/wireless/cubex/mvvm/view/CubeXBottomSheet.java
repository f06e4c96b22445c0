/*
 * Shows a CubeX list inside a bottom-sheet dialog. showDialog reuses one static instance, hands it
 * a scene name and a JSON data string as arguments, and shows it. onCreate gets the CubeXViewModel
 * and registers two observers before onCreateView passes that model and the RecyclerView to the
 * CubeXRecyclerController, and each onResume asks the model to load the scene. Render data goes to
 * the controller, with the data string merged into the first item when that item has the LOCAL
 * flag, while protocol data sets the title, list background and tracking page. refreshData
 * re-renders after merging new values, and onDestroy detaches the observers and the controller.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.CubeXRecyclerController;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.data.SharedDataHolder;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;
import com.milavan.wireless.cubex.utils.CubeXKeys;

public class CubeXBottomSheet extends BottomSheetDialogFragment {

    private static final String TAG = "CubeXBottomSheet";

    /**
     * Scoped to this fragment by ViewModelProviders.of(this); it must be set in onCreate before
     * onCreateView passes it to the controller.
     */
    private CubeXViewModel mCubeXViewModel;

    private String mSceneName;

    /**
     * JSON object text from the "data" argument, merged into the first render item when that item
     * has the LOCAL flag.
     */
    private String mData;

    /**
     * The single instance that showDialog reuses; onDismiss clears it so the next call creates a
     * new one.
     */
    public static CubeXBottomSheet mCubeXBottomSheet;

    /**
     * Prefix for the default tracking page name when the protocol gives none.
     */
    public static final String CN_CUBEX_SPM_PAGE = "Page_cubex_";

    /**
     * Renders the JSON array into mRecyclerView; it is created with the fragment, wired up in
     * onCreateView and released in onDestroy.
     */
    protected CubeXRecyclerController mCubeXEngine = new CubeXRecyclerController();
    private RecyclerView mRecyclerView;
    private ImageView mCloseIv;
    /**
     * The merged render array kept for refreshData; it stays null unless the LOCAL merge has
     * happened.
     */
    private JSONArray mSourceData;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without a context the base dialog is used; otherwise a BottomSheetDialog with the
        // fragment's theme.
        if (getContext() == null) return super.onCreateDialog(savedInstanceState);

        return new BottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootInflate = inflater.inflate(R.layout.cubex_bottom_sheet, container, false);
        mRecyclerView = rootInflate.findViewById(R.id.bottom_sheet_layout);
        mCloseIv = rootInflate.findViewById(R.id.bottom_sheet_close_img);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // onCreate has already fetched the ViewModel by this point, so the controller gets a
        // non-null model.
        mCubeXEngine.setup(getActivity(), mCubeXViewModel, mRecyclerView);

        return rootInflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog exists here because onCreateDialog runs before the view; the sheet itself is
        // configured on show, when its design_bottom_sheet view is in the window.
        Dialog dialog = getDialog();
        if (dialog != null){
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModel.class);

        initData();
    }

    private void initData() {

        mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModel.class);

        // Without arguments the scene name and data stay null, and loadData is then called with a
        // null scene.
        if (getArguments() != null) {
            mSceneName = getArguments().getString("sceneName");
            mData = getArguments().getString("data");
        }

        initViewModel();
    }

    private void initViewModel() {
        if (mCubeXViewModel != null) {
            // Both observers use this fragment as lifecycle owner, so they receive values only
            // while it is at least started.
            mCubeXViewModel.getRenderData().observe(this, new Observer<JSONArray>() {
                @Override
                public void onChanged(@Nullable JSONArray jsonArray) {
                    handleRenderData(jsonArray);
                }

                public void handleRenderData(@Nullable JSONArray jsonArray) {
                    if (jsonArray == null || jsonArray.isEmpty())
                        return;

                    JSONObject item = jsonArray.getJSONObject(0);
                    // getBooleanValue reads a missing LOCAL key as false, in which case the array
                    // is forwarded unchanged.
                    boolean useForm = item.getBooleanValue(CubeXKeys.LOCAL);

                    if (useForm && !TextUtils.isEmpty(mData)) {
                        JSONObject data = new JSONObject();
                        data.putAll(jsonArray.getJSONObject(0));
                        // A non-empty shared string replaces the argument data; its keys overwrite
                        // the item's, so item {a:1} merged with {"a":2,"b":3} gives {a:2,b:3}.
                        if (TextUtils.isEmpty(SharedDataHolder.sharedString)) {
                            data.putAll(JSON.parseObject(mData));
                        } else {
                            data.putAll(JSON.parseObject(SharedDataHolder.sharedString));
                        }
                        // The merged copy replaces the first element of the array the model
                        // emitted, and that same array is kept for refreshData.
                        jsonArray.set(0, data);

                        mSourceData = jsonArray;
                    }
                    mCubeXEngine.setRenderData(jsonArray);
                }
            });

            mCubeXViewModel.getProtocolData().observe(this, new Observer<CubeXProtocolBean>() {
                @Override
                public void onChanged(@Nullable CubeXProtocolBean s) {
                    handleProtocol(s);
                }

                public void handleProtocol(@Nullable CubeXProtocolBean data) {
                    if (data != null) {
                        try {
                            // The title is set only when the host is a CubeXActivity; other hosts
                            // skip it.
                            if(getActivity() instanceof CubeXActivity){
                                ((CubeXActivity)getActivity()).initTitleBar(data.title);
                            }

                            // navStyleMapping must hold a parseable LIST_BG_COLOR; if it is
                            // missing or null, the exception skips the page naming and tracking
                            // below and is only logged.
                            mCubeXEngine.setRecyclerBackground(Color.parseColor(data.navStyleMapping.getString(CubeXKeys.LIST_BG_COLOR)));

                            // Falls back to the prefix plus the scene name, so scene "order" gives
                            // "Page_cubex_order".
                            String pageName = TextUtils.isEmpty(data.utPageName) ? (CN_CUBEX_SPM_PAGE + mSceneName) : data.utPageName;

                            mCubeXEngine.setPageName(pageName);

                            UTAnalytics.getInstance().getDefaultTracker().updatePageName(getActivity(), pageName);

                            Map<String, String> prop = new HashMap<>();
                            // Both spm keys get the same protocol value.
                            prop.put("spm-cnt", data.spm);
                            prop.put("spm-url", data.spm);
                            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), prop);
                        } catch (Exception e) {
                            MilavanLogger.e("CubeXFragment", "getProtocolsInfo error" + e.getMessage());
                        }


                    }
                }
            });
        }

    }

    private void getData() {
        if (mCubeXViewModel != null) {
            // Called from onResume, so the scene reloads each time the sheet returns to the
            // foreground; the second argument is always null here.
            mCubeXViewModel.loadData(mSceneName, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    public void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // design_bottom_sheet is the support library's sheet container inside the dialog;
                // making it transparent lets the layout's own background show.
                View bottomSheetView = dialog.getWindow().findViewById(
                        R.id.design_bottom_sheet);
                bottomSheetView.setBackgroundResource(android.R.color.transparent);// 背景透明
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetView);
                // The sheet opens fully expanded and cannot be swiped away, though dragging can
                // still collapse it; any failure, such as a missing view, is caught and logged.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);// 初始状态展开
                behavior.setHideable(false);// 用户能否通过手势拖动关闭BottomSheet
                behavior.setSkipCollapsed(false);// 设置为false后才会出现折叠状态
            }
        } catch (Throwable e) {
            MilavanLogger.e(TAG, "setPeekHeight error", e);
        }
    }

    public static void showDialog(FragmentManager fragmentManager, String sceneName, String data) {

        // Nothing is shown when the data or scene name is empty or there is no fragment manager.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(sceneName) || fragmentManager == null)
            return;

        if (mCubeXBottomSheet == null)
            mCubeXBottomSheet = new CubeXBottomSheet();

        Bundle args = new Bundle();
        args.putString("sceneName", sceneName);
        args.putString("data", data);
        mCubeXBottomSheet.setArguments(args);

        try {
            // Removing the shared instance first detaches it from any earlier show before show
            // adds it again under TAG; failures are only logged.
            fragmentManager.beginTransaction().remove(mCubeXBottomSheet).commit();
            mCubeXBottomSheet.show(fragmentManager, TAG);

        } catch (Exception e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
    }


    public void refreshData(String dataString) {
        // Does nothing until a LOCAL merge has stored mSourceData.
        if (mSourceData == null)
            return;

        if(!TextUtils.isEmpty(dataString)){
            JSONObject data = new JSONObject();
            data.putAll(mSourceData.getJSONObject(0));
            // New keys overwrite the stored first item, so repeated refreshes build on each other;
            // an empty string re-renders the stored array unchanged.
            data.putAll(JSON.parseObject(dataString));
            mSourceData.set(0, data);
        }

      mCubeXEngine.setRenderData(mSourceData);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared instance so showDialog builds a fresh one next time.
        mCubeXBottomSheet = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Observers are removed and the controller released so neither outlives the fragment.
        if (mCubeXViewModel != null) {
            mCubeXViewModel.getRenderData().removeObservers(this);
            mCubeXViewModel.getProtocolData().removeObservers(this);
        }
        mCubeXEngine.onDestroy();
    }
}
