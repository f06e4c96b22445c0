// Stand-in for the mPaaS network SDK's default misc manager (com.alipay.mobile.common.netsdkextdependapi.misc).
package com.alipay.mobile.common.netsdkextdependapi.misc;

public class MiscManagerAdapter implements MiscManager {
}
