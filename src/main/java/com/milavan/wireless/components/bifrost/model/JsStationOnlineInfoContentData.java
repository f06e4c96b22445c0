/*
 * One entry in JsStationOnlineInfoData's contentList, holding a title and copy text; it extends
 * GuoguoDialogBaseDto like its container.
 */
package com.milavan.wireless.components.bifrost.model;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class JsStationOnlineInfoContentData extends GuoguoDialogBaseDto implements IMTOPDataObject {
    public String contentTitle;
    public String contentCopyWriting;
}
