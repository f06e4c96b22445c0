/*
 * Starts a Huawei account authorization through the HuaweiService found in ServiceFactory and
 * turns its callback into sign-in results reported to the listener held in a. On success it builds
 * an SNSSignInAccount with snsType "huawei" and the map's "accessToken" as token. On failure it
 * forwards the service's own code and message. If no service is registered, it reports code 702
 * with the network error string. Every report is skipped when a is null.
 */
package unnamed;

import android.app.Activity;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.e;

import java.util.Map;

// 华为账号登录
public class HuaweiSignIn extends e {
    public static String TAG = "login.Huawei";
    public String snsType = "huawei";

    private HuaweiSignIn() {
        ServiceFactory.getService(HuaweiService.class);
    }

    public static HuaweiSignIn create() {
        return new HuaweiSignIn();
    }

    @Override
    public void z(final Activity activity) {
        // The service is looked up again on the next line rather than kept in a local, so both
        // lookups must return the same non-null service.
        if (ServiceFactory.getService(HuaweiService.class) != null) {
            ServiceFactory.getService(HuaweiService.class).launchAuth(activity, new CommonDataCallback() {
                @Override
                public void onSuccess(Map<String, String> data) {
                    // A null data map produces no callback at all, neither success nor error, so
                    // the caller is left waiting.
                    if (data != null) {
                        SNSSignInAccount fbAccount = new SNSSignInAccount();
                        fbAccount.snsType = snsType;
                        // If the map has no "accessToken" entry, the token is null but onSucceed
                        // is still called.
                        fbAccount.token = data.get("accessToken");
                        if (a != null) {
                            a.onSucceed(activity, fbAccount);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (a != null) {
                        a.onError(activity, snsType, errorCode, errorMsg);
                    }
                }
            });
        } else {
            if (a != null) {
                a.onError(activity, snsType, 702, activity.getString(R.string.aliuser_network_error));
            }
        }
    }
}
