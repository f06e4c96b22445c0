// Stand-in for the third-party sign-in SDK's wrapped token (com.taobao.android.sns4android.TokenModel):
// the platform's auth token and the app's consumer key, sent as JSON.
package com.taobao.android.sns4android;

public class TokenModel {
    public String authToken;
    public String consumerKey;
}
