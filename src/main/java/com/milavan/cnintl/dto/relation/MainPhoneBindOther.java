/*
 * Serializable record of a user nick, user id and integer bind type.
 */
package com.milavan.cnintl.dto.relation;

import java.io.Serializable;

public class MainPhoneBindOther implements Serializable{
    public String userNick;
    public String userId;
    public int bindType;
}
