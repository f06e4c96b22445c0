/*
 * Routes a navigation request to a native page, an H5 webview or nowhere, based on a navtype
 * parameter or on substrings of the URL. jumpPage reads navtype from the URL query through
 * CNWXUrlParamUtil.saxURLRequest. openNative and openH5Url instead take a JSON-like parameter
 * string parsed by saxParam, and every parsed pair is copied into a Bundle of string extras. Most
 * launches ask for request code 10009 through the Nav builder, while those handed to WXNavhelper
 * use its own code. openUrl reads url, params and navtype from a JSON object and falls back to
 * inspecting the URL when navtype is absent.
 */
package com.milavan.android.cnweexsdk.weex.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.nav.Nav;
import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.android.cnweexsdk.util.WXNavhelper;

import java.util.Map;
import java.util.Set;

public class CNWXUrlJump {
    /**
     * 打开原生页面, 参数以Bundle传递
     *
     * @param url    请求的Url
     * @param params 请求的参数
     */
    public static void openNative(String url, String params, Context context) {
        // With no parameters, the native page opens without extras and without a request code.
        if (TextUtils.isEmpty(params)) {
            Nav.from(context).toUri(url);
        } else {
            Map<String, String> param = CNWXUrlParamUtil.saxParam(params);
            // saxParam returns an empty map for input such as "{}", and that case is treated like
            // having no parameters.
            if (param.isEmpty()) {//容错
                Nav.from(context).toUri(url);
            } else {
                Bundle bundle = new Bundle();
                Set<Map.Entry<String, String>> entry = param.entrySet();
                for (Map.Entry<String, String> item : entry) {
                    bundle.putString(item.getKey(), item.getValue());
                }
                Nav.from(context).withExtras(bundle).forResult(10009).toUri(url);
            }
        }
    }

    /**
     * 打开H5页面, 参数以Bundle传递
     *
     * @param url    请求的Url
     * @param params 请求的参数
     */
    public static void openH5Url(String url, String params, Context context) {
        if (TextUtils.isEmpty(params)) {
            // With no parameters, WXNavhelper handles the launch using its own webview route and
            // request code.
            WXNavhelper.gotoWVWebViewForResult(context, url);
        } else {
            Map<String, String> param = CNWXUrlParamUtil.saxParam(params);
            if (param.isEmpty()) {//容错
                WXNavhelper.gotoWVWebViewForResult(context, url);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(CNWXConstant.WEEX_URL_KEY, url);
                Set<Map.Entry<String, String>> entry = param.entrySet();
                for (Map.Entry<String, String> item : entry) {
                    bundle.putString(item.getKey(), item.getValue());
                }
                // Here the URL travels as an extra under WEEX_URL_KEY to the fixed webapp route; a
                // parameter key equal to WEEX_URL_KEY would overwrite it, because parameters are
                // put later.
                Nav.from(context).withExtras(bundle).forResult(10009).toUri("webapp://go/windvane_go");
            }
        }
    }

    /**
     * 跳转URL
     *
     * @param url 请求的Url
     */
    public static void jumpPage(String url, Context context) {
        // url must not be null: saxURLRequest tolerates null, but url.contains below would throw.
        Map<String, String> param = CNWXUrlParamUtil.saxURLRequest(url);
        String navtype = param.get("navtype");
        // Without navtype the page type is guessed from the URL. One containing
        // WEEX_HTML_WILDCARD_KEY goes to the webview, one containing WEEX_WEEX_WILDCARD_KEY is
        // ignored, and anything else opens natively.
        if (TextUtils.isEmpty(navtype)) {
            if (url.contains(CNWXConstant.WEEX_HTML_WILDCARD_KEY)) {//包含html .则为h5页面
                WXNavhelper.gotoWVWebViewForResult(context, url);
            } else if (!url.contains(CNWXConstant.WEEX_WEEX_WILDCARD_KEY)) {//不打开包含weex的页面
                jumpNative(url, param, context);
            }
        } else if (navtype.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {//原生的页面
            jumpNative(url, param, context);
        } else if (navtype.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {//h5页面
            WXNavhelper.gotoWVWebViewForResult(context, url);
        } else if (navtype.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {//weex页面由前端处理
        }
    }

    /**
     * 跳转原生页面
     *
     * @param url     url
     * @param param   参数
     * @param context 跳转上下文
     */
    public static void jumpNative(String url, Map<String, String> param, Context context) {
        // Everything from the first WEEX_PARAM_WILDCARD_KEY onward is dropped from the route,
        // since the parsed values already travel in the Bundle.
        if (url.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {//截取？前面的
            url = url.substring(0, url.indexOf(CNWXConstant.WEEX_PARAM_WILDCARD_KEY));
        }
        Bundle bundle = new Bundle();
        Set<Map.Entry<String, String>> entry = param.entrySet();
        for (Map.Entry<String, String> item : entry) {
            bundle.putString(item.getKey(), item.getValue());
        }
        Nav.from(context)
                .withExtras(bundle).forResult(10009).toUri(url);
    }

    /**
     * 按参数中的跳转类型打开页面
     *
     * @param context    上下文
     * @param paramsJson 参数
     */
    private void openUrl(Context context, String paramsJson, WVCallBackContext callback) {
        if (!TextUtils.isEmpty(paramsJson)) {
            String url = "";
            String params = "";
            String navType = "";
            try {
                // A parse failure is swallowed and leaves url empty, so the method returns below.
                // A missing key makes getString return null, which the isEmpty checks treat like
                // empty.
                JSONObject json = JSON.parseObject(paramsJson);
                url = json.getString(CNWXConstant.WEEX_LOADING_URL);
                params = json.getString(CNWXConstant.WEEX_LOADING_PARAM);
                navType = json.getString("navtype");
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(url)) {
                return;
            }

            // In this branch the parameters come from running saxURLRequest over the raw
            // paramsJson text. The H5 check also tests paramsJson, while the weex check tests url.
            if (TextUtils.isEmpty(navType) && !TextUtils.isEmpty(url)) {//未指定跳转类型, 按URL解析
                Map<String, String> param = CNWXUrlParamUtil.saxURLRequest(paramsJson);
                String paramsJsonNavType = param.get(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY);
                if (TextUtils.isEmpty(paramsJsonNavType)) {
                    if (paramsJson.contains(CNWXConstant.WEEX_HTML_WILDCARD_KEY)) {//包含html .则为h5页面
                        openH5(url, context);
                    } else if (!url.contains(CNWXConstant.WEEX_WEEX_WILDCARD_KEY)) {//不打开包含weex的页面
                        jumpNative(url, param, context);
                    }
                } else if (paramsJsonNavType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {//原生的页面
                    jumpNative(url, param, context);
                } else if (paramsJsonNavType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {//h5页面
                    openH5(url, context);
                } else if (paramsJsonNavType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {//weex页面由前端处理
                }

            } else {
                if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {//原生的页面
                    openNative(url, params, context);
                } else if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {//h5页面
                    openH5(url, context);
                } else if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {//weex页面由前端处理
                } else if (url.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {//参数中是否包含有跳转类型
                    // navtype is looked up in the URL's own query through Uri; any other value, or
                    // none at all, ends in openNative.
                    String navTypeStr = Uri.parse(url).getQueryParameter("navtype");
                    if (!TextUtils.isEmpty(navTypeStr) && navTypeStr.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                        openH5(url, context);
                    } else if (!TextUtils.isEmpty(navTypeStr) && navTypeStr.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                        //weex页面由前端处理
                    } else {//最后原生路由
                        openNative(url, params, context);
                    }
                }
            }
        }
    }

    /**
     * 启动H5
     *
     * @param url     url
     * @param context 上下文
     */
    private void openH5(String url, Context context) {
        // setPackage limits resolution to the named app. The target address goes in the url extra,
        // while the data URI is the fixed webview route. context must be an Activity because of
        // the cast on the last line.
        Intent coreIntent = new Intent(Intent.ACTION_VIEW);
        coreIntent.setPackage("com.milavan.wireless");
        coreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreIntent.putExtra("url", url);
        coreIntent.setData(Uri.parse("http://webview.example/windvane_go"));
        ((Activity) context).startActivityForResult(coreIntent, 10009);
    }

}
