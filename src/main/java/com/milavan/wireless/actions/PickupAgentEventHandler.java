/*
 * Handles clicks on the pickup-agent query result card. The event type comes from args[1], and the
 * card's data from the runtime context's "bizData" object. Expanding the list rewrites that data
 * and refreshes the current CubeX fragment, and binding a phone routes to the phone manager.
 * Trying again closes the page and tracks the click. Picking up checks the station's abilities
 * before showing the pickup overlay.
 */
package com.milavan.wireless.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.pickup.PickupManager;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;

/**
 * 代领查询结果的事件处理类
 */
public class PickupAgentEventHandler implements CNDxManager.DXEventListener {
    public static final String TYPE_MORE_ITEM = "type_more_item";
    public static final String TYPE_GO_BIND = "type_go_bind";
    public static final String TYPE_TRY_AGAIN = "type_try_again";
    public static final String TYPE_PICK_UP = "type_pick_up";

    private WeakReference<Context> contextRef;

    public PickupAgentEventHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext dxRuntimeContext) {
        JSONObject data = dxRuntimeContext.getData();
        JSONObject bizData = null;
        if (data != null) {
            bizData = data.getJSONObject("bizData");
        }

        String type = null;
        // 取事件类型
        if (args != null && args.length > 1) {
            // args[1] must be a String when present; any other type fails this cast.
            type = (String) args[1];
        }
        // Without an event type or without bizData no case can act, so the click is ignored.
        if (TextUtils.isEmpty(type) || bizData == null) {
            return;
        }
        switch (type) {
            case TYPE_MORE_ITEM:
                // The flag is written into bizData in place; bizData is part of data, so
                // refreshing with the whole data object re-renders the card expanded.
                bizData.put("expand", "true");
                if (dxRuntimeContext.getContext() instanceof CubeXActivity) {
                    CubeXActivity cubeXActivity = (CubeXActivity) dxRuntimeContext.getContext();
                    DefaultCubeXFragment fragment = cubeXActivity.getCurrentFragment();
                    List<JSONObject> dataList = new ArrayList<>();
                    dataList.add(data);
                    fragment.refreshData(dataList);
                }
                break;
            case TYPE_GO_BIND:
                // The phone from "realtionPhone" is appended to the route as it stands, along with
                // a flag that opens the add flow.
                String phone = bizData.getString("realtionPhone");
                Router.from(dxRuntimeContext.getContext()).toUri("guoguo://go/phone_manager?jumpAdd=true&guidePhone=" + phone);
                break;
            case TYPE_TRY_AGAIN:
                // 关闭当前页面，重新查询
                if (dxRuntimeContext.getContext() instanceof Activity) {
                    ((Activity) dxRuntimeContext.getContext()).finish();
                }
                // The activity is finished before the click is tracked, and tracking still runs
                // when the context is not an activity.
                UtAnalyticsHelper.sendControlHitJson("Page_AgentQueryResult", "try_again", bizData);
                break;
            case TYPE_PICK_UP:
                JSONObject stationInfo = bizData.getJSONObject("stationInfo");
                // stationInfo must be present here. Online pickup needs either ability set to
                // "true": oneKey "false" with queue "true" shows the overlay, while both not
                // "true" shows a toast and routes to the home page.
                String oneKeyPickupAbility = stationInfo.getString("oneKeyPickupAbility");
                String queuePickupAbility = stationInfo.getString("queuePickupAbility");
                if (!TextUtils.equals("true", oneKeyPickupAbility) &&
                        !TextUtils.equals("true", queuePickupAbility)) {
                    ToastUtil.show(MilavanApplication.getInstance(),
                            MilavanApplication.getInstance().getResources().getString(R.string.cnintl_pickup_agent_query_notsupport_online_pickup));
                    Router.from(dxRuntimeContext.getContext()).toUri("guoguo://go/home_page_oversea");
                    return;
                }
                String stationId = stationInfo.getString(PickupEventHandler.STATION_ID_KEY);
                PickupManager.getInstance().showPickupOverlay(dxRuntimeContext.getContext(), stationId);
                break;
        }

    }
}
