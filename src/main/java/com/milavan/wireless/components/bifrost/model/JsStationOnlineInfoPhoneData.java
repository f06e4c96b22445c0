/*
 * Dialog payload carrying only a list of phone number strings, plus whatever GuoguoDialogBaseDto
 * itself holds.
 */
package com.milavan.wireless.components.bifrost.model;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class JsStationOnlineInfoPhoneData extends GuoguoDialogBaseDto implements IMTOPDataObject {
    public List<String> phoneNumbers;
}
