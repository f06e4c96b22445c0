/*
 * Handles a tap on a coupon-sheet button in a DinamicX template. It reads the button's data bean
 * and position from the event arguments, then either claims a coupon over the network or routes to
 * a URL, and sends a tracking hit in both cases. A claim shows a progress mask and calls
 * StationCouponApi. On success it rewrites the matching item in the JSON held by
 * SharedDataHolder.sharedString, then asks the open CubeXBottomSheet to redraw from that JSON.
 * Every failure path ends in the same sold-out toast, and the mask helpers run on the UI thread
 * against whatever activity ActivityTracker reports as current.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponse;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponseData;
import com.milavan.wireless.cubex.biz.mtop.entity.GetStationCouponEntity;
import com.milavan.wireless.cubex.mvvm.data.SharedDataHolder;
import com.milavan.wireless.cubex.mvvm.view.CubeXBottomSheet;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.a_2;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Arrays;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StationCouponApi;
import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;

/**
 * 领取优惠券事件处理
 */
public class PickCouponEventHandler extends a_2 {
    public static final long PICK_COUPON_HANDLER_ID = 3234072829692633045L;

    @Override
    public void prepareBindEventWithArgs(Object[] data, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(data, dxRuntimeContext);
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] data, DXRuntimeContext dxRuntimeContext) {
        // No arguments means there is no bean, so the tap is ignored.
        if (data == null || data.length == 0) {
            return;
        }
        MilavanLogger.d("DXGgPickCouponEventHandler", "#ggPickCoupon data=" + Arrays.toString(data));
        Object dataBeanObj = data[0];
        // Arguments are read by index: the data bean first, then the position string.
        Object position = data.length > 1 ? data[1] : null;
        Object context = data.length > 2 ? data[2] : null;
        if (dataBeanObj == null || position == null) {
            return;
        }
        // The bean is parsed from its string form, so either a JSONObject or a JSON string is
        // accepted.
        JSONObject dataBean = JSON.parseObject(dataBeanObj.toString());
        if (dataBean == null) {
            return;
        }

        int buttonType = dataBean.getInteger("buttonType");
        HashMap<String, String> args = new HashMap<>();
        // The button type goes into the tracking arguments as a string, so 1 becomes "1".
        args.put("buttonType", String.valueOf(buttonType));
        // Type 1 claims a coupon over the network. Type 2 jumps to buttonUrl and is only tracked
        // when that URL is non-empty. Any other type does nothing.
        switch (buttonType) {
            case 1:
                requestCoupon(dataBean, position.toString(),dxRuntimeContext);
                // The tracking hit is sent as soon as the request starts, before its result is
                // known.
                UtAnalyticsHelper.sendControlHitMap("CNCouponBottomSheet", position.toString(), args);
                break;
            case 2:
                if (!TextUtils.isEmpty(dataBean.getString("buttonUrl"))) {
                    // The route is opened from the DinamicX runtime context, not from the current
                    // activity.
                    Router.from(dxRuntimeContext.getContext()).toUri(dataBean.getString("buttonUrl"));
                    UtAnalyticsHelper.sendControlHitMap("CNCouponBottomSheet", position.toString(), args);
                }
                break;
        }
    }

    /**
     * The request is asynchronous. This method returns right after starting it, and the result
     * arrives through the listener below, which captures position and dxRuntimeContext.
     */
    private void requestCoupon(JSONObject dataBean, String position,DXRuntimeContext dxRuntimeContext) {
        // The mask is shown before the request, and every callback below dismisses it.
        showLoading();
        // fastjson fills each field the entity declares from the bean key of the same name.
        GetStationCouponEntity entity = dataBean.toJavaObject(GetStationCouponEntity.class);
        // A system error and a business error both show the same sold-out toast.
        StationCouponApi.requestStationCoupon(entity, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLogger.e("GetStationCouponApi", mtopResponse.getRetMsg());
                dismissLoading();
                ToastUtil.show(dxRuntimeContext.getContext(),"领取失败，券已经已抢光喽，下次再来吧~");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                dismissLoading();
                // Only a GetStationCouponResponse updates the list. Any other body just removes
                // the mask.
                if (baseOutDo instanceof GetStationCouponResponse) {
                    GetStationCouponResponseData data = ((GetStationCouponResponse) baseOutDo).getData();
                    // data.result is a JSON string, and updateCouponData parses it for the toast
                    // and the new button fields.
                    MilavanLogger.d("GetStationCouponApi", "data=" + data.result);
                    updateCouponData(position, data.result);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLogger.e("GetStationCouponApi", mtopResponse.getRetMsg());
                dismissLoading();
                ToastUtil.show(dxRuntimeContext.getContext(),"领取失败，券已经已抢光喽，下次再来吧~");
            }


        });
    }

    /**
     * The position has the form "placeKey_index". For example, "couponPlace_2" updates the third
     * item of placeContentMap.couponPlace.contentList. The result JSON supplies toast, buttonType,
     * buttonText and buttonUrl.
     */
    private void updateCouponData(String position, String result) {
        try {
            // This is the full page JSON the bottom sheet was rendered from. If it parses to null,
            // the update below is skipped.
            JSONObject jsonSourceData = JSON.parseObject(SharedDataHolder.sharedString);

            JSONObject resultJson = JSON.parseObject(result);
            String toastMsg = resultJson.getString("toast");
            // An empty toast counts as a failed claim, and the shared data is left untouched.
            if (TextUtils.isEmpty(toastMsg)) {
                ToastUtil.show(MilavanApplication.getInstance(), "领取失败，券已经已抢光喽，下次再来吧~");
                return;
            }

            // For "couponPlace_2", placeKey is "couponPlace" and index is 2.
            String placeKey = position.split("_")[0];
            int index = Integer.parseInt(position.split("_")[1]);
            if (jsonSourceData != null) {
                JSONObject placeContentMap = jsonSourceData.getJSONObject("placeContentMap");
                // placeKey selects a section of placeContentMap. If that section is absent, or its
                // contentList is empty, the method ends without showing any toast.
                JSONObject placeContent = placeContentMap.getJSONObject(placeKey);
                if (placeContent != null) {
                    JSONArray contentList = placeContent.getJSONArray("contentList");
                    if (contentList != null && !contentList.isEmpty()) {
                        // The list item is edited in place, so the changes below land in
                        // jsonSourceData itself and are carried through by its toString.
                        JSONObject content = contentList.getJSONObject(index);
                        JSONObject data = content.getJSONObject("data");
                        // Only the three button fields are overwritten. The rest of the item's
                        // data stays as it was.
                        data.put("buttonType", resultJson.get("buttonType"));
                        data.put("buttonText", resultJson.get("buttonText"));
                        data.put("buttonUrl", resultJson.get("buttonUrl"));

                        // The success toast is shown whether or not a bottom sheet is open to
                        // redraw.
                        ToastUtil.show(MilavanApplication.getInstance(), toastMsg);

                        // The updated JSON is stored back and rendered only while the bottom sheet
                        // exists. Without a sheet, the change is dropped.
                        if (CubeXBottomSheet.mCubeXBottomSheet != null) {
                            SharedDataHolder.sharedString = jsonSourceData.toString();
                            // The same serialized JSON is both saved and passed to refreshData, so
                            // the next claim edits the data that was already updated.
                            CubeXBottomSheet.mCubeXBottomSheet.refreshData(jsonSourceData.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse, split or index failure ends in the same failure toast.
            MilavanLogger.e("DXGgPickCouponEventHandler", e.getMessage());
            ToastUtil.show(MilavanApplication.getInstance(), "领取失败，券已经已抢光喽，下次再来吧~");
        }
    }

    /**
     * Runs on the UI thread. The mask is only shown on a current BaseFragmentActivity that is not
     * finishing.
     */
    private void showLoading() {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the runnable runs, not when the request starts.
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity != null && activity instanceof BaseFragmentActivity) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    ((BaseFragmentActivity) activity).showProgressMask(true);
                }
            }
        });
    }

    /**
     * Uses the same checks as showLoading. The mask is hidden on whatever activity is current when
     * the callback arrives.
     */
    private void dismissLoading() {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity != null && activity instanceof BaseFragmentActivity) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    ((BaseFragmentActivity) activity).showProgressMask(false);
                }
            }
        });
    }


}
