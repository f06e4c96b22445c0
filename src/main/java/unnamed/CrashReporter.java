/*
 * Sends caught throwables to the BizErrorReporter service, tagged with a business type. The two
 * shorter methods only forward to sendErrorWithCode with a null error code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

/**
 * 使用错误堆栈轻量级告警功能
 */
public class CrashReporter {

    /** The same report as sendError, under the name some callers use. */
    public static void report(Context context, String businessType, Throwable throwable) {
        sendError(context, businessType, throwable);
    }

    public static void sendError(Context context, String businessType, Throwable throwable) {
        sendErrorWithCode(context, businessType, throwable, null);
    }

    /**
     * Without an error code, reports are grouped by stack. With a code such as "TIMEOUT", they are
     * grouped by content and the code is set as exceptionCode. Null and "" both count as no code.
     */
    public static void sendErrorWithCode(Context context, String businessType, Throwable throwable, String errorCode) {
        BizErrorModule module = new BizErrorModule();
        module.businessType = businessType;
        if (TextUtils.isEmpty(errorCode)) {
            module.aggregationType = AggregationType.STACK;
        } else {
            module.aggregationType = AggregationType.CONTENT;
            module.exceptionCode = errorCode;
        }
        module.throwable = throwable;

        BizErrorReporter.getInstance().send(context, module);
    }

}
