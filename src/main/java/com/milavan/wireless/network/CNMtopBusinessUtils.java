package com.milavan.wireless.network;

/**
 * Where a CNMtopBusiness send may be turned aside (the mtop prefetch sets an interceptor that
 * answers from its cache before the real request goes out).
 */
public class CNMtopBusinessUtils {
    /**
     * volatile so that a send on any thread sees the latest interceptor. Null means requests go
     * straight out.
     */
    private static volatile MtopSendInterceptor sendInterceptor;

    public interface MtopSendInterceptor {
        void sendMtop(CNMtopBusiness business, int requestCode, Class<?> dataClass);
    }

    /**
     * Pass null to remove the interceptor.
     */
    public static void setMtopSendInterceptor(MtopSendInterceptor interceptor) {
        sendInterceptor = interceptor;
    }

    static MtopSendInterceptor getMtopSendInterceptor() {
        return sendInterceptor;
    }
}
