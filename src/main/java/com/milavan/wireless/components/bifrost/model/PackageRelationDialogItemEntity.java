/*
 * One row of PackageRelationDialogEntity's infoList: an icon, two text lines, right-side text and
 * a jump URL for that side.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageRelationDialogItemEntity implements IMTOPDataObject {
    public String headerIcon; //主图标
    public String firstLineText; //上标题
    public String secondLineText; //下描述
    public String rightContent; //右侧文案
    public String jumpUrl; //右侧点击事件
}
