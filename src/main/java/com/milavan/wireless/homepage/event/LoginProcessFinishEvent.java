/*
 * Event that wraps one of three login-process results: login started, or login finished with or
 * without the guide shown.
 */
package com.milavan.wireless.homepage.event;

public class LoginProcessFinishEvent {

    private LoginProcessFinishResult result;

    public LoginProcessFinishEvent(LoginProcessFinishResult result) {
        this.result = result;
    }

    public enum LoginProcessFinishResult {
        LOGIN_START,
        LOGIN_FINISH_SHOW_GUIDE,
        LOGIN_FINISH_NOT_SHOW_GUIDE,
    }
}
