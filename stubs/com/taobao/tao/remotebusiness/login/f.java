// Stand-in for the mtop SDK's login registry (com.taobao.tao.remotebusiness.login, obfuscated name f):
// keeps the login implementation set for each Mtop instance.
package com.taobao.tao.remotebusiness.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

public class f {
    private static final Map<String, IRemoteLogin> LOGINS = new ConcurrentHashMap<>();

    public static void a(Mtop mtop, IRemoteLogin login) {
        if (mtop != null && login != null) {
            LOGINS.put(mtop.getInstanceId(), login);
        }
    }

    public static IRemoteLogin a(Mtop mtop) {
        return mtop == null ? null : LOGINS.get(mtop.getInstanceId());
    }
}
