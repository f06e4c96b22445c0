/*
 * Four public string fields, carried as the noticeVO field of WarehousePhotoResponseData.
 */
package com.milavan.wireless.components.outbound.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WarehousePhotoSettingData implements IMTOPDataObject {/**
 * icon,text,actionText,url
 */

public String icon;

public String text;

public String actionText;

public String url;

}
