// Stand-in for the sign-in SDK's session (com.taobao.login4android.session.SessionManager).
package com.taobao.login4android.session;

public class SessionManager {
    private String sid;
    private String userId;
    private String nick;
    private String oneTimeToken;

    public synchronized void setSessionInfo(String sid, String userId, String nick) {
        this.sid = sid;
        this.userId = userId;
        this.nick = nick;
    }

    public synchronized void setOneTimeToken(String token) {
        this.oneTimeToken = token;
    }

    public synchronized void clearSessionInfo() {
        sid = null;
        userId = null;
        nick = null;
        oneTimeToken = null;
    }

    public synchronized boolean checkSessionValid() {
        return sid != null && userId != null;
    }

    public synchronized String getSid() { return sid; }

    public synchronized String getUserId() { return userId; }

    public synchronized String getNick() { return nick; }

    public synchronized String getOneTimeToken() { return oneTimeToken; }
}
