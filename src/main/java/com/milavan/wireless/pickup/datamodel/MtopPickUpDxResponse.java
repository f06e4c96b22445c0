/*
 * Keeps the response body as an untyped fastjson JSONObject, so callers read its keys by name
 * themselves.
 */
package com.milavan.wireless.pickup.datamodel;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopPickUpDxResponse implements Serializable, IMTOPDataObject {

    public JSONObject model;

}
