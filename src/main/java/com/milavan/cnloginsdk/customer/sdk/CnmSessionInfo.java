package com.milavan.cnloginsdk.customer.sdk;

import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import java.util.Map;

/**
 * Read access to the current member session; each getter answers null when nobody is logged in.
 */
public class CnmSessionInfo {

    /**
     * Each getter reads the session again, so two calls around a logout can disagree: an id from
     * one, null from the next.
     */
    public static String getSessionId() {
        SessionInfo session = LoginInfoContainer.getSessionInfo();
        return session == null ? null : session.getSessionId();
    }

    public static Long getCnAccountId() {
        SessionInfo session = LoginInfoContainer.getSessionInfo();
        return session == null ? null : session.getCnAccountId();
    }

    public static Map<String, Object> getExt() {
        SessionInfo session = LoginInfoContainer.getSessionInfo();
        return session == null ? null : session.getExt();
    }
}
