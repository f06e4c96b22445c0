/*
 * Package alert dialog payload on top of GuoguoDialogBaseDto: a title, a subtitle, package items
 * as PackageAlertItemData and buttons as PackageAlertButtonData.
 */
package com.milavan.wireless.components.bifrost.model;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class JsPackageAlertData extends GuoguoDialogBaseDto implements IMTOPDataObject {
    public String title;
    public String subTitle;
    public ArrayList<PackageAlertItemData> packageList;
    public List<PackageAlertButtonData> buttonList;
}
