// Stand-in for the AliUser login SDK's web-page request (com.ali.user.mobile.model.UrlParam).
package com.ali.user.mobile.model;

public class UrlParam {
    public String url;
    public int requestCode;
}
