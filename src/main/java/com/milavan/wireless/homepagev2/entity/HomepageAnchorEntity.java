/*
 * Serializable anchor entry with display text, a weight, start and end indices, an enable flag and
 * click tracking params.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageAnchorEntity implements Serializable, IMTOPDataObject {

    public String text;
    /**
     * A payload that omits weight leaves it at 1, because deserialisation starts from the field
     * initialiser.
     */
    public float weight = 1;

    public int startIndex;
    public int endIndex;

    public boolean enable;

    public JSONObject clickEventParams;
}
