/*
 * Serializable data holder for one annotation on a package, with public fields read and written
 * directly.
 */
package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AnnotationInfoEntity implements Serializable,IMTOPDataObject {

    public String remark; //	标注说明
    public String packageId; //	标注包裹ID
    public String cpCode; //	快递公司编码
    public String mailNo; //	运单号
    public String orderCode; //	淘宝主订单号

}
