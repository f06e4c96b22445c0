package com.milavan.cnloginsdk.config;

import com.taobao.tao.remotebusiness.login.IRemoteLogin;

/**
 * The login that mtop calls when a request needs a session, for the milavan and the base site.
 */
public abstract class RemoteLoginHandler implements IRemoteLogin {
}
