/*
 * Fetches the list of selectable areas over MTOP and shows it in an area picker. It also re-syncs
 * the stored current area and tags the user with a newly chosen area. fetchAreaList shares a
 * static in-flight flag across all callers and drives a progress mask on BaseFragmentActivity
 * screens, and showAreaSelectDialog builds on it. syncCurrentArea and switchArea run their own
 * requests that touch neither the flag nor the mask. In fetchAreaList and switchArea, network
 * failures show as a short toast instead of reaching a listener; syncCurrentArea runs its task on
 * every callback.
 */
package com.milavan.cnintl4android.interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.widget.HomeHeaderChoseAreaDialog;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfAreaListRequest;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfUserAreaPutTagRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfAreaListResponse;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfUserAreaPutTagResponse;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.MtopMilavanGlobalCngcfUserAreaPutTagResponseData;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.DeviceRegionAndLanguageManager;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.open.AuditCheckManager;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AreaSelectedManager {

    /**
     * Set when fetchAreaList starts a request and cleared by each of its callbacks; while it is
     * set, further calls start no request.
     */
    private static boolean isRequesting = false;


    /**
     * Shows the picker only if the activity is neither null nor finishing when the list arrives
     * and the list is non-empty. Failures are already reported as toasts inside fetchAreaList, so
     * nothing else happens here.
     */
    public static void showAreaSelectDialog(final FragmentActivity context) {
        fetchAreaList(context, new GetAreaListInfoListener() {
            @Override
            public void onSuccess(List<AreaChoseEntity> areas) {
                if(context == null || context.isFinishing() || areas == null || areas.size() <= 0) {
                    return;
                }
                HomeHeaderChoseAreaDialog.showOptionDialog(context.getSupportFragmentManager(), areas);
            }
        });
    }

    /**
     * Only a BaseFragmentActivity has a progress mask; for any other context the call does
     * nothing.
     */
    private static void setProgressMaskVisible(Context context, boolean isShow) {
        if(context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showProgressMask(isShow);
        }
    }

    /**
     * Requests areas for the current area code and hands the audit-filtered list to the listener.
     * The listener is called only after a successful reply whose result list was non-empty before
     * filtering.
     */
    public static void fetchAreaList(final FragmentActivity context, final GetAreaListInfoListener listener) {
        // A call made while a request is pending starts nothing and never calls the listener, but
        // it schedules a flag reset 2000 ms later. Example: a request starts at 0 s and a second
        // tap at 0.5 s is ignored but clears the flag at 2.5 s, so a tap at 3 s starts a second
        // request even if the first has not answered.
        if(isRequesting) {
            context.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRequesting = false;
                }
            }, 2000);
            return;
        }
        // The mask goes up before the request and is hidden in each failure path and on a
        // successful reply of the expected response type.
        setProgressMaskVisible(context, true);
        isRequesting = true;
        MtopMilavanGlobalCngcfAreaListRequest mtopMilavanGlobalCngcfAreaListRequest = new MtopMilavanGlobalCngcfAreaListRequest();
        mtopMilavanGlobalCngcfAreaListRequest.setAreaCode(AreaLanguageUtil.getInstance().getCurrentAreaCode());
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(mtopMilavanGlobalCngcfAreaListRequest);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                // The flag is cleared first, so a later call is accepted whatever happens in the
                // handling below.
                isRequesting = false;
                try {
                    if (baseOutDo instanceof MtopMilavanGlobalCngcfAreaListResponse) {

                        setProgressMaskVisible(context, false);
                        final MtopMilavanGlobalCngcfAreaListResponse mtopMilavanGlobalCngcfAreaListResponse = (MtopMilavanGlobalCngcfAreaListResponse) baseOutDo;
                        if (mtopMilavanGlobalCngcfAreaListResponse != null &&
                                mtopMilavanGlobalCngcfAreaListResponse.getData() != null &&
                                mtopMilavanGlobalCngcfAreaListResponse.getData().result != null &&
                                mtopMilavanGlobalCngcfAreaListResponse.getData().result.size() > 0) {
                            final List<AreaChoseEntity> areaList = mtopMilavanGlobalCngcfAreaListResponse.getData().result;
                            // The listener receives the same list object that was handed to
                            // filterAreaForAudit.
                            AuditCheckManager.filterAreaForAudit(areaList);
                            if(listener != null) {
                                listener.onSuccess(areaList);
                            }
                        } else {
                            // A missing or empty result counts as a failure: the user sees the
                            // toast and the listener is not called.
                            ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, including one thrown by the listener, hides the mask and
                    // shows the same toast.
                    e.printStackTrace();
                    setProgressMaskVisible(context, false);
                    ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                // Both failure callbacks reset the flag and the mask in the same way and never
                // reach the listener.
                isRequesting = false;
                setProgressMaskVisible(context, false);
                ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                isRequesting = false;
                setProgressMaskVisible(context, false);
                ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopMilavanGlobalCngcfAreaListResponse.class);
    }


    /**
     * Callback for a successful area list only; it has no failure method because fetchAreaList
     * reports failures itself.
     */
    public interface GetAreaListInfoListener {
        void onSuccess(List<AreaChoseEntity> areas);
    }

    /**
     * Refreshes the stored info for the current area from the list for the system area code. The
     * task runs after success, error or system error. It also runs on an empty filtered list,
     * and runs even when handling throws.
     */
    public static void syncCurrentArea(final Runnable task) {
        // Unlike fetchAreaList, this queries with the device's system area code and uses no
        // context, flag or mask, so it can run alongside a picker request.
        MtopMilavanGlobalCngcfAreaListRequest mtopMilavanGlobalCngcfAreaListRequest = new MtopMilavanGlobalCngcfAreaListRequest();
        mtopMilavanGlobalCngcfAreaListRequest.setAreaCode(DeviceRegionAndLanguageManager.INSTANCE.getSystemAreaCode());
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(mtopMilavanGlobalCngcfAreaListRequest);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {

                try {
                    if (baseOutDo instanceof MtopMilavanGlobalCngcfAreaListResponse) {
                        final MtopMilavanGlobalCngcfAreaListResponse mtopMilavanGlobalCngcfAreaListResponse = (MtopMilavanGlobalCngcfAreaListResponse) baseOutDo;
                        if (mtopMilavanGlobalCngcfAreaListResponse != null &&
                                mtopMilavanGlobalCngcfAreaListResponse.getData() != null &&
                                mtopMilavanGlobalCngcfAreaListResponse.getData().result != null) {
                            AuditCheckManager.filterAreaForAudit(mtopMilavanGlobalCngcfAreaListResponse.getData().result);
                            // After filtering, an empty list skips the update, and the task
                            // still runs below.
                            AreaChoseEntity currentArea = AreaLanguageUtil.getInstance().getCurrentAreaInfo();
                            // Without stored current-area info there is nothing to refresh.
                            if (currentArea != null) {
                                for (final AreaChoseEntity entity : mtopMilavanGlobalCngcfAreaListResponse.getData().result) {
                                    // Only the first entry with a matching areaCode is applied; if
                                    // no entry matches, the stored info stays unchanged.
                                    if (StringUtil.equals(entity.areaCode, currentArea.areaCode)) {
                                        AreaLanguageUtil.getInstance().notifyInfoChanged(entity, null);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // 同步失败时忽略，继续执行后续任务
                }

                // Running the task after the try block means it also runs when the reply has
                // another type or the handling throws. The task must not be null, or this line
                // throws.
                task.run();
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                task.run();
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                task.run();
            }
        });

        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopMilavanGlobalCngcfAreaListResponse.class);
    }

    /**
     * Asks the server to tag the user with areaCode as the target, sending the current area code
     * as the source. A complete reply applies the new area and language to the current activity;
     * anything else shows a toast.
     */
    public static void switchArea(String areaCode, final Bundle bundle) {
        MtopMilavanGlobalCngcfUserAreaPutTagRequest tagRequest = new MtopMilavanGlobalCngcfUserAreaPutTagRequest();
        tagRequest.setAreaCode(AreaLanguageUtil.getInstance().getCurrentAreaCode());
        tagRequest.setAppName("milavanApp");
        tagRequest.setTargetRegionCode(areaCode);
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(tagRequest);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                if (baseOutDo instanceof MtopMilavanGlobalCngcfUserAreaPutTagResponse) {
                    MtopMilavanGlobalCngcfUserAreaPutTagResponse response = (MtopMilavanGlobalCngcfUserAreaPutTagResponse) baseOutDo;
                    // Both areaVO and languageVO must be present; a reply missing either one is
                    // handled as an error.
                    if (response.getData() != null && response.getData().areaVO != null && response.getData().languageVO != null) {
                        refreshResult(response.getData());
                        return;
                    }
                }
                // Delegating to onError gives incomplete replies the same toast as network
                // failures.
                onError(requestType, mtopResponse, requestContext);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                // The toasts use the application context, since this method holds no activity of
                // its own.
                ToastUtil.show(MilavanApplication.getInstance(),
                        MilavanApplication.getInstance().getResources().getString(R.string.cn_common_network_crashed),
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                ToastUtil.show(MilavanApplication.getInstance(),
                        MilavanApplication.getInstance().getResources().getString(R.string.cn_common_network_crashed),
                        Toast.LENGTH_SHORT);
            }

            private void refreshResult(MtopMilavanGlobalCngcfUserAreaPutTagResponseData response) {
                // The area change is applied to whichever activity the tracker reports as current
                // when the reply arrives, and the caller's bundle is passed through.
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                HomeHeaderChoseAreaDialog.onAreaSelected(activity, response.areaVO, response.languageVO, null, bundle);
            }
        });

        mtopBusiness.startRequest(MtopMilavanGlobalCngcfUserAreaPutTagResponse.class);

    }

}
