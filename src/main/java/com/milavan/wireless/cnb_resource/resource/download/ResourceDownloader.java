/*
 * Tries a list of remote resource configs in order until one yields a usable resource, with an
 * overall time limit. downloadOneByOne starts a countdown timer and hands a shared iterator to
 * downloadFrom. For each config, downloadFrom either accepts the preset item when its version is
 * not older, or downloads the config and checks it with the interceptor chain. A failed download
 * or a rejected result makes it recurse with the same iterator, carrying the latest failure
 * reason. The callbackDone flag is shared by the timer and the download chain, so notifyFailed
 * stays silent once a result or failure has been reported.
 */
package com.milavan.wireless.cnb_resource.resource.download;

import android.os.CountDownTimer;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener;
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig;
import com.milavan.wireless.MonitorFacade;
import com.milavan.wireless.ServiceLocator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ResourceInterceptorChain;
import unnamed.VersionUtils;

/**
 * 资源下载控制器
 */
public class ResourceDownloader {


    /**
     * Set to true by every reporting path; only notifyFailed reads it, so a late timer or a second
     * failure after a reported outcome is dropped.
     */
    private boolean callbackDone = false;

    public static final String TAG = "CNBResourceService";

    /**
     * 设置一个总的超时检查，无论多少个下载中。如果超过这个时间，整个下载过程都可以作废。
     */
    public void downloadOneByOne(List<BnnConfig> list, long totalTimeOut, final CNResourceConfigItem existItem, final ResourceAsyncListener resourceAsyncListener) {
        try {
            // 总时间超时检查
            Runnable startTimer = () -> new CountDownTimer(totalTimeOut, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 忽略
                }

                @Override
                public void onFinish() {
                    // Does nothing if a success or failure was already reported, because
                    // notifyFailed checks callbackDone.
                    notifyFailed(resourceAsyncListener, "download job timeout");
                }
            }.start();
            // 因为内部有个TIMER ，这里给他一个HANDLER ；
            if (Looper.myLooper() == null) {
                // A thread without a Looper would never run the timer, so it starts on the main thread.
                ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(startTimer);
            } else {
                // The current thread already has a Looper, so the timer can be created and started
                // here directly.
                startTimer.run();
            }

            Iterator<BnnConfig> iterator = list.iterator();
            ServiceLocator.INSTANCE.getLog().i(TAG, "start download one by one ");
            // Starts with an empty reason so that a list ending without a recorded failure reports
            // "all download failed".
            downloadFrom(iterator, existItem, resourceAsyncListener, "");
        } catch (Exception e) {
            // Any exception thrown while starting the timer or the first step is sent to
            // monitoring and then reported once as a failure.
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.PickUp, "downloadOneByOne", e, new HashMap<>());
            notifyFailed(resourceAsyncListener, ("任务失败：" + e.getMessage()));
        }
    }

    /**
     * 本地资源版本是否大于或等于 远程资源下载配置
     *
     * @param preset 预置资源
     * @param online 远程资源下载配置
     */
    public boolean remoteLessThanOrEqualPreset(CNResourceConfigItem preset, BnnConfig online) {
        if (null == preset) {
            return false;
        }
        // True only when both versions are non-empty and compareVersion(preset, online) returns
        // zero or more; an empty version on either side means the config is downloaded. online is
        // dereferenced, so it must not be null.
        boolean remoteLessThanOrEqualPreset = !TextUtils.isEmpty(preset.getVersion()) && !TextUtils.isEmpty(online.getVersion()) && VersionUtils.Companion.compareVersion(preset.getVersion(), online.getVersion()) >= 0;
        return remoteLessThanOrEqualPreset;
    }

    /**
     * 通知失败 && 标识回调完成
     */
    private void notifyFailed(ResourceAsyncListener resourceAsyncListener, String failedReason) {
        if (callbackDone || null == resourceAsyncListener) {
            return;
        }
        callbackDone = true;
        ServiceLocator.INSTANCE.getLog().e(TAG, "callback :" + failedReason);
        resourceAsyncListener.onResourceFailed(failedReason);
    }

    /**
     * 逐一更新配置
     *
     * @param iterator 迭代器
     * @param oldResourceConfigItem 老配置项
     * @param resourceAsyncListener 回调
     * @param failedReason 失败原因
     */
    private void downloadFrom(final Iterator<BnnConfig> iterator, final CNResourceConfigItem oldResourceConfigItem, final ResourceAsyncListener resourceAsyncListener, String failedReason) {

        // An exhausted iterator ends the chain: the reason from the last failed step is reported,
        // and an empty list reports "all download failed".
        if (!iterator.hasNext()) {
            notifyFailed(resourceAsyncListener, TextUtils.isEmpty(failedReason) ? "all download failed" : failedReason);
            return;
        }

        final BnnConfig item = iterator.next();

        // 如果 版本号 <= 包内数据版本，不需要更新 直接使用包内数据
        if (remoteLessThanOrEqualPreset(oldResourceConfigItem, item)) {
            ServiceLocator.INSTANCE.getLog().i(TAG, "one by one success use preset  :" + JSON.toJSONString(item));
            if (null != resourceAsyncListener) {
                // callbackDone is set only when there is a listener; without one the timer can
                // still reach notifyFailed, which returns on the null listener.
                callbackDone = true;

                resourceAsyncListener.onResourceReady(oldResourceConfigItem, true);
            }
            return;
        }

        ConfigDownloadCenter.ConfigDownloadHelper.downloadConfig(item, new ResourceAsyncListener() {
            @Override
            public void onResourceReady(@NonNull CNResourceConfigItem resourceConfigItem, boolean isInit) {
                //判断下载的资源是否通过所有拦截器校验
                if (!ResourceInterceptorChain.INSTANCE.runInterceptors(resourceConfigItem.getPageId(), resourceConfigItem)) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "one by one download fail interceptor error:" + JSON.toJSONString(item));

                    // A rejected resource counts as a failure; the next config is tried, and this
                    // reason is reported if no config is left.
                    downloadFrom(iterator,
                        oldResourceConfigItem,
                        resourceAsyncListener,
                        "process interceptor fail");
                } else if (null != resourceAsyncListener) {
                    ServiceLocator.INSTANCE.getLog().i(TAG, "one by one download success :" + JSON.toJSONString(item));
                    callbackDone = true;
                    resourceAsyncListener.onResourceReady(resourceConfigItem, isInit);
                }
            }

            @Override
            public void onResourceFailed(@NonNull String reason) {
                ServiceLocator.INSTANCE.getLog().e(TAG, "one by one download fail:" + JSON.toJSONString(item));
                // The download's own reason is carried forward and becomes the final failure
                // reason if this was the last config.
                downloadFrom(iterator, oldResourceConfigItem, resourceAsyncListener, reason);
            }
        });
    }
}
