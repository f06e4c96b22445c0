package com.milavan.wireless.ggscancode.capture.alipay.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the error tip of the scan page; run on the main thread.
 */
internal class QuickPickScanActivityShowErrorTipClosure1x1(
    private val closure: QuickPickScanActivityShowErrorTipClosure
) : suspend (CoroutineScope) -> Unit {
    /**
     * Clears the tip view shown by showErrorTip; the view is null-checked, so nothing happens if
     * it was never found.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        closure.activity.errorContent?.visibility = View.GONE
    }
}
