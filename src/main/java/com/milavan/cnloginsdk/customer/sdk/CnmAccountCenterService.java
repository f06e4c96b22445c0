/*
 * Fetches an account-center page URL for changing the mobile number and opens it in
 * WebViewActivity. getAccountCenterUrl fills a request parameter from LoginConfig and the data
 * provider. It then passes that parameter to CnmUserInfoService.modifyMobileInner and handles the
 * reply in an anonymous callback.
 */
package com.milavan.cnloginsdk.customer.sdk;

import android.app.Activity;

import anet.channel.util.StringUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.milavan.cnloginsdk.config.LoginConfig;
import com.milavan.cnloginsdk.customer.x.domain.AccountCenterUrl;
import com.milavan.cnloginsdk.customer.x.domain.AccountCenterUrlRequestParam;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

public class CnmAccountCenterService {
    public static void getAccountCenterUrl(final Activity activity,final RpcCallback<AccountCenterUrl> callback) {
        AccountCenterUrlRequestParam data = new AccountCenterUrlRequestParam();
        data.setScene("changeMobile");
        data.setLocale(LoginConfig.getInstance().getLanguage());
        data.setAppKey(DataProviderFactory.getDataProvider().getAppkey());
        data.setFromSite(DataProviderFactory.getDataProvider().getSite());

        // The caller's callback runs only when no page is opened: on a null or failed response, or
        // on a success with no data or a blank H5 URL. On the opening path it is never invoked.
        CnmUserInfoService.modifyMobileInner(data, new RpcCallback<AccountCenterUrl>() {
            @Override
            public void onCompletion(ResponseResult<AccountCenterUrl> responseResult) {
                if (responseResult!=null&&responseResult.isSuccess()){
                    // This data is the response payload, separate from the request parameter of
                    // the same name outside the callback.
                    AccountCenterUrl data = responseResult.getData();
                    if (data!=null&& StringUtils.isNotBlank(data.getH5Url())) {
                        WebViewActivity.openUrl(activity, data.getH5Url(), "修改手機號");
                    } else {
                        callback.onCompletion(responseResult);
                    }
                }else {
                    callback.onCompletion(responseResult);
                }

            }
        });

    }
}
