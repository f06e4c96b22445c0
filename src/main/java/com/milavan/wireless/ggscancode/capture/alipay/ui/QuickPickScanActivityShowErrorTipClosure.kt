/*
 * Waits two seconds in a coroutine, then runs QuickPickScanActivityShowErrorTipClosure1x1 on the
 * main dispatcher, handing it this closure, which holds the activity.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 错误提示：延迟两秒后切换到主线程继续处理
 */
internal class QuickPickScanActivityShowErrorTipClosure(
    val activity: QuickPickScanActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The delay suspends rather than blocks; if the coroutine is cancelled during it, the
        // main-thread step never runs.
        delay(2000L)

        // 切换到主线程执行后续操作
        withContext(Dispatchers.Main, QuickPickScanActivityShowErrorTipClosure1x1(this))
    }
}
