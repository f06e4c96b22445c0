/*
 * Type-specific extras for a to-do entry, with the count kept as a String rather than a number.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageTodoItemFeatureEntity implements Serializable, IMTOPDataObject {
    public String numberStatus;   //处理数量
    public String stationName;    //所属驿站
}
