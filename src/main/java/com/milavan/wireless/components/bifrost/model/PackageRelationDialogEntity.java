/*
 * Dialog payload with a title, a subtitle and a list of PackageRelationDialogItemEntity rows.
 */
package com.milavan.wireless.components.bifrost.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageRelationDialogEntity implements IMTOPDataObject {
    public String title; //弹窗标题
    public String subTitle; //副标题
    public List<PackageRelationDialogItemEntity> infoList;
}
