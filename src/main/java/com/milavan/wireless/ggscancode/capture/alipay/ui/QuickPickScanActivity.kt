/*
 * Runs a bar-code scan screen that checks each decoded code against a list of mail numbers passed
 * in the launching intent and returns the first match to the caller. onCreate parses that list,
 * binds the views, reads remote config for the timeout and the guide tip, and registers the
 * activity as the GuoGuoScanView delegate. The camera starts in onStart or on the first window
 * focus, depending on a config switch. Results from the scan and OCR callbacks go to
 * handleScanResult, where a flag lets only one result through at a time. A GlobalScope timer
 * started from preview frames shows a retry tip when no match arrives, and a separate IO job is
 * launched each time an error tip appears.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui

import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ggscancode.R
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView
import com.milavan.wireless.ggscancode.capture.alipay.core.BarcodeType
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.taobao.orange.OrangeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PageTracker

class QuickPickScanActivity : BaseFragmentActivity(), QRCodeView.Delegate, View.OnClickListener {
    /**
     * Set in initView; initScan, initCamera, onStop and setListener dereference the views with !!,
     * so they must run after initView.
     */
    internal var guoGuoScanView: GuoGuoScanView? = null

    /**
     * Codes that count as a match; stays null when the extra is missing or fails to parse.
     */
    private var mailNoArray: List<String>? = null

    /**
     * True while a timeout timer is pending; restartCountDown clears it when the timer fires so
     * the next preview frame starts another.
     */
    private var isScaning: Boolean = false
    /**
     * Set while a result is being handled; it blocks further results and suppresses error tips
     * until handleResultNotMatch clears it.
     */
    private var isHandleResult: Boolean = false
    /**
     * Makes initCamera start the camera once per onStart; onStart and camera open errors reset it.
     */
    private var isCameraInited: Boolean = false
    /**
     * True when the remote switch is non-empty; the camera then starts in onStart instead of
     * waiting for window focus.
     */
    private var isCloseDelayCamera: Boolean = false

    /**
     * A GlobalScope job, so it keeps running past the activity unless cancelled.
     */
    private var timeOutTask: Job? = null

    private var backView: View? = null
    private var lightningView: View? = null
    /**
     * Internal so the error-tip closure classes can reach it.
     */
    internal var errorContent: View? = null
    private var errorTip: TextView? = null
    /**
     * if not scan code after scanning 10 seconds ,there will to restart scanning
     */
    internal var timeOutTime: Long = 10 * 1000
    /**
     * Fallback when the configured timeout is not a valid Long.
     */
    private var timeOutDefault: Long = 10 * 1000

    private var isLightning: Boolean = false
    /**
     * The extra holds JSON such as {"mailNoList":["A1","B2"]}, which becomes mailNoArray
     * ["A1","B2"].
     */
    private val mailNoKey = "input"
    private val DEFAULT_COUNT = 5
    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedFillActionBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_pick_scan)
        window.navigationBarColor = Color.parseColor("#66000000")
        // handleMailNos may call finish(), but the remaining setup in this method still runs.
        handleMailNos()
        initView()
        initScan()
        setListener()
        handleShowTip()
        PageTracker.trackDisplay("scan_page_display", TrackParams.getPageName())
    }

    private fun handleFlashLight() {
        guoGuoScanView?.run {
            if (isLightning) {
                closeFlashlight()
            } else {
                openFlashlight()
            }
            // Flipped after the call so it records the state just requested; nothing happens while
            // the scan view is null.
            isLightning = !isLightning
        }
    }

    private fun handleMailNos() {
        intent?.let {
            val inputString = it.getStringExtra(mailNoKey)
            if (!StringUtil.isEmpty(inputString)) {
                // A parse failure is only logged, so mailNoArray stays null and the screen keeps
                // running.
                try {
                    val inputJson = JSON.parseObject(inputString)
                    val mailNos = inputJson.getString("mailNoList")
                    mailNoArray = JSON.parseArray(mailNos, String::class.java)
                } catch (e: Exception) {
                    MilavanLogger.e("QuickPickScan", e.message)
                }
            } else {
                handleNoMailsError()
            }
        } ?: handleNoMailsError()
    }

    private fun handleNoMailsError() {
        ToastUtil.show(this, "内部错误，请重新进入扫码界面")
        finish()
    }

    private fun dismissError() {
        UIThreadUtil.runOnUiThread(HideErrorTask(this))
    }

    private var dismissTask: Job? = null

    internal fun restartCountDown() {
        isScaning = false
    }

    /**
     * Reports a scan_error event; the callers pass 0 on success, 1 on timeout and 2 for a code not
     * in the list.
     */
    internal fun scanResult(type: Int = 0) {
        val map = HashMap<String, String>()
        map["type"] = "$type"
        PageTracker.trackEvent("scan_error", TrackParams.getPageName(), map)
    }

    internal fun showErrorTip(tip: String) {
        // No tip is shown while a result is being processed.
        if (isHandleResult) {
            return
        }
        errorContent?.visibility = View.VISIBLE
        errorTip?.text = tip
        // Only the job for the most recent tip stays alive.
        dismissTask?.cancel()
        dismissTask = GlobalScope.launch(Dispatchers.IO, block = QuickPickScanActivityShowErrorTipClosure(this))
    }

    fun handleResultNotMatch(tip: String) {
        // Cleared first so later scans are handled again and showErrorTip is no longer suppressed.
        isHandleResult = false
        UIThreadUtil.runOnUiThread(ResultNotMatchTask(this, tip))
    }


    private fun handleScanResult(result: String?) {
        MilavanLogger.d(TAG, "start result is ;$result")
        if (StringUtil.isEmpty(result)) {
            return
        }
        // Scan and OCR callbacks can both deliver codes; only the first gets past this check until
        // handleResultNotMatch reopens it.
        if (isHandleResult) {
            return
        }
        isHandleResult = true
        dismissError()
        UIThreadUtil.runOnUiThread(ScanStartedTask(this))
        MilavanLogger.d(TAG, "result is ;$result")
        // A result stops the pending timeout, so the retry tip does not follow it.
        timeOutTask?.cancel("get scan result")
        // An empty or missing list matches nothing, and only ScanFinishedTask runs.
        if (mailNoArray == null || mailNoArray!!.isEmpty()) {
        } else {
            if (mailNoArray?.contains(result) == true) {
                UIThreadUtil.runOnUiThread(ScanSuccessTask(this))
                ToastUtil.show(this, "扫描成功")
                scanResult()
                // The caller gets resultData as JSON; scanning A1 gives {"mailNo":"A1"}.
                val intent = Intent()
                val map = JSONObject()
                map["mailNo"] = result
                intent.putExtra("resultData", JSON.toJSONString(map))
                setResult(RESULT_OK, intent)
                finish()
            } else {
                scanResult(2)
                handleResultNotMatch("不是你的包裹或不是包裹条形码")
            }
        }
        UIThreadUtil.runOnUiThread(ScanFinishedTask(this))
    }


    private fun handleShowTip() {
        try {
            val configCount =
                OrangeConfig.getInstance().getConfig("js_pickup_configuration", "quick_pick_guide_show_count", "$DEFAULT_COUNT")
            val count = configCount.toInt()
            MilavanLogger.d(TAG, "receive count:$count")
            var current = SharedPreUtils.getInstance()
                .getIntStorage("quick_pick_scan_tip_sp_key", 0)
            MilavanLogger.d(TAG, "current count:$current")
            // With a config value of 5 and a stored 2, the tip is shown and 3 is saved; once the
            // stored value reaches 5 the tip is hidden. A non-numeric config throws, and the tip's
            // visibility is then left unchanged.
            if (current < count) {
                val view = findViewById<ImageView>(R.id.iv_tip)
                view?.visibility = View.VISIBLE
                SharedPreUtils.getInstance()
                    .saveStorage("quick_pick_scan_tip_sp_key", ++current)
            } else {
                val view = findViewById<ImageView>(R.id.iv_tip)
                view?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // Only the first frame after a reset starts a timer. With 10000 ms, a frame at 0 s starts
        // it, at 10 s the tip shows and the flag clears, and the next frame starts a new timer.
        if (!isScaning) {
            isScaning = true
            timeOutTask?.cancel()
            timeOutTask = GlobalScope.launch(Dispatchers.IO) {
                MilavanLogger.d(TAG, "start count down time out")
                delay(timeOutTime)
                restartCountDown()
                withContext(Dispatchers.Main) {
                    showErrorTip("没有找到包裹条码，请重试")
                    scanResult(1)
                }
            }
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The isCameraInited check stops later focus changes from restarting a camera that is
        // already running.
        if (hasFocus && !isCloseDelayCamera) {
            initCamera()
        }
    }

    override fun onScanQRCodeSuccess(result: ScanResult?) {
        handleScanResult(result?.result)
    }

    private fun initCamera() {
        if (isCameraInited) {
            return
        }
        isCameraInited = true
        guoGuoScanView!!.startCamera()
        guoGuoScanView!!.startScan()
    }

    override fun onScanQRCodeOpenCameraError() {
        // Clearing the flag lets initCamera retry at once.
        isCameraInited = false
        initCamera()
    }

    override fun onOCRFrameSuccess(result: ScanResult?) {
        result?.let {
            handleScanResult(result.result)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reset so the camera, stopped in onStop, starts again when the screen returns.
        isCameraInited = false
        isCloseDelayCamera = !TextUtils.isEmpty(
            OrangeConfig.getInstance().getConfig(
                "common",
                "close_scabpage_delay_camera",
                ""
            )
        )
        if (isCloseDelayCamera) {
            initCamera()
        }
    }

    override fun onStop() {
        guoGuoScanView!!.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        guoGuoScanView?.onDestroy()
        try {
            // GlobalScope jobs are not tied to the activity's lifecycle, so both are cancelled
            // here.
            timeOutTask?.cancel()
            dismissTask?.cancel()
        } catch (e: Exception) {
        }
    }

    private fun initScan() {
        guoGuoScanView!!.setDelegate(this)
        // Limits decoding to bar codes.
        guoGuoScanView!!.setScanType(BarcodeType.BAR)
    }

    private fun initView() {
        guoGuoScanView = findViewById<View>(R.id.camera_view) as GuoGuoScanView
        backView = findViewById(R.id.iv_back)
        lightningView = findViewById(R.id.iv_lightning)
        errorContent = findViewById(R.id.ll_error_tip)
        errorTip = findViewById(R.id.tv_error_tip)
        try {
            // The default argument is the current 10000 ms, so a missing key keeps that value; a
            // non-numeric value falls back to timeOutDefault.
            val timeOutTimeString = OrangeConfig.getInstance().getConfig(
                "js_pickup_configuration",
                "quick_pick_scan_time_out_interval",
                timeOutTime.toString()
            )
            timeOutTime = timeOutTimeString.toLong()
        } catch (e: Exception) {
            timeOutTime = timeOutDefault
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

    private fun setListener() {
        backView!!.setOnClickListener(this)
        lightningView!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only the back and flashlight views are registered in setListener.
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.iv_lightning -> handleFlashLight()
        }
    }

    companion object {
        private const val TAG = "QuickPickScanActivity"
    }

    /**
     * This screen uses no presenter.
     */
    override fun getPresenter(): BasePresenter? {
        return null
    }
}
