// Stand-in for the mPaaS network SDK's bean service names (com.alipay.mobile.common.netsdkextdependapi).
package com.alipay.mobile.common.netsdkextdependapi;

public final class BeanServiceConstants {
    public static final String miscManagerServiceName = "com.alipay.mobile.common.netsdkextdepend.misc.MiscManagerImpl";
}
