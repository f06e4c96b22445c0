// Stand-in for the third-party sign-in SDK's Alipay sign data (com.taobao.android.sns4android.alipay3.AlipaySignData):
// the signed request Alipay sign-in starts with.
package com.taobao.android.sns4android.alipay3;

public class AlipaySignData {
    public String signData;
}
