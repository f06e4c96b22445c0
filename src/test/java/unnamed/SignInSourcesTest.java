package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sns4android.SNSSignInListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The WeChat and Huawei sign-in sources: with no platform service present (as here) each reports the
 * error its code names; once a Huawei service signs in, its access token reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInSourcesTest {
    /**
     * Each callback is written as one line, so the order and arguments of the calls can be
     * compared as text.
     */
    private final List<String> heard = new ArrayList<>();
    private final SNSSignInListener listener = new SNSSignInListener() {
        @Override
        public void onSucceed(Activity activity, SNSSignInAccount account) {
            heard.add("ok " + account.snsType + " " + account.token);
        }

        @Override
        public void onError(Activity activity, String snsType, int code, String message) {
            heard.add("error " + snsType + " " + code + " " + message);
        }

        @Override
        public void onCancel(Activity activity, String snsType) {
            heard.add("cancel " + snsType);
        }
    };

    @Test
    public void withoutThePlatformServicesBothReportErrorsAndASignedInHuaweiAccountHandsOnItsToken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Neither platform service is registered yet, so each sign-in ends in onError.
        WeChatSignIn.create("wx-app", "wx-secret").signIn(activity, listener, true);
        HuaweiSignIn.create().a(activity, listener);

        // The errors arrive in call order, WeChat first and then Huawei.
        assertEquals("error weixin 10012 This sign-in is not available now", heard.get(0));
        assertEquals("error huawei 702 Network error", heard.get(1));

        // Drops the two errors so that only what follows the registration is checked.
        heard.clear();
        // This service answers at once with a map whose "accessToken" becomes the token of the
        // account passed to onSucceed.
        ServiceFactory.registerService(HuaweiService.class,
                (a, callback) -> callback.onSuccess(Collections.singletonMap("accessToken", "hw-token")));

        HuaweiSignIn.create().a(activity, listener);

        assertEquals(Collections.singletonList("ok huawei hw-token"), heard);
    }
}
