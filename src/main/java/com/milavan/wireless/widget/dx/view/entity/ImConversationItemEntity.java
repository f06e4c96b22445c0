/*
 * Serializable MTOP data holder for a conversation item: a type string, bizData to render, and an
 * optional template protocol.
 */
package com.milavan.wireless.widget.dx.view.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImConversationItemEntity implements Serializable, IMTOPDataObject {
    public String type;
    public JSONObject bizData;
    public ImDxProtocol protocol;
}
