/*
 * Handles a DinamicX tap for switching area. It logs the click, requests the area list for the
 * current area code over Mtop, and shows the area dialog when a non-empty list comes back. A
 * progress mask covers the activity while the request runs, and a retry toast appears on errors or
 * an empty list. A static flag shared by all handler instances stops a second tap from starting
 * another request while one is pending.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.homepage.view.widget.HomeHeaderChoseAreaDialog;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfAreaListRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfAreaListResponse;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;

public class DXGgIntChangeAreaEventHandler extends DXAbsEventHandler {
    /**
     * 点击切换地区
     */
    public static final long DX_EVENT_GG_INT_CHANGE_AREA_CLICK = -3602497137141191993L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext){
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext runtimeContext){
        //获取上下文
        final FragmentActivity activity = (FragmentActivity) runtimeContext.getContext();
        // The click is recorded before the request, so it is logged even when a request is already
        // pending and the tap starts nothing.
        UtAnalyticsHelper.sendControlClickWithSpm("Page_Homepage", "changearea_click");

        fetchAreaList(activity, new GetAreaListInfoListener() {
            @Override
            public void onsuccess(List<AreaChoseEntity> dataList) {
                // The activity may have finished while the request ran, so the dialog is shown
                // only for a live activity and a non-empty list.
                if (activity != null && !activity.isFinishing() && dataList != null && dataList.size() > 0){
                    HomeHeaderChoseAreaDialog.showOptionDialog(activity.getSupportFragmentManager(),
                            dataList);
                }
            }
        });
    }

    /**
     * Static, so it is shared by every handler instance and survives between taps; it is true from
     * just before a request starts until one of its listener callbacks or the delayed reset below
     * sets it back.
     */
    private static boolean requestInFlight = false;
    private void fetchAreaList(final FragmentActivity activity, GetAreaListInfoListener areaListInfoListener) {
        // A tap during a pending request starts nothing; it schedules a reset of the flag 2000 ms
        // later on the activity's window, so a later tap can start a new request even if the
        // pending one never reports back.
        if (requestInFlight){
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestInFlight = false;
                }
            }, 2000);
            return;
        }
        // The mask appears only when the activity is a BaseFragmentActivity; the error paths below
        // hide it again.
        setProgressMask(activity, true);
        requestInFlight = true;
        //发送request请求
        MtopMilavanGlobalCngcfAreaListRequest request = new MtopMilavanGlobalCngcfAreaListRequest();
        request.setAreaCode(AreaLanguageUtil.getInstance().getCurrentAreaCode());
        MtopBusiness businessRequest = CNMtopBusinessUtils.buildBusiness(request);
        businessRequest.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                requestInFlight = false;
                setProgressMask(activity, false);
                ToastUtil.show(activity, "请求失败，请重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The flag is reset first, so a later tap can request again even if handling the
                // response below throws.
                requestInFlight = false;
                try {
                    if (baseOutDo instanceof MtopMilavanGlobalCngcfAreaListResponse) {
                        setProgressMask(activity, false);
                        MtopMilavanGlobalCngcfAreaListResponse response = (MtopMilavanGlobalCngcfAreaListResponse) baseOutDo;
                        // A missing data object, a null result or an empty list is treated the
                        // same as a failed request.
                        if (response.getData() == null ||
                                response.getData().result == null ||
                                response.getData().result.size() <= 0) {
                            ToastUtil.show(activity, "请求失败，请重试", Toast.LENGTH_SHORT);
                        } else {
                            List<AreaChoseEntity> dataList = response.getData().result;
                            if (areaListInfoListener != null) {
                                areaListInfoListener.onsuccess(dataList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from handling the response, including from the success
                    // listener that shows the dialog, ends with the mask hidden and the same
                    // toast.
                    e.printStackTrace();
                    setProgressMask(activity, false);
                    ToastUtil.show(activity, "请求失败，请重试", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                requestInFlight = false;
                setProgressMask(activity, false);
                ToastUtil.show(activity, "请求失败，请重试", Toast.LENGTH_SHORT);
            }
        });
        businessRequest.useWua();
        // The class passed here is the type that onSuccess checks baseOutDo against.
        businessRequest.startRequest(MtopMilavanGlobalCngcfAreaListResponse.class);
    }

    /**
     * Hands a non-empty area list from onSuccess back to handleEvent.
     */
    interface GetAreaListInfoListener{
        void onsuccess(List<AreaChoseEntity> dataList);
    }

    /**
     * For any other kind of context the call does nothing.
     */
    private void setProgressMask(Context context, boolean show) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showProgressMask(show);
        }
    }
}
