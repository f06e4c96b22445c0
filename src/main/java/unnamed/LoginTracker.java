/*
 * Counts login-button clicks and sends a login_success tracking event, keeping its state in one
 * shared instance whose constructor registers it with the greenrobot EventBus. A LoginSuccessEvent
 * sends the report and then saves the home login type under a stored key. A HomeRefreshEvent marks
 * later logins as not first. Both load methods read that same key and parse it with different enum
 * types.
 */
package unnamed;

import com.milavan.wireless.components.event.HomeRefreshEvent;
import com.milavan.wireless.components.event.LoginSuccessEvent;
import com.milavan.wireless.homepage.view.widget.CnIntlLoginView;
import com.milavan.wireless.homepage.view.widget.HomePageLoginView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 登录功能相关统计
 */
public class LoginTracker {
    private HomePageLoginView.LOGIN_TYPE homeLoginType;
    private CnIntlLoginView.LOGIN_TYPE cnIntlLoginType;

    private int loginClickCount = 0;
    private boolean isFirstLogin = true;

    private long appStartTime = 0;

    private static LoginTracker instance;

    /**
     * Lazily creates the shared instance under the class lock. The constructor is also public and
     * every new instance registers itself, so an extra instance would also receive events.
     */
    public static synchronized LoginTracker getInstance() {
        if (instance == null) {
            instance = new LoginTracker();
        }
        return instance;
    }

    public void setHomeLoginType(HomePageLoginView.LOGIN_TYPE type) {
        loginClickCount++;
        homeLoginType = type;
    }


    public void setCnIntlLoginType(CnIntlLoginView.LOGIN_TYPE type) {
        loginClickCount++;
        cnIntlLoginType = type;
    }

    public LoginTracker() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Example of a first login: three clicks and recordAppStartTime called 40 s earlier give
     * is_first_login=true, login_click_number=3 and first_login_time=40000. Once logins are no
     * longer first, only is_first_login=false is sent. The click count resets after each report.
     */
    private void reportLoginSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_first_login", String.valueOf(isFirstLogin));
        if (isFirstLogin) {
            params.put("login_click_number", String.valueOf(loginClickCount));
            if (isFirstLogin && appStartTime != 0) {
                params.put("first_login_time", String.valueOf(System.currentTimeMillis() - appStartTime));
            }
        }
        TrackingUtil.sendFieldEventWithMap(PageNameConstants.PAGE_HOME, "login_success", params);
        loginClickCount = 0;
    }

    private void markNotFirstLogin() {
        isFirstLogin = false;
    }

    public void recordAppStartTime() {
        appStartTime = System.currentTimeMillis();
    }

    /**
     * The de.greenrobot EventBus delivers events to public methods named onEvent, chosen by
     * parameter type, so these names and signatures must stay.
     */
    public void onEvent(HomeRefreshEvent event) {
        markNotFirstLogin();
    }

    public void onEvent(LoginSuccessEvent event) {
        reportLoginSuccess();
        saveLastLoginType(homeLoginType);
    }

    private static final String LOGIN_TYPE_STR = "HOME_LAST_LOGIN_TYPE";

    public HomePageLoginView.LOGIN_TYPE loadHomeLastLoginType() {
        String loginTypeStr = SharedPreUtils.getInstance().getStringStorage(LOGIN_TYPE_STR);
        if (StringUtil.isEmpty(loginTypeStr)) {
            return null;
        }
        return HomePageLoginView.LOGIN_TYPE.get(loginTypeStr);
    }

    public CnIntlLoginView.LOGIN_TYPE loadCnIntlLastLoginType() {
        String loginTypeStr = SharedPreUtils.getInstance().getStringStorage(LOGIN_TYPE_STR);
        if (StringUtil.isEmpty(loginTypeStr)) {
            return null;
        }
        return CnIntlLoginView.LOGIN_TYPE.get(loginTypeStr);
    }

    /**
     * A null type is ignored, so the previously saved value stays.
     */
    public void saveLastLoginType(HomePageLoginView.LOGIN_TYPE loginType) {
        if (loginType != null) {
            SharedPreUtils.getInstance().saveStorage(LOGIN_TYPE_STR, loginType.getValue());
        }
    }

    public HomePageLoginView.LOGIN_TYPE getHomeLoginType() {
        return homeLoginType;
    }
}
