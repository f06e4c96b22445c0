/*
 * Serializable holder that carries one fastjson object of tap parameters for a click.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BifroestJsClickEntity implements Serializable, IMTOPDataObject {

    public JSONObject onTapParams;
}
