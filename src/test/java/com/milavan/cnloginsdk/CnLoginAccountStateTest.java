/*
 * Checks that the login SDK's account state and its stored copy agree, and that its cookie helpers
 * work. Full account info stored through SharePreUtil must, once loaded, be the info that the
 * AccountManager singleton reports. Login info set on the manager must be readable, and must be
 * partly stored, until clear empties it. CnLoginCookieUtils must read the domain and path out of
 * cookie strings and build a URL from them. The singleton and the stored preferences are shared by
 * every test and are reset after each one.
 */
package com.milavan.cnloginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CnCookieInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.utils.CnLoginCookieUtils;
import com.milavan.cnloginsdk.utils.SharePreUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login SDK's account state (job 4.1): stored full info, login info, logout, session cookies. */
@RunWith(RobolectricTestRunner.class)
public class CnLoginAccountStateTest {

    @After
    public void signedOut() {
        // The account state and its stored copy outlive the test: later tests start signed out.
        AccountManager.getInstance().clear();
        SharePreUtil.clearAll(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedFullInfoIsRestoredIntoTheAccountState() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored JSON holds one user and two employee entries, which the assertions below
        // expect to see as the user info and as two company infos, in stored order.
        SharePreUtil.setCnFullInfo(context, "{\"cnAccountWLUserInfo\":{\"loginId\":\"u-17\",\"nickName\":\"Ann\"},"
                + "\"cnAccountWLEmployeeInfos\":[{\"employeeId\":5,\"enterpriseName\":\"Depot A\"},"
                + "{\"employeeId\":6,\"enterpriseName\":\"Depot B\"}]}");

        // loadCnFullInfo is expected to return the parsed detail and also put it into the manager,
        // since the returned object is compared with the manager's own.
        CnAccountDetail detail = SharePreUtil.loadCnFullInfo(context);

        AccountManager accounts = AccountManager.getInstance();
        assertEquals(detail, accounts.getCnFullInfo());
        assertEquals("u-17", accounts.getCnUserInfo().getLoginId());
        assertEquals(2, accounts.getCnFullInfo().getCnCompanyInfos().size());
        // Index 1 is the second employee entry, so its enterprise name must be "Depot B".
        assertEquals("Depot B", accounts.getCnFullInfo().getCnCompanyInfos().get(1).getEnterpriseName());
    }

    @Test
    public void loginInfoIsKeptUntilLogoutClearsIt() {
        SwitchCompanyResult login = new SwitchCompanyResult();
        login.setSessionId("sid-1");
        login.setRefreshToken("tok-1");
        login.setCnAccountId(42L);
        login.setEmployeeId(7L);
        AccountManager accounts = AccountManager.getInstance();
        // setLoginInfo is expected to keep the session id and employee id in memory and to store
        // the account id, which is read back through SharePreUtil rather than through the manager.
        accounts.setLoginInfo(login);
        assertEquals("sid-1", accounts.getCnSid());
        assertEquals(Long.valueOf(7L), accounts.getCnEmployeeId());
        assertEquals(Long.valueOf(42L), SharePreUtil.getCnAccountId(RuntimeEnvironment.getApplication()));

        accounts.clear();
        // clear is expected to drop the session id and token from memory and the stored ids as
        // well.
        assertNull(accounts.getCnSid());
        assertNull(accounts.getCnToken());
        // Nothing stored: the account id reads 0 and the employee id -1 (SharePreUtil's defaults).
        assertEquals(Long.valueOf(0L), accounts.getCnAccountId());
        assertEquals(Long.valueOf(-1L), accounts.getCnEmployeeId());
    }

    @Test
    public void cookieDomainAndPathAreReadAfterASemicolonAndSpace() {
        CnCookieInfo spaced = CnLoginCookieUtils.parseCookie("domain=.parcel.example; path=/");
        assertEquals(".parcel.example", spaced.domain);
        assertEquals("/", spaced.path);
        assertEquals("http://parcel.example", CnLoginCookieUtils.buildCookieUrl(spaced));

        // Without spaces, in another order and with a bare "secure" flag, the attributes still
        // parse. A domain with no leading dot goes into the URL unchanged.
        CnCookieInfo tight = CnLoginCookieUtils.parseCookie("path=/m;domain=www.parcel.example;secure");
        assertEquals("/m", tight.path);
        assertEquals("http://www.parcel.example", CnLoginCookieUtils.buildCookieUrl(tight));
        // A null cookie string gives null rather than an empty info.
        assertNull(CnLoginCookieUtils.parseCookie(null));
    }

    @Test
    public void aCookieThatNamesNoDomainGivesNoUrl() {
        // A cookie string that has a path but no domain attribute must lead to a null URL.
        assertNull(CnLoginCookieUtils.buildCookieUrl(CnLoginCookieUtils.parseCookie("cnMobileSid=abc; path=/")));
    }
}
