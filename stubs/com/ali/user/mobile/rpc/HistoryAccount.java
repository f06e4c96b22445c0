// Stand-in for the AliUser login SDK's remembered account (com.ali.user.mobile.rpc.HistoryAccount).
package com.ali.user.mobile.rpc;

public class HistoryAccount {
    public String userInputName;
    public String loginPhone;
    public String headImg;
    public int hasPwd;
    public long alipayHid;
}
