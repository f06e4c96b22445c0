package com.milavan.wireless.homepage.view.mvp.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * One ad of the pickup queue page, kept with all the fields the server sends: the page hands it
 * on whole to its template as the card's ad data.
 */
public class LineUpAdData extends JSONObject {
}
