/*
 * Receives the offline identity values from the server: the key string, code length, refresh
 * period, expiry, user index and mobile. Its numeric fields have no initializers, so they stay 0
 * when unset, and GuoguoIdentityOfflineApi copies each field into an IdentityBean.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IdentityResult implements Serializable, IMTOPDataObject{

    /**
     * 用户身份ID
     */
    public long userIndex;

    /**
     * 最终密钥
     */
    public String finalKeyStr = "";

    /**
     * 动态码长度
     */
    public int totpTokenDigits;

    /**
     * 码刷新周期规则
     */
    public long identityOfflineCodeTotpPeriod;

    /**
     * 过期时间(时间戳)
     */
    public long expireTime;

    /**
     * 手机号
     */
    public String mobile;
}
