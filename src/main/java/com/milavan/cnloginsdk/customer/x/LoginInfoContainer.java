package com.milavan.cnloginsdk.customer.x;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;

/**
 * The member session as the login SDK's account state holds it.
 */
public class LoginInfoContainer {

    /** Null while no login result with a session id is held. */
    public static SessionInfo getSessionInfo() {
        SwitchCompanyResult info = AccountManager.getInstance().getCnLoginInfo();
        if (info == null || info.getSessionId() == null) {
            return null;
        }
        // Built anew on each call; setting its fields leaves the account state as it is, and a
        // later login is not seen in it.
        SessionInfo session = new SessionInfo();
        session.setSessionId(info.getSessionId());
        session.setRefreshToken(info.getRefreshToken());
        session.setCnAccountId(info.getCnAccountId());
        session.setEmployeeId(info.getEmployeeId());
        session.setExt(info.getExt());
        return session;
    }
}
