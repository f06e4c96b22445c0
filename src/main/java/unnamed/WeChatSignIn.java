/*
 * Signs users in with WeChat through the OauthService of AliMemberSDK. create stores the app id
 * and secret as the OAuth config for the wechat site and remembers the app id, which a wrapped
 * token later carries as consumerKey. Both entry points save the activity in a static weak
 * reference and call signIn. signIn requests only an auth code and maps the OAuth result to the
 * listener's succeed, cancel or error callback.
 */
package unnamed;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthPlatformConfig;
import com.ali.user.open.oauth.OauthService;
import com.alibaba.fastjson.JSON;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.TokenModel;
import com.taobao.android.sns4android.e;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeChatSignIn extends e {

    public static String weixinLoginType = LoginType.ServerLoginType.LoginTypeWeixin.getType();
    /**
     * Static and weak, so the callbacks use the latest activity from any instance, and a finished
     * activity can still be collected.
     */
    private static WeakReference<Activity> activityRef;

    public static WeChatSignIn create(String appId, String secretId) {

        AppCredential appCredential;

        // Any Throwable while configuring is swallowed, so an instance is still returned. appid is
        // assigned before the config call and stays set even if that call fails.
        try {
            appCredential = new AppCredential();
            appid = appId;
            appCredential.appKey = appId;
            appCredential.appSecret = secretId;
            OauthPlatformConfig.setOauthConfig("wechat", appCredential);
        } catch (Throwable ignore) {
            //ignore
        }

        return new WeChatSignIn();
    }

    /**
     * Static, so the last create call decides the consumerKey for every instance.
     */
    protected static String appid;

    /**
     * Constructor method.
     */
    public WeChatSignIn() {
    }

    @Override
    public void z(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);

        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Weixin", "Btn_Login");
        // Passing true makes the listener receive the JSON-wrapped token rather than the bare auth
        // code.
        signIn(activity, this.a, true);
    }

    @Override
    public void a(Activity activity, SNSSignInListener signInListener) {
        activityRef = new WeakReference<Activity>(activity);
        // Passing false makes the listener receive the bare auth code.
        this.signIn(activity, signInListener, false);
    }

    /**
     * 微信授权
     *
     * @param activity       ui上下文
     * @param signInListener authCode回调
     * @param wrapToken      是否wrap token，true：返回json，token格式为{"authToken":"12321312","consumerKey":"wxid"},false：authCode
     */
    @SuppressWarnings("rawtypes")
    public void signIn(Activity activity, final SNSSignInListener signInListener, final boolean wrapToken) {

        // Without the OAuth service, the listener gets error 10012 and no OAuth request is made.
        // The message is read from the passed activity, so that activity must be non-null.
        if (null == AliMemberSDK.getService(OauthService.class)) {
            if (null != signInListener) {
                signInListener.onError(activity, weixinLoginType, 10012, activity.getString(R.string.aliuser_SNS_platform_auth_not_init_ucc));
            }
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("onlyAuthCode", "1");

        AliMemberSDK.getService(OauthService.class).oauth(activity, "wechat", param, new OauthCallback() {
            @Override
            public void onSuccess(String site, Map map) {
                af("ICBU_Page_Extent_Weixin", "T");
                if (signInListener != null) {
                    // If the result map has no authCode entry, the token is null, or the wrapped
                    // JSON holds a null authToken.
                    final String authToken = (String) map.get("authCode");
                    SNSSignInAccount snsSignInAccount = new SNSSignInAccount();

                    if (wrapToken) {
                        TokenModel tokenModel = new TokenModel();
                        tokenModel.authToken = authToken;
                        tokenModel.consumerKey = appid;
                        snsSignInAccount.token = JSON.toJSONString(tokenModel);
                    } else {
                        snsSignInAccount.token = authToken;
                    }

                    snsSignInAccount.snsType = weixinLoginType;

                    // Callbacks report the activity from the weak reference, not the one passed to
                    // signIn, and it may be null if it was collected.
                    signInListener.onSucceed(getActivity(), snsSignInAccount);
                }
            }

            @Override
            public void onFail(String site, int code, String message) {
                af("ICBU_Page_Extent_Weixin", "F");
                if (signInListener != null) {
                    // Code 404 is reported as a user cancel; every other failure code becomes
                    // error 702, with a message taken from the application context.
                    if (code == 404) {
                        signInListener.onCancel(getActivity(), weixinLoginType);
                    } else {
                        signInListener.onError(getActivity(), weixinLoginType, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
                    }
                }
            }
        });
    }

    public static Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
