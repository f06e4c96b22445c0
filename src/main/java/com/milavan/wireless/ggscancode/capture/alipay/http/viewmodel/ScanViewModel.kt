/*
 * Sends four remote requests for a 24-hour station: refuse the agreement, query permission, sign
 * the agreement and open the door. Each method fills a request object, wraps it with
 * RemoteBusiness.build, registers an IRemoteListener, calls useWua and then startRequest with the
 * expected result class. Responses arrive in onSuccess or onError, and are either only logged or
 * passed to a listener interface the caller supplies. The only state the methods share is the log
 * tag, so the calls can be made in any order.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.viewmodel

import android.arch.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.milavan.log.AppLogger
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationOpenRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationPermissionRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationRefuseRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationSignRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationOpenResult
import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationPermissionResult
import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationRefuseResult
import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationSignResult
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationOpenResultData
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationPermissionResultData
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationRefuseResultData
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationSignResultData
import com.taobao.tao.remotebusiness.IRemoteListener
import com.taobao.tao.remotebusiness.MtopBusiness
import com.taobao.tao.remotebusiness.RemoteBusiness

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * Declared open so it can be subclassed; it holds no per-request fields, so several requests can
 * be in flight at once.
 */
open class ScanViewModel : ViewModel() {

    /**
     * Log tag used by every callback below.
     */
    private val TAG = "Scan24hViewModel"

    /**
     * Takes no listener, so the caller never learns the outcome; both success and failure are only
     * logged.
     */
    fun refuseAgreement() {
        val refuseRequest =
                Guoguo24hStationRefuseRequest()

        val refuseResponseRemote: MtopBusiness = RemoteBusiness.build(refuseRequest).registerListener(
                object : IRemoteListener {
                    override fun onSuccess(code: Int, response: MtopResponse?, baseOutDo: BaseOutDo?, any: Any?) {
                        // The type check guards the cast below; any other payload type makes this
                        // success callback do nothing.
                        if (baseOutDo != null && baseOutDo is Guoguo24hStationRefuseResultData) {
                            try {
                                // If data is not a Guoguo24hStationRefuseResult, the
                                // ClassCastException is caught and logged below.
                                val stringResult = baseOutDo.data as Guoguo24hStationRefuseResult
                                val refuseResult = stringResult.model
                                AppLogger.d(TAG, "receive result :" + JSON.toJSONString(refuseResult, true))
                            } catch (e: Exception) {
                                // If the exception has no message, toString on the null message
                                // logs the text "null".
                                AppLogger.e(TAG, e.message.toString())

                            }

                        }
                    }

                    override fun onError(code: Int, response: MtopResponse?, any: Any?) {
                        AppLogger.e(TAG, "24hStation refuse agreement error")
                    }
                })
        // useWua is set on the built business object before startRequest, so it applies to this
        // request.
        refuseResponseRemote.useWua()
        // The class passed here is the type the response is parsed into, which is why onSuccess
        // tests for it.
        refuseResponseRemote.startRequest(Guoguo24hStationRefuseResultData::class.java)
    }

    /**
     * On both success and error the listener gets exactly one queryFinish. Before that, a parsed
     * success can also produce showDialog(true) or scanFinishWithAgreement.
     */
    fun queryPermission(listener: ScanQueryListener) {
        val permissionRequest =
                Guoguo24hStationPermissionRequest()

        val permissionResponseRemote: MtopBusiness = RemoteBusiness.build(permissionRequest)
                .registerListener(object : IRemoteListener {
                    override fun onSuccess(code: Int, response: MtopResponse?, baseOutDo: BaseOutDo?, any: Any?) {
                        if (baseOutDo != null && baseOutDo is Guoguo24hStationPermissionResultData) {
                            try {
                                val stringResult = baseOutDo.data as Guoguo24hStationPermissionResult
                                val permissionResult = stringResult.model
                                // The model is logged before the permission decision, so if JSON
                                // serialization throws, neither showDialog nor
                                // scanFinishWithAgreement runs and only queryFinish follows.
                                AppLogger.d(TAG, "receive result :" + JSON.toJSONString(permissionResult, true))
                                // A missing or empty model list is read as "no permission" and asks
                                // the listener to show the dialog; a non-empty list counts as already
                                // agreed, whatever its contents.
                                if (permissionResult == null || permissionResult.isEmpty() || permissionResult.size <= 0) {
                                    // 没有列表，弹出对话框
                                    listener.showDialog(true)
                                    AppLogger.d(TAG, "24hStationPickup have not permission")
                                } else {
                                    // Any exception thrown inside the listener callbacks is also
                                    // caught by the catch below.
                                    listener!!.scanFinishWithAgreement()
                                    AppLogger.d(TAG, "24hStationPickup have permission")
                                }
                            } catch (e: Exception) {
                                AppLogger.e(TAG, e.message.toString())

                            }

                        }
                        // Runs outside the type check and the try, so it still fires when the
                        // payload has the wrong type or parsing failed.
                        listener!!.queryFinish()
                    }

                    // A network or server error only ends the query; the dialog is not shown.
                    override fun onError(code: Int, response: MtopResponse?, any: Any?) {
                        listener!!.queryFinish()
                        AppLogger.e(TAG, "24hStationPickup error")
                    }
                })

        permissionResponseRemote.useWua()
        permissionResponseRemote.startRequest(Guoguo24hStationPermissionResultData::class.java)
    }

    /**
     * Success is reported only when the model equals true. For example, a model of false or null
     * makes signResult == true false, and signAgreementFail is called.
     */
    fun signAgreement(listener: SignAgreementListener) {
        val signRequest =
                Guoguo24hStationSignRequest()
        val signRemote: MtopBusiness = RemoteBusiness.build(signRequest)
                .registerListener(object : IRemoteListener {
                    override fun onSuccess(code: Int, response: MtopResponse?, baseOutDo: BaseOutDo?, any: Any?) {
                        // A payload of another type reaches neither signAgreementSuccess nor
                        // signAgreementFail, so the listener hears nothing.
                        if (baseOutDo != null && baseOutDo is Guoguo24hStationSignResultData) {
                            try {
                                val stringResult = baseOutDo.data as Guoguo24hStationSignResult
                                val signResult = stringResult.model
                                // The outcome is reported before logging, so if serializing the model
                                // throws, the catch below only logs and the listener has already
                                // been told.
                                if (signResult == true) listener.signAgreementSuccess() else listener.signAgreementFail()
                                AppLogger.d(TAG, "receive result :" + JSON.toJSONString(signResult, true))
                            } catch (e: Exception) {
                                AppLogger.e(TAG, e.message.toString())

                            }

                        }
                    }

                    // Every error response counts as a failed signature.
                    override fun onError(code: Int, response: MtopResponse?, any: Any?) {
                        listener.signAgreementFail()
                        AppLogger.e(TAG, "24hStation sign agreement error")
                    }
                })
        signRemote.useWua()
        signRemote.startRequest(Guoguo24hStationSignResultData::class.java)
    }

    /**
     * The coordinates and station id are copied into the request before it is built and started,
     * and are sent with it.
     */
    fun openStationDoor(lng: Double, lat: Double, stationId: Long, listener: OpenStationDoorListener) {
        val openRequest =
                Guoguo24hStationOpenRequest()
        openRequest.lng = lng
        openRequest.lat = lat
        openRequest.stationId = stationId
        val openRemote: MtopBusiness = RemoteBusiness.build(openRequest)
                .registerListener(object : IRemoteListener {
                    override fun onSuccess(code: Int, response: MtopResponse?, baseOutDo: BaseOutDo?, any: Any?) {
                        // As with signing, a payload of another type calls neither listener
                        // method.
                        if (baseOutDo != null && baseOutDo is Guoguo24hStationOpenResultData) {
                            try {
                                val openResultData = baseOutDo.data as Guoguo24hStationOpenResult
                                val openResult = openResultData.model
                                // The model goes to the listener before it is logged, so an
                                // exception during logging cannot cancel the success callback.
                                listener.openStationDoorSuccess(openResult)
                                AppLogger.d(TAG, "receive result :" + JSON.toJSONString(openResult, true))
                            } catch (e: Exception) {
                                // An exception thrown by openStationDoorSuccess is caught here
                                // too, and openStationDoorFail is not called.
                                AppLogger.e(TAG, e.message.toString())

                            }

                        }
                    }

                    // Only this path reports a failure; a caught exception on the success path is
                    // only logged.
                    override fun onError(code: Int, response: MtopResponse?, any: Any?) {
                        AppLogger.e(TAG, "24hStation open error")
                        listener.openStationDoorFail()
                    }
                })
        openRemote.useWua()
        openRemote.startRequest(Guoguo24hStationOpenResultData::class.java)
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface ScanQueryListener {
        fun queryFinish() {}

        fun showDialog(show: Boolean) {}

        fun scanFinishWithAgreement() {}
    }

    /**
     * signAgreement calls at most one of these per response.
     */
    interface SignAgreementListener {

        fun signAgreementFail() {}

        fun signAgreementSuccess() {}
    }

    /**
     * Receives the parsed open model on success; the failure callback takes no details.
     */
    interface OpenStationDoorListener {
        fun openStationDoorFail() {}

        fun openStationDoorSuccess(data: Guoguo24hStationOpenResult.Guoguo24hStationOpenModel) {}
    }
}
