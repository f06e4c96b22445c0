/*
 * Hooks mtop requests into a prefetch layer at startup. execute gives device, app and account
 * settings to TScheduleLauncher, sends prefetch alarms on to AppMonitor, and routes mtop sends
 * through prefetchMtop. There PrefetchManager either answers from a prefetched response, or it
 * downgrades. A prefetched response is parsed into the caller's class and delivered to its
 * listener or to EventBus. On a downgrade the business goes out through callSuperRequest, and only
 * exception downgrades are reported as failures.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.cnprefetch.PrefetchNavHelper;
import com.milavan.wireless.cnprefetch.launcher.TScheduleLauncher;
import com.milavan.wireless.cnprefetch.monitor.MonitorAlarmListener;
import com.milavan.wireless.cnprefetch.monitor.PrefetchAlarmMonitor;
import com.milavan.wireless.cnprefetch.task.mtop.IMtopBusinessProvider;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.PrefetchDowngradeInfo;
import com.milavan.wireless.components.prefetch.MilavanLoggerProxy;
import com.milavan.wireless.components.prefetch.CnExprDataProvider;
import com.milavan.wireless.network.CNMtopBusiness;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.ut.device.UTDevice;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PrefetchManager;

/**
 * mtop预请求
 */
public class MtopPrefetchInitJob implements IInitJob {
    private static final String LOG_TAG          = "CNTS.MtopPrefetch";
    public static final String  PREFETCH_TAG     = "Prefetch";
    public static final String  PERFORMANCE_TAG  = "CNPerformance";

    @Override
    public void execute(String key) {
        // The values are read once when the job runs, so a later change of user ID or debug flag
        // does not reach this map.
        HashMap<String, Object> configs = new HashMap<>();
        configs.put("ttid", AppUtils.getTTID(MilavanApplication.getInstance()));
        configs.put("utdid", UTDevice.getUtdid(MilavanApplication.getInstance()));
        configs.put("deviceid", UTDevice.getUtdid(MilavanApplication.getInstance()));
        configs.put("mainProcessKey", MilavanApplication.getInstance().getAppConstants().mainProcessName);
        configs.put("appVersion", AppUtils.getAppVerName(MilavanApplication.getInstance()));
        configs.put("orangeNameSpace", "cn_prefetch");
        configs.put("parserDataProvider", null);
        configs.put("supportMultiProcess", true);
        // HashMap.put replaces the null stored two lines up, so the map holds this
        // CnExprDataProvider.
        configs.put("parserDataProvider", new CnExprDataProvider());
        configs.put("loggerProxy", new MilavanLoggerProxy());
        // The site is worked out on each getMtopAccountSite call, so it follows the current
        // isGraySite result: a gray site gets the first fixed name, any other gets the oversea
        // one.
        configs.put("mtopBusinessProxy", new IMtopBusinessProvider() {
            @Override
            public String getMtopAccountSite() {
                if (AccountSiteManager.isGraySite()) {
                    return "milavan2c";
                } else {
                    return "milavan2c_oversea";
                }
            }
        });
        configs.put("isDebug", AppUtils.isDebug());
        configs.put("userId", RuntimeUtils.getInstance().getUserId());
        // Nothing is registered until the launcher calls beforeNav. From then on each navigation
        // intent goes to PrefetchNavHelper, and its boolean result is returned to Router.
        TScheduleLauncher.launch(MilavanApplication.getInstance(), configs, new TScheduleLauncher.BeforeNavTrigger() {
            @Override
            public void beforeNav() {
                Router.registerPreprocessor(new Router.NavPreprocessor() {
                    @Override
                    public boolean beforeNavTo(Intent intent, String url) {
                        return PrefetchNavHelper.getInstance().onBeforeNav(intent);
                    }
                });
            }
        });
        // The alarm listener goes in before the send interceptor, so it is already set when the
        // first intercepted request reports.
        initMonitor();
        MilavanLogger.i(LOG_TAG, "注册了mtop发送的拦截器");
        CNMtopBusinessUtils.setMtopSendInterceptor(new CNMtopBusinessUtils.MtopSendInterceptor() {
            @Override
            public void sendMtop(CNMtopBusiness business, int requestCode, Class<?> dataClass) {
                prefetchMtop(business, requestCode, dataClass);
            }
        });
    }

    /**
     * 告警监听
     */
    private void initMonitor() {
        // Each callback passes its arguments unchanged to AppMonitor.Alarm, so the
        // PrefetchAlarmMonitor reports made in prefetchMtop end up in AppMonitor.
        PrefetchAlarmMonitor.getInstance().setAlarmListener(new MonitorAlarmListener() {
            @Override
            public void alarm_commitFail(String moduleName, String monitorPoint, String dimensionValues, String errorCode, String errorMsg) {
                AppMonitor.Alarm.commitFail(moduleName, monitorPoint, dimensionValues, errorCode, errorMsg);
            }

            @Override
            public void alarm_commitSuccess(String moduleName, String monitorPoint, String dimensionValues) {
                AppMonitor.Alarm.commitSuccess(moduleName, monitorPoint, dimensionValues);
            }

            @Override
            public void alarm_commitSuccess(String moduleName, String monitorPoint) {
                AppMonitor.Alarm.commitSuccess(moduleName, monitorPoint);
            }
        });
    }

    /**
     * onPrefetch delivers a prefetched response as if the request had just succeeded, and
     * onDowngrade sends the business through callSuperRequest. The parameters are final because
     * both anonymous callbacks capture them.
     */
    private void prefetchMtop(final CNMtopBusiness cnMtopBusiness, final int methodCode, final Class<?> cls) {
        PrefetchManager.getInstance().sendBusinessRequest(cnMtopBusiness, new IPrefetchCallback() {
            @Override
            public void onPrefetch(MtopResponse mtopResponse, String bizKey) {
                MilavanLogger.i(LOG_TAG, "prefetch hit");
                // parseResponse may return null when the class is not a BaseOutDo or construction
                // failed. A listener still receives that null, but it is never posted to EventBus.
                BaseOutDo BaseOutDo = parseResponse(mtopResponse, cls);
                dispatchResponse(cnMtopBusiness, methodCode, mtopResponse, BaseOutDo);

                JSONObject dimension = new JSONObject();
                // A hit is recorded with downgrade_cause 0 under the same monitor point as
                // failures, e.g. {"downgrade_cause":0,"bizKey":"<key>"}, so hits and code-3
                // failures share one rate.
                dimension.put("downgrade_cause", 0);
                dimension.put("bizKey", bizKey);
                PrefetchAlarmMonitor.getInstance().alarm_commitSuccess("cn_prefetch", "mtop_prefetch_success_rate", dimension.toJSONString());
            }

            @Override
            public void onDowngrade(MtopRequest mtopRequest, PrefetchDowngradeInfo downgradeInfo) {
                // Every downgrade, whatever its code, falls back to callSuperRequest with the
                // original code and class. A null business only logs a warning, so no response
                // follows.
                if (cnMtopBusiness != null) {
                    cnMtopBusiness.callSuperRequest(methodCode, cls);
                } else {
                    MilavanLogger.w(LOG_TAG, "mtop prefetch onDowngrade,and cnMtopBusiness is null");
                }

                // code 3: downgraded because the prefetch ran into an exception
                if (mtopRequest != null && downgradeInfo != null && 3 == downgradeInfo.code) {
                    MilavanLogger.i(LOG_TAG, "mtop prefetch exception onDowngrade: " + mtopRequest.getApiName());
                    if (!TextUtils.isEmpty(downgradeInfo.msg)) {
                        MilavanLogger.i(LOG_TAG, "Downgrade because: " + downgradeInfo.msg);
                    }

                    JSONObject dimension = new JSONObject();
                    dimension.put("downgrade_cause", downgradeInfo.code);
                    dimension.put("bizKey", downgradeInfo.bizKey);
                    PrefetchAlarmMonitor.getInstance().alarm_commitFail("cn_prefetch", "mtop_prefetch_success_rate", dimension.toJSONString(), downgradeInfo.code + "", downgradeInfo.msg);
                }
            }
        });
    }

    /**
     * A business with a listener gets onSuccess directly. With no business or no listener, the
     * parsed object is posted on the default EventBus to subscribers of its class.
     */
    private void dispatchResponse(CNMtopBusiness cnMtopBusiness, int methodCode, MtopResponse mtopResponse, BaseOutDo BaseOutDo) {
        if (cnMtopBusiness != null && cnMtopBusiness.listener != null) {
            // IRemoteBaseListener is tested first, so a listener implementing both interfaces gets
            // only that onSuccess.
            if (cnMtopBusiness.listener instanceof IRemoteBaseListener) {
                ((IRemoteBaseListener) cnMtopBusiness.listener).onSuccess(methodCode, mtopResponse, BaseOutDo, true);
            } else if (cnMtopBusiness.listener instanceof IRemoteListener) {
                ((IRemoteListener) cnMtopBusiness.listener).onSuccess(methodCode, mtopResponse, BaseOutDo, true);
            } else {
                MilavanLogger.w(LOG_TAG, "该mtop回调listener不再覆盖范围内，请维护");
            }
        } else {
            if (BaseOutDo != null) {
                EventBus.getDefault().post(BaseOutDo);
            } else {
                MilavanLogger.w(LOG_TAG, "该mtop无法回调，请检查!");
            }
        }
    }

    private BaseOutDo parseResponse(MtopResponse mtopResponse, Class<?> cls) {

        if (!BaseOutDo.class.isAssignableFrom(cls)) {
            return null;
        }

        BaseOutDo BaseOutDo = null;
        try {
            // newInstance needs an accessible no-arg constructor. If it throws, null is returned;
            // if a later step throws, the object comes back partly filled.
            BaseOutDo = (BaseOutDo) cls.newInstance();
            BaseOutDo.setApi(mtopResponse.getApi());
            BaseOutDo.setRet(mtopResponse.getRet());
            BaseOutDo.setV(mtopResponse.getV());
            fillDataField(mtopResponse, cls, BaseOutDo);
        } catch (Exception e) {
            MilavanLogger.w(LOG_TAG, "parse mtop response error!" + e.getMessage());
            e.printStackTrace();
        }
        return BaseOutDo;
    }

    private void fillDataField(MtopResponse mtopResponse, Class<?> cls, BaseOutDo BaseOutDo) {
        if (mtopResponse.getDataJsonObject() != null && mtopResponse.getDataJsonObject().length() > 0) {
            try {
                // getDeclaredField looks only at cls itself, so a data field declared in a
                // superclass is not found and data stays unset.
                Field field = cls.getDeclaredField("data");
                Class<?> dataClass = field.getType();
                field.setAccessible(true);
                // fastjson builds the value as the field's declared type from the response's data
                // object.
                field.set(BaseOutDo, JSON.parseObject(mtopResponse.getDataJsonObject().toString(), dataClass));
            } catch (Exception e) {
                // Errors are swallowed here, so the caller still gets the object with api, ret and
                // v set.
                Log.i(LOG_TAG, "对象没有设置data变量");
            }
        }
    }
}
