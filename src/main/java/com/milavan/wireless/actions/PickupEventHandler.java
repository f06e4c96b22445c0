/*
 * Handles clicks in pickup dialogs. It sends any tracking data carried in the arguments, then
 * dispatches on the action type in args[1], with args[0] as the business JSON. Submit, try-pickup
 * and next-pickup actions build their request through buildPickupPackageParams, each reading mail
 * numbers from a different list key, before calling PickupManager. Other actions show the station
 * overlay, close the current dialog, or route to the agent query page. Missing parameters show a
 * toast and stop the action.
 */
package com.milavan.wireless.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.utils.RouteEventCache;
import com.milavan.wireless.pickup.PickupManager;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

/**
 * 取件弹框点击事件处理类
 */
public class PickupEventHandler implements CNDxManager.DXEventListener{

    private WeakReference<Context> mContextRef;
    /**
     * Resolved once from the constructor's context, so the context must be non-null; used as the
     * toast text for every missing-parameter case.
     */
    private String errorParamMessage;

    public static final String STATION_ID_KEY = "stationId";

    public PickupEventHandler(Context context){
        mContextRef = new WeakReference<>(context);
        errorParamMessage = context.getResources().getString(R.string.cnintl_pickup_error_param);
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext dxRuntimeContext) {

        // 进行控件的bury上报
        handleBury(args);

        JSONObject bizParams = null;
        String actionType = null;
        JSONObject packageObject = null;

        // 取JSONObject参数
        if(args != null && args.length > 0){
            // args[0] must be a JSONObject or null; any other type fails this cast.
            bizParams = (JSONObject)args[0];
        }

        // 取事件类型
        if(args != null && args.length > 1){
            actionType = (String)args[1];
        }

        // 如果参数为空，直接返回
        if(TextUtils.isEmpty(actionType)){
            // With no action type nothing is dispatched, though tracking has already run.
            return;
        }

        switch (actionType){
            // Not-in-station and multi-package errors share one path: both submit the packages
            // listed under "confirmPackageItemInfoList".
            case PickupManager.NOT_IN_STATION_EXCEPTION:
                // 与多包裹异常一致处理
            case PickupManager.MORE_PACKAGE_EXCEPTION:
                JSONObject submitParams = buildPickupPackageParams(dxRuntimeContext, bizParams, "confirmPackageItemInfoList");
                if(submitParams == null){
                    return;
                }
                PickupManager.getInstance().submitPickup(dxRuntimeContext.getContext(), submitParams);
                break;
            case PickupManager.NORMAL_PICK_PACKAGE:
                // 正常的尝试取件逻辑
                JSONObject tryPickupParams = buildPickupPackageParams(dxRuntimeContext, bizParams, "packageItemInfoList");
                if(tryPickupParams == null){
                    return;
                }
                PickupManager.getInstance().tryPickup(dxRuntimeContext.getContext(), tryPickupParams);
                break;
            case PickupManager.STATION_COLLECT:
                if(bizParams == null){
                    ToastUtil.show(dxRuntimeContext.getContext(), errorParamMessage);
                    return;
                }

                // A missing "gray" key reads as false, so only an explicit true hides the overlay,
                // and it does so silently.
                boolean isGray = bizParams.getBooleanValue("gray");

                // 灰度类型不需要显示
                if(isGray){
                    return;
                }

                JSONObject features = bizParams.getJSONObject("features");
                String stationId = null;

                if(features != null){
                    // Here the station id comes from "features", not from "stationInfo" as in the
                    // package cases.
                    stationId = features.getString(STATION_ID_KEY);
                }
                if(TextUtils.isEmpty(stationId)){
                    ToastUtil.show(dxRuntimeContext.getContext(), errorParamMessage);
                    return;
                }
                PickupManager.getInstance().showPickupOverlay(dxRuntimeContext.getContext(), stationId);
                break;

            case "next_pickup":
                // "next_pickup" submits the packages from "customerPackageItemInfoList".
                packageObject = buildPickupPackageParams(dxRuntimeContext, bizParams, "customerPackageItemInfoList");
                if(packageObject == null){
                    return;
                }
                PickupManager.getInstance().submitPickup(dxRuntimeContext.getContext(), packageObject);
                break;
            case "close_dialog":
                // 关闭当前的弹框
                PickupManager.getInstance().dismissCurrentDialog();
                break;

            case "jump_pickup_agent":
                // 跳转代领查询页面
                JSONObject stationInfo = bizParams.getJSONObject("stationInfo");
                String localStationId = null;
                if (stationInfo != null) {
                    localStationId = stationInfo.getString(STATION_ID_KEY);
                }
                if (TextUtils.isEmpty(localStationId)) {
                    localStationId = bizParams.getString(PickupManager.LOCAL_STATION_ID_KEY);
                }
                Router.from(dxRuntimeContext.getContext()).toUri("guoguo://go/pickup_agent_query?source=pickupdialog&stationId=" + localStationId);
                PickupManager.getInstance().dismissCurrentDialog();
                break;

            // Unknown action types do nothing beyond the tracking already sent.
            default:
                break;
        }
    }

    /**
     * 构造取件参数
     */
    private JSONObject buildPickupPackageParams(DXRuntimeContext dxRuntimeContext, JSONObject bizParams, String listKey){
        // Returns null after a toast when bizParams is null, the station id is empty, or the list
        // yields no mail numbers; every caller stops on null. Example: stationInfo
        // {"stationId":"S1"} with items [{"mailNo":"A"},{"mailNo":"B"}] gives
        // {"stationId":"S1","mailNoList":["A","B"]}.
        if(bizParams == null){
            // 展示错误信息
            ToastUtil.show(dxRuntimeContext.getContext(), errorParamMessage);
            return null;
        }
        List<String> mailNoList = new ArrayList<>();
        JSONObject stationInfo = bizParams.getJSONObject("stationInfo");
        String stationId = null;
        if(stationInfo != null) {
            stationId = stationInfo.getString(STATION_ID_KEY);
        }

        JSONArray packageArray = bizParams.getJSONArray(listKey);

        if(packageArray != null && packageArray.size() > 0){
            for(int j = 0; j < packageArray.size();j++){
                // Each list element must be a JSON object; an element without "mailNo" adds null,
                // which still counts toward the non-empty check.
                mailNoList.add(packageArray.getJSONObject(j).getString("mailNo"));
            }
        }

        if(TextUtils.isEmpty(stationId) || mailNoList.size() == 0){
            // 展示错误信息
            ToastUtil.show(dxRuntimeContext.getContext(), errorParamMessage);
            return null;
        }

        // 新建取件入参

        JSONObject extendMap = bizParams.getJSONObject("extendMap");
        JSONObject pickupParams = new JSONObject();
        pickupParams.put(STATION_ID_KEY, stationId);
        pickupParams.put("mailNoList", mailNoList);
        // extendMap is passed through unchanged and only when present.
        if(extendMap != null) {
            pickupParams.put("extendMap", extendMap);
        }
        return pickupParams;
    }

    /**
     * Same argument layout as the openUrl tracking, but with no "bury" marker check: any call with
     * four or more arguments and a control name sends a control hit. Errors are caught so the
     * dialog action still runs.
     */
    private void handleBury(Object[] args) {
        if (args == null || args.length < 4) {
            return;
        }

        try {
            String pageName = null, controlName = null;
            Map<String, String> trackArgs = null;

            if (args[2] instanceof String) {
                pageName = (String)args[2];
            }

            if (args[3] instanceof String) {
                controlName = (String)args[3];
            }

            if (args.length > 4) {
                if (args[4] instanceof JSONObject) {
                    trackArgs = JSON.parseObject(((JSONObject) args[4]).toJSONString(), Map.class);
                } else if (args[4] instanceof String) {
                    trackArgs = JSON.parseObject(args[4].toString(), Map.class);
                }
            }

            if (!TextUtils.isEmpty(controlName)) {
                if (trackArgs == null) {
                    trackArgs = new HashMap<>();
                }
                if (pageName == null) {
                    pageName = PageNameConstants.PAGE_HOME;
                }
                UtAnalyticsHelper.sendControlHitMap(pageName, controlName, trackArgs);
                // RouteEventCache gets its own copy of the tracking map, separate from the one
                // sent to analytics.
                RouteEventCache.sendEventWithMap(pageName, controlName, new HashMap<>(trackArgs));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
