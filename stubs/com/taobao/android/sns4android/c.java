// Stand-in for the third-party sign-in SDK's platform config (com.taobao.android.sns4android.c, its
// shipped name): the app id, partner id, sign type and target of one platform.
package com.taobao.android.sns4android;

public class c {
    public String app_id;
    public String pid;
    public String sign_type;
    public String target_id;
    public SNSPlatform a;
}
