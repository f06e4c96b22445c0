/*
 * One permission record with signer id and nick, sign date and record id; package-private, so
 * reachable only within this package.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

class Guoguo24hStationPermissionResponseData implements IMTOPDataObject, Serializable{
    public Long signerId;
    public String signerNick;
    public String signDate;
    public Long id;
}
