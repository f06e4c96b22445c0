/*
 * Pull payload holding a list of raw fastjson JSONObject entries, which the caller has to map to
 * models.
 */
package com.milavan.wireless.popup.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfPoplayerPullResponseData implements IMTOPDataObject{

    public List<JSONObject> result;

}
