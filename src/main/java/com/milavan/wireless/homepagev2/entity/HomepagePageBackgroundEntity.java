/*
 * Three colour strings that describe a page background: a start colour, an end colour and an arc
 * colour.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepagePageBackgroundEntity implements Serializable, IMTOPDataObject {
    public String startColor;
    public String endColor;
    public String arcColor;
}
