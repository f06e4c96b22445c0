/*
 * Fetches the languages offered for an area from a remote mtop service, then either shows them in
 * a picker dialog or uses them to line up the app's current language before running a task.
 * showLanguageDialog goes through fetchLanguageList, which is guarded by the static requesting
 * flag, shows a progress mask and passes a non-empty, audit-filtered list to a listener; failures
 * and empty data end in a network-error toast instead. checkLanguageThen sends the same request
 * with no mask or guard and runs its task from each of its callbacks.
 */
package com.milavan.cnintl4android.interceptor;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.widget.HomeLanguageChoseAreaDialog;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfLanguageListRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfLanguageListResponse;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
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

public class LanguageSelectedManager {
    /**
     * Shared by every fetchLanguageList call across activities; set just before a request starts
     * and cleared in each of its callbacks, or by the delayed reset a repeat call posts.
     */
    private static boolean requesting;
    /**
     * A null country falls back to the current area code inside fetchLanguageList; the dialog
     * opens only for a non-empty list.
     */
    public static void showLanguageDialog(final FragmentActivity context, String country) {
        fetchLanguageList(context, country, new GetLanguageListInfoListener() {
            @Override
            public void onSuccess(List<LanguageChoseEntity> languageList) {
                // Checked because the activity may have finished while the request was in flight.
                if (context != null && !context.isFinishing()) {
                    if (languageList != null && languageList.size() > 0) {
                        HomeLanguageChoseAreaDialog.showOptionDialog(context.getSupportFragmentManager(), languageList);
                    }
                }
            }
        });
    }


    /**
     * Called only with a non-empty list; failures never reach it and are reported by toast inside
     * fetchLanguageList.
     */
    interface GetLanguageListInfoListener {
        public void onSuccess(List<LanguageChoseEntity> languageList);
    }

    /**
     * Does nothing for activities that are not a BaseFragmentActivity, so only those get a
     * progress mask.
     */
    private static void setProgressMaskVisible(Context context, boolean visiable) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showProgressMask(visiable);
        }
    }

    private static void fetchLanguageList(final FragmentActivity context, String country, final GetLanguageListInfoListener listener) {
        // A call made while a request is pending starts nothing and only clears the flag after a delay
        if (requesting) {
            // Posted on the activity's decor view, so a flag left set by a callback that never
            // arrives is cleared 2000 ms after the next tap, letting the tap after that through.
            context.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requesting = false;
                }
            }, 2000);
            return;
        }
        setProgressMaskVisible(context, true);
        // Set before startRequest so a second tap during the round trip hits the guard above.
        requesting = true;
        MtopMilavanGlobalCngcfLanguageListRequest request = new MtopMilavanGlobalCngcfLanguageListRequest();
        request.setSource("milavanApp");
        if (country == null) {
            country = com.milavan.wireless.utils.AreaLanguageUtil.getInstance().getCurrentAreaCode();
        }
        request.setAreaCode(country);
        request.setLang(DeviceRegionAndLanguageManager.INSTANCE.getDeviceLanguage());

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.createMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                // Cleared first, so a later throw while parsing or showing the dialog cannot leave
                // further calls blocked.
                requesting = false;
                try {
                    if (baseOutDo instanceof MtopMilavanGlobalCngcfLanguageListResponse) {
                        setProgressMaskVisible(context, false);
                        MtopMilavanGlobalCngcfLanguageListResponse languageResponse = (MtopMilavanGlobalCngcfLanguageListResponse) baseOutDo;
                        // A missing data object, null result or empty list is treated like a
                        // network failure: a toast is shown and the listener is not called.
                        if (languageResponse.getData() == null || languageResponse.getData().result == null || languageResponse.getData().result.size() <= 0) {
                            ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), 0);
                        } else {
                            List<LanguageChoseEntity> languageList = languageResponse.getData().result;
                            // The audit filter runs before the listener sees the list;
                            // showLanguageDialog checks the size again after this step.
                            AuditCheckManager.filterLanForAudit(languageList);
                            if (listener != null) {
                                listener.onSuccess(languageList);
                            }
                        }
                    }
                }catch (Exception e) {
                    // Catches failures from parsing and from the listener, including showing the
                    // dialog, and reports them with the same toast as a network error.
                    e.printStackTrace();
                    setProgressMaskVisible(context, false);
                    ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), 0);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                requesting = false;
                setProgressMaskVisible(context, false);
                ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), 0);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                requesting = false;
                setProgressMaskVisible(context, false);
                ToastUtil.show(context, context.getResources().getString(R.string.cn_common_network_crashed), 0);

            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopMilavanGlobalCngcfLanguageListResponse.class);
    }

    /**
     * Runs the task after the check whatever the outcome; the result is never passed to the task.
     */
    public static void checkLanguageThen(final Runnable task) {
        MtopMilavanGlobalCngcfLanguageListRequest request = new MtopMilavanGlobalCngcfLanguageListRequest();
        request.setSource("milavanApp");
        String country = com.milavan.wireless.utils.AreaLanguageUtil.getInstance().getCurrentAreaCode();
        request.setAreaCode(country);
        request.setLang(DeviceRegionAndLanguageManager.INSTANCE.getDeviceLanguage());

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.createMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                try {
                    if (baseOutDo instanceof MtopMilavanGlobalCngcfLanguageListResponse) {
                        MtopMilavanGlobalCngcfLanguageListResponse languageResponse = (MtopMilavanGlobalCngcfLanguageListResponse) baseOutDo;
                        if (languageResponse.getData() != null && languageResponse.getData().result != null && languageResponse.getData().result.size() > 0) {
                            List<LanguageChoseEntity> languageList = languageResponse.getData().result;
                            LanguageChoseEntity info = com.milavan.wireless.utils.AreaLanguageUtil.getInstance().getCurrentLangInfo();
                            LanguageChoseEntity toChange = null;
                            // Remembers the last entry flagged selected seen so far and stops at
                            // the first entry whose langCode matches the current one. Example:
                            // list [en (selected), fr] with current fr runs the task at fr and
                            // changes nothing; with current de the loop ends with toChange = en.
                            for (LanguageChoseEntity entity : languageList) {
                                if (entity.selected) {
                                    toChange = entity;
                                }
                                // A null current language info throws here; the catch below logs
                                // it and the task still runs.
                                if (StringUtil.equals(info.langCode, entity.langCode)) {
                                    task.run();
                                    return;
                                }
                            }
                            // The app switches language only when its current one is absent from
                            // the list and the server flagged some entry as selected.
                            if (toChange != null) {
                                com.milavan.wireless.utils.AreaLanguageUtil.getInstance().notifyInfoChanged(null, toChange);
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when no entry matched, when the response has the wrong type or no data,
                // or after an exception, so the task runs on these paths too.
                task.run();

            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                // Failures still run the task, so the caller's flow does not stall on a failed
                // request.
                task.run();
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                task.run();

            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopMilavanGlobalCngcfLanguageListResponse.class);
    }
}
