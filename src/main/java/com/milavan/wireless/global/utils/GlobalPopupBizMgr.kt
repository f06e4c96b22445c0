/*
 * Picks and shows a home-screen popup for a FragmentActivity. loadPopup chooses the path with
 * PopupGate.isMainChannel(). On the main channel, the ad engine is asked for pit 1960, and
 * AdInfoListener turns a type "4" or "3" config into a forced or optional update dialog. When the
 * ad list is null or empty, or the ad call fails, the listener falls back to requestData.
 * requestData pulls a popup layer model over mtop, and if that model has an actionUrl, it shows
 * GlobalPopupDialog and reports an exposure. The object keeps no state beyond constants, and each
 * call builds its own request and listener.
 */
package com.milavan.wireless.global.utils

import android.support.v4.app.FragmentActivity
import android.text.TextUtils

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.update.UpdateConfig
import com.milavan.wireless.global.fetch.home_pop.MtopMilavanGlobalAppHomepagePullPopRequest
import com.milavan.wireless.global.fetch.home_pop.MtopMilavanGlobalAppHomepagePullPopResponse
import com.milavan.wireless.global.fetch.home_pop.report.MtopMilavanGlobalAppHomepageReportTouchRequest
import com.milavan.wireless.global.pop.entity.GlobalHomePopupConfig
import com.milavan.wireless.global.view.GlobalCnintlUpdateNotifyDialog
import com.milavan.wireless.global.view.GlobalPopupDialog
import com.milavan.wireless.global.view.GlobalPopupDialog.GlobalPopupLayerModel
import com.taobao.tao.remotebusiness.IRemoteBaseListener

import unnamed.MtopBusinessCreator
import unnamed.PopupGate

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

object GlobalPopupBizMgr {
    private const val TAG = "GlobalPopupBizMgr"
    /**
     * These are compared with the ad config's type string in notifyAdUpdate: "4" leads to a forced
     * update dialog, "3" to an optional one, and any other value shows nothing.
     */
    private const val FORCE_UPDATE_TYPE = "4"
    private const val SOFT_UPDATE_TYPE = "3"

    /**
     * The nullable context is only checked when the response arrives, inside showPopupDialog.
     * Errors end the flow with no dialog, no log and no fallback.
     */
    fun requestData(context: FragmentActivity?) {
        val mtopRequst = MtopMilavanGlobalAppHomepagePullPopRequest()
        val mtopBusiness = MtopBusinessCreator.createBusiness(mtopRequst)
        mtopBusiness.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(requestType: Int, mtopResponse: MtopResponse, baseOutDo: BaseOutDo?, requestContext: Any?) {
                // A response that is not the expected type ends the flow quietly.
                val response = baseOutDo as? MtopMilavanGlobalAppHomepagePullPopResponse ?: return
                val data = response.data
                // A popup is only shown when the model carries an actionUrl. A null data object or
                // a null actionUrl shows nothing.
                if (data?.actionUrl != null) {
                    showPopupDialog(data, context)
                }
            }

            override fun onError(requestType: Int, mtopResponse: MtopResponse, requestContext: Any?) {

            }

            override fun onSystemError(requestType: Int, mtopResponse: MtopResponse, requestContext: Any?) {

            }
        })
        // The response class given here is the type that onSuccess casts baseOutDo to.
        mtopBusiness.startRequest(MtopMilavanGlobalAppHomepagePullPopResponse::class.java)
    }

    private fun showPopupDialog(model: GlobalPopupLayerModel, context: FragmentActivity?) {
        // A null or finishing activity gets neither a dialog nor an exposure report.
        if (context != null && !context.isFinishing) {
            // Exceptions from creating or showing the dialog are caught and dropped.
            try {
                val regionDialog = GlobalPopupDialog.newInstance(model)
                regionDialog.show(context.supportFragmentManager, "popup")
            } catch (e: Exception) {}
            reportPopupEvent(model, PopEvent.EXPOSURE)
        }
    }


    /**
     * Sends the model's code and type with the event's eventName as the event code. The result is
     * only logged, so a failed report has no other effect.
     */
    fun reportPopupEvent(data: GlobalPopupLayerModel, event: PopEvent) {
        val mtopRequest = MtopMilavanGlobalAppHomepageReportTouchRequest()
        mtopRequest.setCode(data.code)
        mtopRequest.setTouchType(data.type)
        mtopRequest.setEventCode(event.eventName)
        val mtopBusiness = MtopBusinessCreator.createBusiness(mtopRequest)
        mtopBusiness.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(requestType: Int, mtopResponse: MtopResponse, baseOutDo: BaseOutDo?, requestContext: Any?) {
                MilavanLog.i("reportPopupExposed", "onSuccess data=" + mtopResponse.getDataJsonObject().toString())
            }

            override fun onError(requestType: Int, mtopResponse: MtopResponse, requestContext: Any?) {
                MilavanLog.e("reportPopupExposed", "onError i=$requestType")
            }

            override fun onSystemError(requestType: Int, mtopResponse: MtopResponse, requestContext: Any?) {
                MilavanLog.e("reportPopupExposed", "onSystemError i$requestType")
            }
        })
        // No response class is passed, so onSuccess only logs the raw data JSON from mtopResponse.
        mtopBusiness.startRequest()
    }

    /**
     * eventName is the exact string sent as the event code in reportPopupEvent.
     */
    enum class PopEvent(val eventName: String) {
        EXPOSURE("exposure"),
        CLICK("click")
    }

    /**
     * Entry point. The ad path can still end in requestData through AdInfoListener's fallbacks.
     */
    fun loadPopup(context: FragmentActivity) {
        if (PopupGate.isMainChannel()) {
            requestAdPopup(context)
        } else {
            requestData(context)
        }
    }

    private fun requestAdPopup(context: FragmentActivity) {
        val request = AdRequest()
        request.pit = 1960
        request.appName = "GuoGuo"
        AdEngine.getInstance().getAdInfoByPitId(request, AdInfoListener(context))
    }


    /**
     * Holds the activity so that either outcome of the ad call can show a dialog or fall back to
     * requestData on it.
     */
    private class AdInfoListener(private val activity: FragmentActivity) : GetAdInfoListener<GlobalHomePopupConfig> {

        /**
         * A null list, an empty list or a null first item falls back to requestData.
         */
        override fun notifyAdUpdate(list: List<GlobalHomePopupConfig>?) {
            if (list != null && list.isNotEmpty() && list[0] != null) {
                // Only the first config is used, and any later items are ignored.
                val config = list[0] as GlobalHomePopupConfig
                val type: String? = list[0].type
                // An empty or null type ends here without falling back to requestData, unlike an
                // empty list.
                if (TextUtils.isEmpty(type)) {
                    return
                }
                when (type) {
                    FORCE_UPDATE_TYPE -> showUpdateDialog(buildUpdateConfig(config, true), activity)
                    SOFT_UPDATE_TYPE -> showUpdateDialog(buildUpdateConfig(config, false), activity)
                }
            } else {
                requestData(activity)
            }

        }

        /**
         * Every failure falls back to requestData, whatever the codes or message.
         */
        override fun onFail(code: Int, subCode: Int, message: String) {
            requestData(activity)
        }

    }

    /**
     * Copies the ad config's fields into an UpdateConfig, with subTitle becoming updateInfo. The
     * download URL depends on the channel: downloadUrl on the main channel, downloadUrl_jiyun
     * otherwise.
     */
    private fun buildUpdateConfig(config: GlobalHomePopupConfig, isForceUpdate: Boolean): UpdateConfig {
        val updateConfig = UpdateConfig()
        updateConfig.isForceUpdate = isForceUpdate
        updateConfig.versionName = config.versionName
        if (PopupGate.isMainChannel()) {
            updateConfig.downloadUrl = config.downloadUrl
        } else {
            updateConfig.downloadUrl = config.downloadUrl_jiyun
        }
        updateConfig.updateInfo = config.subTitle
        updateConfig.title = config.title
        updateConfig.confirmButtonContent = config.confirmButtonContent
        updateConfig.cancelButtonContent = config.cancelButtonContent
        updateConfig.adUtArgs = config.adUtArgs
        return updateConfig
    }

    /**
     * A null config or activity, a finishing activity, or an empty download URL all end without a
     * dialog.
     */
    private fun showUpdateDialog(updateConfig: UpdateConfig?, activity: FragmentActivity?) {
        updateConfig?:return
        activity?:return
        if (activity.isFinishing) {
            return
        }
        if (TextUtils.isEmpty(updateConfig.downloadUrl)) {
            return
        }
        try {
            val updateDialog = GlobalCnintlUpdateNotifyDialog.newInstance(updateConfig)
            updateDialog.show(activity.supportFragmentManager, "update")
            // Ad exposure is reported only after show returns. If creating or showing the dialog
            // throws, this line is skipped.
            AdEngine.getInstance().reportAdsExpose(updateConfig.adUtArgs)
        } catch (e: Exception) {
        }
    }
}
