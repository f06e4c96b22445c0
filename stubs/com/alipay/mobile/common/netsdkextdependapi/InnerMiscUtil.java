// Stand-in for the mPaaS network SDK's bean loader (com.alipay.mobile.common.netsdkextdependapi): instantiates the
// named class.
package com.alipay.mobile.common.netsdkextdependapi;

public final class InnerMiscUtil {
    public static <T> T newDefaultBean(String className, Class<T> type)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return type.cast(Class.forName(className).newInstance());
    }
}
