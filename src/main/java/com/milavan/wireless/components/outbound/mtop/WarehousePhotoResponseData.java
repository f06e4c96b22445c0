/*
 * Payload of the photo response, read through public fields. OutboundPhotoDialog sizes its dot row
 * from photoList and passes the whole object to its adapter, and noticeVO holds a nested
 * WarehousePhotoSettingData.
 */
package com.milavan.wireless.components.outbound.mtop;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WarehousePhotoResponseData implements IMTOPDataObject {
    public String mailNo;

    public String photoTitle;

    public List<String> photoList;

    public String takePhotoTime;

    public String lpOrderCode;

    public String logisticsCode;

    public String displayWeight;

    public String displayVolume;

    public WarehousePhotoSettingData noticeVO;
}
