package com.milavan.wireless.cnprefetch.parser.expr.login;

/** The signed-in user under both accounts, and one more value that the app leaves empty. */
public class LoginInfo {
    public final String taobaoId;
    public final String cnId;
    public final String cnNick;
    public final String taobaoNick;
    public final String extra;

    /**
     * Mind the argument order: taobaoId, cnId, then cnNick before taobaoNick. Ids and nicks are
     * not in the same account order.
     */
    public LoginInfo(String taobaoId, String cnId, String cnNick, String taobaoNick, String extra) {
        this.taobaoId = taobaoId;
        this.cnId = cnId;
        this.cnNick = cnNick;
        this.taobaoNick = taobaoNick;
        this.extra = extra;
    }
}
