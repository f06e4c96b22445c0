/*
 * Dialog payload on top of GuoguoDialogBaseDto: a close icon, a dialog title, a description, a
 * list of JsStationOnlineInfoContentData blocks and the bottom button string.
 */
package com.milavan.wireless.components.bifrost.model;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class JsStationOnlineInfoData extends GuoguoDialogBaseDto implements IMTOPDataObject {
    public String closeIcon;
    public String dialogTitle;
    public String contentDesc;
    public List<JsStationOnlineInfoContentData> contentList;
    public String bottomButton;
}
