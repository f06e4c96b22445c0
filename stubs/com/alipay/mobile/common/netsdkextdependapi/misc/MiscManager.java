// Stand-in for the mPaaS network SDK's misc manager interface (com.alipay.mobile.common.netsdkextdependapi.misc).
package com.alipay.mobile.common.netsdkextdependapi.misc;

public interface MiscManager {
}
