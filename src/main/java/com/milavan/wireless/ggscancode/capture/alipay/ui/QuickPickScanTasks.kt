package com.milavan.wireless.ggscancode.capture.alipay.ui

import android.view.View

/** Hides the error tip of the quick-pick scan page. */
internal class HideErrorTask(private val activity: QuickPickScanActivity) : Runnable {
    override fun run() {
        activity.errorContent?.visibility = View.GONE
    }
}

/** A result is being checked: decoding pauses so no second result arrives meanwhile. */
internal class ScanStartedTask(private val activity: QuickPickScanActivity) : Runnable {
    override fun run() {
        // Only decoding stops; the camera stays open, so the preview goes on and scanning can
        // resume at once.
        activity.guoGuoScanView?.stopScan()
    }
}

/** The scanned code is one of the expected parcels: the camera is closed, as the page closes. */
internal class ScanSuccessTask(private val activity: QuickPickScanActivity) : Runnable {
    override fun run() {
        // stopCamera also stops scanning, so no frame is decoded after a match.
        activity.guoGuoScanView?.stopCamera()
    }
}

/** The check is over: decoding goes on unless the page is closing. */
internal class ScanFinishedTask(private val activity: QuickPickScanActivity) : Runnable {
    override fun run() {
        // Without this check, startScan would reopen the camera of a page that is closing.
        if (!activity.isFinishing) {
            activity.guoGuoScanView?.startScan()
        }
    }
}

/** The scanned code is not an expected parcel: the tip says so and the time-out starts again. */
internal class ResultNotMatchTask(private val activity: QuickPickScanActivity, private val tip: String) : Runnable {
    override fun run() {
        activity.restartCountDown()
        activity.showErrorTip(tip)
    }
}

/** Page name of the quick-pick scan page's tracking. */
internal object TrackParams {
    fun getPageName(): String = com.milavan.wireless.ggscancode.capture.constants.ScanConstants.PAGE_SCAN
}
