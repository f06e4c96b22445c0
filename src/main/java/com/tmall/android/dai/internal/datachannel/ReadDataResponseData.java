/*
 * Response payload; fastjson fills result and expiresIn from the JSON keys "result" and
 * "expires_in".
 */
package com.tmall.android.dai.internal.datachannel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReadDataResponseData implements Serializable, IMTOPDataObject {

    @JSONField(name = "result")
    public List<String> result;

    @JSONField(name = "expires_in")
    public long expiresIn;
}
