// Stand-in for the mtop SDK's login context (com.taobao.tao.remotebusiness.login, obfuscated name c).
package com.taobao.tao.remotebusiness.login;

public class c {
    public String sid;
    public String userId;
    public String nickname;
}
