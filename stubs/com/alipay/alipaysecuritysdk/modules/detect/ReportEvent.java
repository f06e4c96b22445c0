// Stand-in for the Alipay security SDK's report event names (com.alipay.alipaysecuritysdk.modules.detect).
package com.alipay.alipaysecuritysdk.modules.detect;

final class ReportEvent {
    static final String UC_RDS_APK_VERIFY = "UC-RDS-APK-VERIFY";
    static final String UC_DYNAMIC_ERROR = "UC-DYNAMIC-ERROR";
    static final String UC_STORAGE_CHECK_MONITOR = "UC-STORAGE-CHECK-MONITOR";
}
