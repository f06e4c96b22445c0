/*
 * Runs a package pickup flow through five Mtop requests: a scan lookup, an overlay query, a pickup
 * attempt, a wait-pickup submit and a proxy submit. Each public request method shows a progress
 * dialog while the request runs. Its callback then picks the outcome from the response: a toast, a
 * card dialog bound to a template from protocolMap, a multi-station picker, or a route to the
 * lineup page. The single instance keeps currentDialog, the last picker or card it opened, so a
 * later step can close it before showing the next one or routing away. Success paths that do not
 * enter the lineup post a delayed PickupSuccessEvent, while lineup paths post
 * PickupEnterLineupEvent and then open the lineup page.
 */
package com.milavan.wireless.pickup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.components.event.PickupEnterLineupEvent;
import com.milavan.wireless.components.event.PickupSuccessEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.core.R;
import com.milavan.wireless.pickup.request.MtopMilavanGpuProxyPickupSubmitCnRequest;
import com.milavan.wireless.pickup.request.MtopMilavanGpuWaitPickupOverlayCnRequest;
import com.milavan.wireless.pickup.request.MtopMilavanGpuWaitPickupScanCnRequest;
import com.milavan.wireless.pickup.request.MtopMilavanGpuWaitPickupSubmitCnRequest;
import com.milavan.wireless.pickup.request.MtopMilavanGpuWaitPickupTryCnRequest;
import com.milavan.wireless.pickup.response.MtopMilavanCommonPickupCnResponse;
import com.milavan.wireless.pickup.response.MtopMilavanPickupCnResponse;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;
import com.milavan.wireless.widget.dx.view.entity.ImDxProtocol;
import com.milavan.wireless.widget.view.CnintlPickupMultiStationDialog;
import com.milavan.wireless.widget.view.PickupDxDialog;
import com.milavan.wireless.widget.view.entity.PickupMultiStationItemInfo;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.SingletonProgressDialog;

public class PickupManager {

    public static final String NO_PICKUP_PACKAGE = "NoPickupPackage";
    public static final String MULTI_STATION = "MultiStation";
    /**
     * Written into a card's bizData "type" by showPickupOverlay when the response model carries no
     * "type" of its own.
     */
    public static final String NORMAL_PICK_PACKAGE = "NormalPickPackage";
    /**
     * This value and the next one, when returned as the model "type" of a try response, send
     * tryPickup to the package-confirm card instead of the success toast.
     */
    public static final String NOT_IN_STATION_EXCEPTION = "NotInStationException";
    public static final String MORE_PACKAGE_EXCEPTION = "MorePackageException";
    public static final String STATION_COLLECT = "STATION_COLLECT";

    public static final String EMPTY_PACKAGE_PROTOCOL_ID = "cnintl_pickup_empty_package";
    public static final String PACKAGE_CONFIRM_PROTOCOL_ID = "cnintl_pickup_package_confirm";
    /**
     * Used only as a routing label in tryPickup and has no protocolMap entry, so it never reaches
     * a card dialog; the same holds for the lineup header id below.
     */
    public static final String PICKUP_SUCCESS_PROTOCOL_ID = "cnintl_pickup_success";
    public static final String LINEUP_HEADER_PROTOCOL_ID = "cnintl_pickup_lineup_header";

    /**
     * Sent with the overlay, try, submit and proxy requests; the scan request does not set them.
     */
    public static final String APP_NAME = "milavan_App";
    public static final String ACCOUNT_TYPE = "MILAVAN";
    /**
     * Key under which the caller's stationId is stored in a card's bizData before the card is
     * bound.
     */
    public static final String LOCAL_STATION_ID_KEY = "localStationId";
    public static final String TAG = "CnIntlPickUpManager";

    /**
     * Replaced each time a picker or card is shown and never set back to null, so it can point at
     * a dialog that was already closed; dismissCurrentDialog tolerates that by checking isShowing.
     */
    private Dialog currentDialog;

    private PickupManager() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
     * initialization makes that creation thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final PickupManager INSTANCE = new PickupManager();
    }

    public static PickupManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Maps a template id to the protocol a PickupDxDialog binds; only the confirm and
     * empty-package ids have entries. A lookup for any other id returns null, which every caller
     * turns into the error-data toast instead of a card.
     */
    Map<String, ImDxProtocol> protocolMap = new HashMap<String, ImDxProtocol>() {{
        ImDxProtocol item = new ImDxProtocol(PACKAGE_CONFIRM_PROTOCOL_ID, "35", "https://templates.example/pub/cnintl_pickup_package_confirm/1704781192578/cnintl_pickup_package_confirm.zip");
        put(PACKAGE_CONFIRM_PROTOCOL_ID, item);
        ImDxProtocol emptyPackageItem = new ImDxProtocol(EMPTY_PACKAGE_PROTOCOL_ID, "5", "https://templates.example/pub/cnintl_pickup_empty_package/1704957393659/cnintl_pickup_empty_package.zip");
        put(EMPTY_PACKAGE_PROTOCOL_ID, emptyPackageItem);
    }};

    /**
     * Looks up packages for a scanned station and shows either a station picker or a package card
     * built from the first entry of the returned dataList.
     */
    public void queryPackageByScan(Context context, String stationId) {
        MtopMilavanGpuWaitPickupScanCnRequest request = new MtopMilavanGpuWaitPickupScanCnRequest();
        // An empty id or the literal text "null" is sent as "0"; for example, a stationId of
        // "null" produces a request with stationId "0".
        if (!TextUtils.isEmpty(stationId) && !TextUtils.equals(stationId, "null")) {
            request.setStationId(stationId);
        } else {
            request.setStationId("0");
        }
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        // Shown before the request starts and dismissed in both failure callbacks and in a success
        // whose payload has the expected response type.
        SingletonProgressDialog mProgressDialog = new SingletonProgressDialog(context);
        mProgressDialog.showDialog();
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                showErrorToast(mtopResponse, context);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanCommonPickupCnResponse) {
                    mProgressDialog.dismissDialog();
                    MtopMilavanCommonPickupCnResponse data = (MtopMilavanCommonPickupCnResponse) baseOutDo;
                    // Every link down to the first dataList element must be present; a missing
                    // model, an empty list or a null first entry all end in the generic error
                    // toast.
                    if (data.getData() != null && data.getData().model != null && data.getData().model.dataList != null && !data.getData().model.dataList.isEmpty() && data.getData().model.dataList.get(0) != null) {
                        //解析数据
                        ImConversationItemEntity item = data.getData().model.dataList.get(0);
                        String type = item.type;
                        // A multi-station result opens the picker instead of a card; the station
                        // list is read from bizData.stationListResp.stationInfoList.
                        if (TextUtils.equals(type, "cnintl_pickup_multi_station")) {
                            CnintlPickupMultiStationDialog cnintlPickupMultiStationDialog = new CnintlPickupMultiStationDialog(context, R.style.ActionSheetDialogStyle);
                            List<PickupMultiStationItemInfo> stationInfoList = null;
                            // A missing key or a mis-shaped list throws here and leaves
                            // stationInfoList null, so the toast below covers both a parse failure
                            // and an empty list.
                            try {
                                stationInfoList = item.bizData.getJSONObject("stationListResp").getJSONArray("stationInfoList").toJavaList(PickupMultiStationItemInfo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (stationInfoList == null || stationInfoList.size() == 0) {
                                ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_error_message), Toast.LENGTH_SHORT);
                                return;
                            }
                            cnintlPickupMultiStationDialog.setData(stationInfoList);
                            cnintlPickupMultiStationDialog.show();
                            currentDialog = cnintlPickupMultiStationDialog;
                        } else {
                            // The card's bizData is the response's own JSONObject, so the
                            // flattening below changes that object in place.
                            ImConversationItemEntity newItem = new ImConversationItemEntity();
                            if (item.bizData == null) {
                                item.bizData = new JSONObject();
                            }
                            newItem.bizData = item.bizData;
                            ///处理item
                            JSONObject bizData = item.bizData.getJSONObject("packageCardResp");
                            if (bizData != null) {
                                newItem.bizData.remove("packageCardResp");
                                newItem.bizData.putAll(bizData);
                            }
                            // Stores the stationId argument as given, which may be null or empty,
                            // not the "0" that was sent in the request.
                            newItem.bizData.put(LOCAL_STATION_ID_KEY, stationId);
                            // The entry's type picks the template, so only types present in
                            // protocolMap can produce a card.
                            newItem.protocol = protocolMap.get(type);
                            if (newItem.protocol == null) {
                                ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_error_data), Toast.LENGTH_SHORT);
                            } else {
                                // The previous picker or card is closed first so that
                                // currentDialog refers to the one dialog left on screen.
                                dismissCurrentDialog();
                                PickupDxDialog packageConfirmDialog = new PickupDxDialog(context, R.style.ActionSheetDialogStyle);
                                packageConfirmDialog.bindItem(newItem);
                                packageConfirmDialog.show();
                                currentDialog = packageConfirmDialog;
                            }


                        }
                    } else {
                        ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_error_message), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                showErrorToast(mtopResponse, context);
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanCommonPickupCnResponse.class);
    }

    /**
     * Queries the pickup overlay for a station. A non-null model becomes the bizData of a
     * package-confirm card; a missing model yields an empty-package card with fresh bizData.
     */
    public void showPickupOverlay(Context context, String stationId) {

        MtopMilavanGpuWaitPickupOverlayCnRequest request = new MtopMilavanGpuWaitPickupOverlayCnRequest();
        request.setStationId(stationId);
        request.setAppName(APP_NAME);
        request.setAccountType(ACCOUNT_TYPE);
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        SingletonProgressDialog mProgressDialog = new SingletonProgressDialog(context);
        mProgressDialog.showDialog();
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                showErrorToast(mtopResponse, context);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanPickupCnResponse) {
                    mProgressDialog.dismissDialog();
                    MtopMilavanPickupCnResponse data = (MtopMilavanPickupCnResponse) baseOutDo;
                    ImConversationItemEntity item = new ImConversationItemEntity();
                    if (data.getData() != null && data.getData().model != null) {
                        item.bizData = data.getData().model;
                        item.type = PACKAGE_CONFIRM_PROTOCOL_ID;
                    } else {
                        item.type = EMPTY_PACKAGE_PROTOCOL_ID;
                    }
                    // bizData can only be null here on the empty-package path, since the model
                    // branch assigned a non-null object.
                    if (item.bizData == null) {
                        item.bizData = new JSONObject();
                    }

                    item.bizData.put(LOCAL_STATION_ID_KEY, stationId);
                    String type = item.type;
                    ImConversationItemEntity newItem = new ImConversationItemEntity();
                    ///处理item
                    newItem.bizData = item.bizData;
                    if (newItem.bizData != null) {
                        // This is the "type" inside bizData, separate from item.type, which chose
                        // the template; for example, an empty-package card ends up with bizData
                        // {"localStationId":<id>,"type":"NormalPickPackage"}.
                        String typeValue = newItem.bizData.getString("type");
                        if (TextUtils.isEmpty(typeValue)) {
                            //添加默认类型
                            newItem.bizData.put("type", NORMAL_PICK_PACKAGE);
                        }
                    }
                    newItem.protocol = protocolMap.get(type);
                    if (newItem.protocol == null) {
                        ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_error_data), Toast.LENGTH_SHORT);
                    } else {
                        dismissCurrentDialog();
                        PickupDxDialog packageConfirmDialog = new PickupDxDialog(context, R.style.ActionSheetDialogStyle);
                        packageConfirmDialog.bindItem(newItem);
                        packageConfirmDialog.show();
                        currentDialog = packageConfirmDialog;

                    }

                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                showErrorToast(mtopResponse, context);
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanPickupCnResponse.class);
    }

    /**
     * Attempts a pickup with the given package info, sent as its JSON text or as null when
     * packageInfo is null.
     */
    public void tryPickup(Context context, JSONObject packageInfo) {
        MtopMilavanGpuWaitPickupTryCnRequest request = new MtopMilavanGpuWaitPickupTryCnRequest();
        request.setPackageInfo(packageInfo == null ? null : packageInfo.toJSONString());
        request.setAppName(APP_NAME);
        request.setAccountType(ACCOUNT_TYPE);
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        SingletonProgressDialog mProgressDialog = new SingletonProgressDialog(context);
        mProgressDialog.showDialog();
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Unlike the query methods, failures here also close the card that started the
                // attempt.
                mProgressDialog.dismissDialog();
                dismissCurrentDialog();
                showErrorToast(mtopResponse, context);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanPickupCnResponse) {
                    mProgressDialog.dismissDialog();
                    MtopMilavanPickupCnResponse data = (MtopMilavanPickupCnResponse) baseOutDo;
                    // A missing model is treated the same as a plain success at the bottom of this
                    // method.
                    if (data.getData() != null && data.getData().model != null) {
                        JSONObject QueryJson = data.getData().model;
                        String protocolName = PICKUP_SUCCESS_PROTOCOL_ID;
                        // The first switch maps the model "type" to a label. Both exception types
                        // map to the confirm card. "PickSuccess" maps to the lineup when
                        // rowNumberInfo is present and to the success toast otherwise. Any other
                        // or absent type keeps the success label.
                        String errorCode = QueryJson.getString("type");
                        switch (errorCode == null ? "" : errorCode) {
                            case NOT_IN_STATION_EXCEPTION:
                            case MORE_PACKAGE_EXCEPTION:
                                protocolName = PACKAGE_CONFIRM_PROTOCOL_ID;
                                break;
                            case "PickSuccess":
                                // getString returns the JSON text of rowNumberInfo when it is an
                                // object, so any present value counts as non-empty.
                                if (!TextUtils.isEmpty(QueryJson.getString("rowNumberInfo"))) {
                                    protocolName = LINEUP_HEADER_PROTOCOL_ID;
                                } else {
                                    protocolName = PICKUP_SUCCESS_PROTOCOL_ID;
                                }
                                break;
                            default:
                                break;
                        }

                        switch (protocolName) {
                            case PICKUP_SUCCESS_PROTOCOL_ID: // 弹成功窗
                                ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_success), Toast.LENGTH_LONG);
                                // The refresh event fires after the configured delay, so listeners
                                // are not told at the moment the toast appears.
                                scheduleRefreshEvent();
                                dismissCurrentDialog();
                                break;
                            case LINEUP_HEADER_PROTOCOL_ID: // 跳候取
                                // The card is closed and the lineup event is posted before
                                // routing. If rowNumberInfo is absent, both ids stay null and
                                // reach openLineupPage as null.
                                dismissCurrentDialog();
                                EventBus.getDefault().post(new PickupEnterLineupEvent());

                                JSONObject rowInfo = QueryJson.getJSONObject("rowNumberInfo");
                                String stationId = null;
                                String uniqueTaskId = null;
                                if (rowInfo != null) {
                                    rowInfo = QueryJson.getJSONObject("rowNumberInfo");
                                    stationId = rowInfo.getString("stationId");
                                    uniqueTaskId = rowInfo.getString("uniqueTaskId");
                                }
                                openLineupPage(stationId, uniqueTaskId, context);
                                break;
                            default: // 弹失败窗
                                // Only the package-confirm label reaches this branch. It binds the
                                // response model unchanged, so unlike the other cards it carries
                                // no localStationId, and the dialog uses the default style.
                                ImConversationItemEntity item = new ImConversationItemEntity();
                                item.bizData = QueryJson;
                                item.protocol = protocolMap.get(protocolName);
                                if (item.protocol == null) {
                                    ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_error_data), Toast.LENGTH_SHORT);
                                } else {
                                    dismissCurrentDialog();
                                    PickupDxDialog packageConfirmDialog = new PickupDxDialog(context);
                                    packageConfirmDialog.bindItem(item);
                                    packageConfirmDialog.show();
                                    currentDialog = packageConfirmDialog;
                                }
                                break;
                        }
                    } else {
                        ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_success), Toast.LENGTH_LONG);
                        scheduleRefreshEvent();
                        dismissCurrentDialog();
                    }

                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                dismissCurrentDialog();
                mProgressDialog.dismissDialog();
                showErrorToast(mtopResponse, context);
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanPickupCnResponse.class);
    }

    /**
     * Posts PickupSuccessEvent after a delay read from the "pickup" namespace of the Orange
     * config. The default is 3000 ms; for example, a configured "5000" gives 5 seconds.
     */
    private void scheduleRefreshEvent() {
        String timeDelay = OrangeConfig.getInstance().getConfig("pickup", "refresh_pickup_delay_time", "3000");
        long time = 3000;
        try {
            // An empty value or an unparsable one such as "3s" leaves the delay at 3000 ms; a
            // parse failure is also logged.
            if (!TextUtils.isEmpty(timeDelay)) {
                time = Long.parseLong(timeDelay);
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "取件刷新延迟配置有问题", e);
        }
        // Uses the main looper so the event is posted on the main thread whatever thread the
        // callback ran on. The post still happens if the screen that asked for it has closed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new PickupSuccessEvent());
            }
        }, time);
    }

    /**
     * Submits a wait-pickup request. A returned model means the user is queued, and stationId and
     * uniqueTaskId are read from the top level of the model, not from a nested rowNumberInfo as in
     * tryPickup.
     */
    public void submitPickup(Context context, JSONObject packageInfo) {
        MtopMilavanGpuWaitPickupSubmitCnRequest request = new MtopMilavanGpuWaitPickupSubmitCnRequest();
        request.setPackageInfo(packageInfo == null ? null : packageInfo.toJSONString());
        request.setAppName(APP_NAME);
        request.setAccountType(ACCOUNT_TYPE);
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        SingletonProgressDialog mProgressDialog = new SingletonProgressDialog(context);
        mProgressDialog.showDialog();
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                dismissCurrentDialog();
                showErrorToast(mtopResponse, context);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanPickupCnResponse) {
                    mProgressDialog.dismissDialog();
                    MtopMilavanPickupCnResponse data = (MtopMilavanPickupCnResponse) baseOutDo;
                    if (data.getData() != null && data.getData().model != null) {
                        JSONObject ApiRspJson = data.getData().model;
                        dismissCurrentDialog();
                        EventBus.getDefault().post(new PickupEnterLineupEvent());

                        String stationId = ApiRspJson.getString("stationId");
                        String uniqueTaskId = ApiRspJson.getString("uniqueTaskId");
                        openLineupPage(stationId, uniqueTaskId, context);
                    } else {
                        ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_success), Toast.LENGTH_LONG);
                        scheduleRefreshEvent();
                        dismissCurrentDialog();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                dismissCurrentDialog();
                showErrorToast(mtopResponse, context);
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanPickupCnResponse.class);
    }

    /**
     * Submits a pickup on behalf of others. The three arguments are wrapped into one JSON object,
     * for example {"proxyMailNoList":[...],"extendMap":{...},"stationId":"12"}. fastjson leaves
     * out null values by default, so a null argument drops its key.
     */
    public void submitProxyPickup(Context context, JSONArray proxyMailNoList, JSONObject extendMap, String stationId) {
        MtopMilavanGpuProxyPickupSubmitCnRequest request = new MtopMilavanGpuProxyPickupSubmitCnRequest();
        JSONObject packageInfo = new JSONObject();
        packageInfo.put("proxyMailNoList", proxyMailNoList);
        packageInfo.put("extendMap", extendMap);
        packageInfo.put("stationId", stationId);
        request.setPackageInfo(packageInfo.toJSONString());
        request.setAppName(APP_NAME);
        request.setAccountType(ACCOUNT_TYPE);
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        SingletonProgressDialog mProgressDialog = new SingletonProgressDialog(context);
        mProgressDialog.showDialog();
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                dismissCurrentDialog();
                showErrorToast(mtopResponse, context);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanPickupCnResponse) {
                    mProgressDialog.dismissDialog();
                    MtopMilavanPickupCnResponse data = (MtopMilavanPickupCnResponse) baseOutDo;
                    if (data.getData() != null && data.getData().model != null) {
                        JSONObject ApiRspJson = data.getData().model;
                        dismissCurrentDialog();
                        EventBus.getDefault().post(new PickupEnterLineupEvent());

                        // The lineup page uses the station id returned by the server, not the one
                        // that was submitted.
                        String resultStationId = ApiRspJson.getString("stationId");
                        String uniqueTaskId = ApiRspJson.getString("uniqueTaskId");
                        openLineupPage(resultStationId, uniqueTaskId, context);
                    } else {
                        ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_success), Toast.LENGTH_LONG);
                        scheduleRefreshEvent();
                        dismissCurrentDialog();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                mProgressDialog.dismissDialog();
                dismissCurrentDialog();
                showErrorToast(mtopResponse, context);
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanPickupCnResponse.class);
    }


    /**
     * Builds the lineup route by plain string concatenation with no URL encoding, so a null id
     * appears as the text "null" in the query.
     */
    private void openLineupPage(String stationId, String uniqueTaskId, Context context) {
        String schemeUrl = "guoguo://go/cubex_pickup_lineup?stationId=" + stationId + "&uniqueTaskId=" + uniqueTaskId;

        Activity topActivity = ActivityTracker.getInstance().getCurrentActivity();


        // Each read is null-guarded. When there is no top activity or no intent data, the matching
        // check below fails because TextUtils.equals returns false against null, and nothing is
        // finished.
        Uri topData = topActivity == null ? null : topActivity.getIntent().getData();
        String scheme = topData == null ? null : topData.getScheme();
        String host = topData == null ? null : topData.getHost();
        String path = topData == null ? null : topData.getPath();
        String sceneName = topActivity == null ? null : topActivity.getIntent().getStringExtra("sceneName");


        // Finish the current cubex_js page of this scene before routing to the lineup page
        if (TextUtils.equals(scheme,"guoguo") && TextUtils.equals(host,"go") &&
                TextUtils.equals(path,"/cubex_js") && TextUtils.equals(sceneName,"pegasus_3348099") ) {
            topActivity.finish();
        }

        // Routes with the caller's context, not with the top activity that may just have been
        // finished.
        Router.from(context).toUri(schemeUrl);
    }

    /**
     * Prefers the server's retMsg when it is non-empty; a null response or a blank message falls
     * back to the generic error string.
     */
    private void showErrorToast(MtopResponse mtopResponse, Context context) {
        if (mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
            ToastUtil.show(context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(context, context.getResources().getString(R.string.cnintl_pickup_error_message), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Public so that dialog content and other callers can close the tracked picker or card. It
     * only dismisses a dialog that is still showing and keeps the reference afterwards.
     */
    public void dismissCurrentDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

    }
}
