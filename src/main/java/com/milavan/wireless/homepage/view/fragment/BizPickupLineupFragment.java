/*
 * Shows a pickup queue page rendered by the CubeX engine for a fixed scene, with the queue task id
 * and station id sent as dynamic request parameters. It also adds separately fetched banner and ad
 * JSON into the first rendered item's bizData. onCreate starts both ad fetches and a background
 * thread that waits on a two-count latch. Each fetch counts the latch down once when it ends, on
 * success or failure. If processData has already run by then, the thread calls getData so the page
 * re-renders with the ad data. Pull-to-refresh and lineup change events refetch, and entering the
 * lineup closes the hosting activity.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.PickupEnterLineupEvent;
import com.milavan.wireless.components.event.PickupLineupChangeEvent;
import com.milavan.wireless.components.event.PickupSuccessEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.pullrefresh.CubeXPtrFrameLayout;
import com.milavan.wireless.homepage.view.mvp.entity.LineUpAdData;
import com.milavan.wireless.homepage.view.mvp.mtop.MtopMilavanGlobalCngcfAdRenderRequest;
import com.milavan.wireless.homepage.view.mvp.mtop.MtopMilavanGlobalCngcfAdRenderResponse;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.PickupManager;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.CNResourceUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.UtAnalyticsHelper;

/**
 * @Description 提货排队监控界面
 */
public class BizPickupLineupFragment extends DefaultCubeXFragment {


    private static final String TAG = "BizPickupLineupFragment";

    /**
     * These constants are used as keys inside the mtopDynamicParam JSON and the fragment arguments
     * built by newInstance.
     */
    public static final String PARAM_QUEUE_NUBMER_ID = "uniqueTaskId";
    public static final String PARAM_STATION_ID = "stationId";
    public static final String PARAM_SOURCE = "source";

    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * Compared with the rowNumberStatus from bizData in processData; a match makes the bottom
     * layout visible.
     */
    public static final String QUEUE_NUMBER_STATUS_EXPIRED = "4";

    private String source;

    private View bottomButton;

    private View bottomLayout;

    private CubeXPtrFrameLayout mPtrFrameLayout;

    /**
     * Set true by processData and read by the latch-waiting thread, so the extra getData only
     * happens when a render has already taken place.
     */
    private boolean haveRenderData;

    /**
     * Counts one completion for the banner request and one for the ad request; it is never reset,
     * so the waiting thread in onCreate fires at most once per fragment.
     */
    private final CountDownLatch latch = new CountDownLatch(2);


    public static BizPickupLineupFragment newInstance(String queueNubmerId, String stationId, String source) {
        BizPickupLineupFragment fragment = new BizPickupLineupFragment();
        // Replaces a missing or placeholder station id with "0". For example, null, "" and the
        // literal text "null" all become "0", while "123" is kept as is.
        fragment.setLoadingText(CNResourceUtils.getString(R.string.no_msg_info_tips));
        Bundle args = new Bundle();
        args.putString("sceneName", "pegasus_2957815");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(PARAM_QUEUE_NUBMER_ID, queueNubmerId);

        if (TextUtils.isEmpty(stationId) || TextUtils.equals(stationId, "null")) {
            jsonObject.put(PARAM_STATION_ID, "0");
        } else {
            jsonObject.put(PARAM_STATION_ID, stationId);
        }
        // The JSON holds the task id and the station id, for example
        // {"uniqueTaskId":"T1","stationId":"0"}, and is passed as a single string argument.
        args.putString("mtopDynamicParam", jsonObject.toJSONString());
        args.putString(PARAM_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as newInstance does; otherwise getArguments() is null here.
        source = getArguments().getString(PARAM_SOURCE);
        haveRenderData = false;
        // Waits off the main thread until both ad callbacks have called notifyAsyncComplate, then
        // re-requests page data so processData can merge the now-filled bannerData and adData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    if (haveRenderData) {
                        getData();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Both fetches start before the first page render, so processData may run with bannerData
        // and adData still null; the latch thread covers that case.
        requestBannerData();
        requestAdData();
        // Registration is paired with the unregister in onDestroy; the onEvent methods below are
        // the handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        bottomLayout = view.findViewById(R.id.bottom_layout);
        bottomButton = view.findViewById(R.id.confirm_button);

        mPtrFrameLayout = (CubeXPtrFrameLayout) view.findViewById(R.id.cubex_ptr);
        mPtrFrameLayout.setHeaderView(inflater.inflate(R.layout.biz_cubex_ptr_loading, container, false));
        // Refresh is allowed only when the list is scrolled to its top, because checkCanDoRefresh
        // returns the negation of canChildScrollUp.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 有子view可以向上滚动时，不允许下拉刷新
                return !canChildScrollUp();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshes re-run both ad fetches, but the latch is already at zero by then.
                // Their results are only picked up by the getData call here if they arrive before
                // processData runs.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        requestBannerData();
                        requestAdData();
                        getData();
                    }
                });

                // The header is closed after a fixed 2000 ms, whatever the state of the requests;
                // the null check skips this if the layout reference has been cleared.
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BizPickupLineupFragment.this.mPtrFrameLayout != null) {
                            BizPickupLineupFragment.this.mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });

        setEmpty(true, null);
        return view;
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.biz_pickup_lineupfragment, container, false);
    }

    private boolean canChildScrollUp() {
        // 可以向上滚动时return true
        return mCubeXEngine.canChildScrollUp();
    }

    @Override
    public int customRvResId() {
        return R.id.cubex_container;
    }

    @Override
    public int customLoadingResId() {
        return R.id.loading_status;
    }

    @Override
    public int customEmptyLoadingLayoutId() {
        return R.id.empty_cubex_img_view;
    }

    @Override
    public JSONArray processData(JSONArray dataArray) {
        // Marking the render before anything else lets the latch thread know a render has
        // happened, even when the data array turns out to be empty.
        haveRenderData = true;
        String rowNumberStatus = null;
        String stationId = null;
        // The whole chain is checked so that an empty array or a missing bizData leaves
        // rowNumberStatus and stationId null. With a null status, the bottom layout is hidden.
        if (dataArray != null && dataArray.size() > 0 && dataArray.getJSONObject(0) != null && dataArray.getJSONObject(0).getJSONObject("bizData") != null) {
            JSONObject jsonObject = dataArray.getJSONObject(0).getJSONObject("bizData");
            rowNumberStatus = jsonObject.getString("rowNumberStatus");
            stationId = jsonObject.getString("stationId");
            // These values are written into the response object itself; a null banner or ad simply
            // stores null under its key.
            jsonObject.put("bannerData", bannerData);
            jsonObject.put("adData", adData);
        }
        if (TextUtils.equals(rowNumberStatus, QUEUE_NUMBER_STATUS_EXPIRED)) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // Tracked on every processData call, including when the status is null.
        HashMap<String, String> pageProperties = new HashMap<>();
        pageProperties.put("pickupStatus", rowNumberStatus);
        pageProperties.put("source", source);
        UtAnalyticsHelper.trackEvent("Page_lineup", "page_display", pageProperties);

        // The listener is replaced on each render and captures this render's station id, which may
        // be null.
        final String clickStationId = stationId;
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickupManager.getInstance().showPickupOverlay(getActivity(), clickStationId);
            }
        });
        return dataArray;
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onResume can skip the base refresh while the fragment is hidden.
        mHidden = hidden;
    }

    private boolean mHidden = false;

    @Override
    public void onResume() {
        // isNeedRefresh is assigned before super.onResume so the value is already set when the
        // superclass resume runs.
        if (mHidden) {
            isNeedRefresh = false;
        } else {
            isNeedRefresh = true;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(PickupSuccessEvent pickupSuccessEvent) {}

    @SuppressWarnings("unused")
    public void onEvent(PickupLineupChangeEvent pickupLineupChangeEvent) {
        // A change in the lineup triggers a fresh page request with the same dynamic parameters.
        getData();
    }

    @SuppressWarnings("unused")
    public void onEvent(PickupEnterLineupEvent pickupEnterLineupEvent) {
        // The activity is finished only when it is attached and not already finishing, so repeated
        // events do nothing extra.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }


    /**
     * Filled by the ad callbacks and read in processData when it builds bizData.
     */
    private JSONObject bannerData;

    private JSONObject adData;

    private void requestBannerData() {
        AdRequest request = new AdRequest();
        // The banner placement is selected by this fixed pit id and app name.
        request.pit = 1660L;
        request.appName = "GuoGuo";
        AdEngine.getInstance().getAdInfoByPitIdWithJson(request, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String jsonString) {
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(jsonString);
                        if (jsonArray != null && jsonArray.size() > 0 && jsonArray.getJSONObject(0) != null) {
                            JSONObject bannerObject = jsonArray.getJSONObject(0);
                            // Only the materialContentMapper object of the first array entry is
                            // kept; returning here avoids the reset to null below.
                            bannerData = bannerObject.getJSONObject("materialContentMapper");
                            notifyAsyncComplate();
                            return;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        MilavanLog.e(TAG, exception.getMessage());
                    }
                }
                // Reached for an empty string, a parse error, or an empty array, so stale banner
                // data is not merged into later renders.
                bannerData = null;
                notifyAsyncComplate();
            }

            @Override
            public void onFail(int i, int i2, String s) {
                notifyAsyncComplate();
            }
        });
    }


    /**
     * The guard keeps extra completions, for example from a refresh, from doing anything once the
     * count is zero.
     */
    private void notifyAsyncComplate() {
        if (latch.getCount() > 0) {
            latch.countDown();
        }
    }

    private void requestAdData() {
        MtopMilavanGlobalCngcfAdRenderRequest requestMo = new MtopMilavanGlobalCngcfAdRenderRequest();
        requestMo.setAsPosition("terminalLineUp");
        requestMo.setSource("milavanApp");
        requestMo.setLang(AreaLanguageUtil.getInstance().getCurrentLangCode());
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(requestMo);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                MilavanLog.i("requestAdData", "onSuccess data=" + mtopResponse.getDataJsonObject().toString());
                if (baseOutDo instanceof MtopMilavanGlobalCngcfAdRenderResponse) {
                    MtopMilavanGlobalCngcfAdRenderResponse adRenderResponse = (MtopMilavanGlobalCngcfAdRenderResponse) baseOutDo;
                    if (adRenderResponse.getData() != null && adRenderResponse.getData().adActionList != null && adRenderResponse.getData().adActionList.size() > 0) {
                        LineUpAdData cardBO = adRenderResponse.getData().adActionList.get(0);
                        // The first ad action is turned into a JSONObject by serializing and
                        // parsing it again. If the list is empty, adData keeps its previous value
                        // rather than being cleared.
                        adData = JSON.parseObject(JSON.toJSONString(cardBO));
                    }
                }
                // Counted down on success even when no ad was found, so the waiting thread is
                // released in every outcome.
                notifyAsyncComplate();
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                MilavanLog.e("requestAdData", "onSystemError i" + requestType);
                notifyAsyncComplate();
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                MilavanLog.e("requestAdData", "onError i=" + requestType);
                notifyAsyncComplate();
            }
        });
        business.startRequest(MtopMilavanGlobalCngcfAdRenderResponse.class);
    }
}
