/*
 * Serializable holder for the login channel string, with an enum that maps the accepted strings to
 * constants.
 */
package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/***
 *修改登录信息
 */
 public class LoginInfoEntity implements Serializable, IMTOPDataObject {
     public String channel; //	登录方式  	淘宝：taobao Alipay: alipay

    public enum LOGIN_CHANNERL{
        TAOBAO("taobao"),
        ALIPAY("alipay");

        LOGIN_CHANNERL(String desc) {
            this.desc = desc;
        }

        private String desc;

        /**
         * Scans the constants and matches desc exactly, so matching is case-sensitive; "Taobao",
         * "" or null all give null, and callers must handle that result.
         */
        public static LOGIN_CHANNERL get(String desc) {
            for(LOGIN_CHANNERL channel: LOGIN_CHANNERL.values()) {
                if(channel.desc.equals(desc)) {
                    return channel;
                }
            }
            return null;
        }
    }

}
