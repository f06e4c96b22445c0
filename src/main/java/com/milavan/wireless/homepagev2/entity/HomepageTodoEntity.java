/*
 * To-do module payload with a list of to-do items and module-level exposure, close and click
 * tracking params.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageTodoEntity implements Serializable, IMTOPDataObject {
    public JSONObject exposeEventParam;
    public JSONObject closeEventParam;
    public JSONObject clickEventParam;
    public List<HomepageTodoItemEntity> listData;
}
