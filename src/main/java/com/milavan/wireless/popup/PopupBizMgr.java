/*
 * Fetches the home popup configuration from an ad placement and uses the type string of the first
 * entry to pick a dialog. The choices are a marketing PopupDialog, a CnintlPraiseDialog, or an
 * update dialog built from an UpdateConfig marked as advisory or forced. Each dialog that is shown
 * is followed by an exposure report with the entry's adUtArgs. NoPopupCallBack is the interface
 * that this class and the guide managers here use to tell a caller that nothing will be shown. In
 * this class it fires only when the response is empty or the request fails.
 */
package com.milavan.wireless.popup;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.update.UpdateConfig;
import com.milavan.wireless.global.view.GlobalCnintlUpdateNotifyDialog;
import com.milavan.wireless.popup.entity.HomePopupConfig;
import com.milavan.wireless.popup.view.CnintlPraiseDialog;
import com.milavan.wireless.popup.view.PopupDialog;

import java.util.List;

import unnamed.PopupGate;

public class PopupBizMgr {
    private static final String TAG = "PopupBizMgr";

    /**
     * These are the type codes carried in HomePopupConfig.type. In order, "1" to "4" select
     * marketing, praise, advisory update and forced update.
     */
    private static final String TYPE_4 = "4";
    private static final String TYPE_3 = "3";

    private static final String MARKETING_TYPE = "MARKETING";
    private static final String FORCE_UPDATE_TYPE = "FORCE_UPDATE";
    private static final String ADVICE_UPDATE_TYPE = "ADVICE_UPDATE";
    private static final String APP_PRAISE_TYPE = "APP_PRAISE_LAYER";
    private static final String TYPE_2 = "2";
    private static final String TYPE_1 = "1";

    private static PopupBizMgr instance = new PopupBizMgr();

    private PopupBizMgr() {
    }

    public static PopupBizMgr getInstance() {
        return instance;
    }

    /**
     * Variant with no callback, so an empty response or a failure is ignored.
     */
    public void showPopup(FragmentActivity context) {
        requestPopup(context, null);
    }

    /**
     * callback may be null. When PopupGate reports a skip, the method returns before any request
     * and without calling the callback.
     */
    public void requestPopup(final FragmentActivity context, final NoPopupCallBack callback) {
        if (PopupGate.shouldSkipPopup()) return;

        AdRequest request = new AdRequest();
        request.pit = 1943;
        request.appName = "GuoGuo";
        AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<HomePopupConfig>() {
            @Override
            public void notifyAdUpdate(List<HomePopupConfig> ads) {
                // Only the first entry is used, and any further entries are ignored.
                if (ads != null && !ads.isEmpty() && ads.get(0) != null) {
                    HomePopupConfig homePopupConfigs = ads.get(0);
                    String type = ads.get(0).type;

                    if (TextUtils.isEmpty(type)) {
                        return;
                    }

                    // Each type string is first mapped to a value from 0 to 3, and the second
                    // switch dispatches on that value. A string outside "1" to "4" keeps -1 and
                    // matches no case.
                    int typeValue = -1;
                    switch (type) {
                        case TYPE_1:
                            typeValue = 0;
                            break;
                        case TYPE_2:
                            typeValue = 1;
                            break;
                        case TYPE_3:
                            typeValue = 2;
                            break;
                        case TYPE_4:
                            typeValue = 3;
                            break;
                    }

                    switch (typeValue) {
                        case 0: // App Marketing
                            showPopupDialog(homePopupConfigs, context);
                            break;
                        case 1: // App Praise
                            showPraiseDialog(context, homePopupConfigs);
                            break;
                        case 2: // Advice Update
                            UpdateConfig adviceUpdateConfig = buildUpdateConfig(homePopupConfigs, false);
                            showUpdateDialog(adviceUpdateConfig, context);
                            break;
                        case 3: // Force Update
                            UpdateConfig forceUpdateConfig = buildUpdateConfig(homePopupConfigs, true);
                            showUpdateDialog(forceUpdateConfig, context);
                            break;
                    }
                } else {
                    if (callback != null) {
                        callback.noPopupData();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, int statusCode, String msg) {
                if (callback != null) {
                    callback.noPopupData();
                }

            }
        });
    }

    /**
     * A null config or a finishing activity is logged and skipped instead of being shown. The
     * exposure is reported only after show() returns without throwing. Any exception is logged and
     * swallowed.
     */
    private void showPraiseDialog(FragmentActivity context, HomePopupConfig config) {
        if (config == null || context == null || context.isFinishing()) {
            MilavanLogger.e(TAG, "handlePraiseData error");
            return;
        }

        try {
            CnintlPraiseDialog.newInstance(config).show(context.getSupportFragmentManager(), "praise");
            //cpm埋点
            AdEngine.getInstance().reportAdsExpose(config.adUtArgs);
        } catch (Exception e) {
            MilavanLogger.e(TAG, "handlePopupData e=" + e.getMessage());
        }
    }

    /**
     * Copies the display fields of the popup entry into an UpdateConfig, with subTitle becoming
     * the update text. forceUpdate is the only value not taken from config, and config must be
     * non-null.
     */
    private UpdateConfig buildUpdateConfig(HomePopupConfig config, boolean forceUpdate) {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.isForceUpdate = forceUpdate;
        updateConfig.versionName = config.versionName;
        updateConfig.downloadUrl = config.downloadUrl;
        updateConfig.updateInfo = config.subTitle;
        updateConfig.title = config.title;
        updateConfig.confirmButtonContent = config.confirmButtonContent;
        updateConfig.cancelButtonContent = config.cancelButtonContent;
        updateConfig.adUtArgs = config.adUtArgs;
        return updateConfig;
    }

    private void showPopupDialog(HomePopupConfig config, FragmentActivity context) {
        if (config == null || context == null || context.isFinishing()) {
            MilavanLogger.e(TAG, "handlePopupData error");
            return;
        }

        try {
            PopupDialog.newInstance(config).show(context.getSupportFragmentManager(), "popup");
            //cpm埋点
            AdEngine.getInstance().reportAdsExpose(config.adUtArgs);
        } catch (Exception e) {
            MilavanLogger.e(TAG, "handlePopupData e=" + e.getMessage());
        }
    }

    /**
     * An empty downloadUrl ends the method before the dialog, so no exposure is reported and no
     * callback is called.
     */
    private void showUpdateDialog(UpdateConfig updateConfig, FragmentActivity context) {
        if (updateConfig == null || context == null || context.isFinishing()) {
            MilavanLogger.e(TAG, "handleUpdateData error");
            return;
        }

        if (TextUtils.isEmpty(updateConfig.downloadUrl)) {
            return;
        }

        try {
            GlobalCnintlUpdateNotifyDialog.newInstance(updateConfig).show(context.getSupportFragmentManager(), "update");
            //cpm埋点
            AdEngine.getInstance().reportAdsExpose(updateConfig.adUtArgs);
        } catch (Exception e) {
            MilavanLogger.e(TAG, "handlePopupData e=" + e.getMessage());
        }
    }

    /**
     * Implemented by callers that want to know when a request ended with nothing shown.
     */
    public interface NoPopupCallBack {
        void noPopupData();
    }
}
