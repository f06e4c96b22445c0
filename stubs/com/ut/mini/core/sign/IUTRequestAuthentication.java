// Stand-in for UT's request signer (com.ut.mini.core.sign.IUTRequestAuthentication).
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
