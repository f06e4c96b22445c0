/*
 * Asks the native scanner, on a worker thread, whether the installed package was repackaged, and
 * reports the decoded result. The "repack_switch" value "0" skips verification and sends a fixed
 * -10001 report instead. A successful native call sets verified, so later calls do nothing. A
 * thrown error reports -10002 and leaves the flag unset, so the next call retries.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.scan.bridge.ScanJNIBridge;

/**
 * APK重打包验证器，异步触发
 */
public final class RepackVerifier {
    private static boolean verified = false;

    /**
     * 检测APK是否被重新打包
     */
    public static void checkRepack() {
        boolean enabled = "0".equals(GlobalConfig.getGlobalSwitch("repack_switch")) ? true : false;
        if (enabled) {
            EventReporter.report(ReportEvent.UC_RDS_APK_VERIFY, String.valueOf(-10001), "1", "1-1");
            return;
        }
        if (verified) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 返回值高32位为major部分，低32位为minor部分：低21位为错误码，其上10位为行号
                try {
                    long result = ScanJNIBridge.doApkVerifyWork(SdkContext.getInstance().context);
                    int majorCode = (int) ((result >> 32) & 0x1FFFFF);
                    int minorCode = (int) (result & 0x1FFFFF);
                    int minorLine = (int) ((result >> 21) & 0X3FF);
                    int majorLine = (int) ((result >> 32 >> 21) & 0X3FF);
                    new StringBuilder("repack result majorErrCode:").append(majorCode).append(" minorErrCode:")
                            .append(minorCode).append(" minorLineNum:").append(minorLine);
                    EventReporter.report(ReportEvent.UC_RDS_APK_VERIFY, String.valueOf(majorCode), String.valueOf(minorCode), majorLine + "-" + minorLine);
                    verified = true;
                } catch (Throwable e) {
                    SecLog.error("SEC_SDK-repack", e);
                    EventReporter.report(ReportEvent.UC_RDS_APK_VERIFY, String.valueOf(-10002), "0", "0-0");
                }
            }
        });
    }
}
