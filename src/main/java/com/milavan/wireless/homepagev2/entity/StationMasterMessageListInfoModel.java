/*
 * Serializable wrapper around a list of dynamic cell infos that make up a message list.
 */
package com.milavan.wireless.homepagev2.entity;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.io.Serializable;
import java.util.List;

public class StationMasterMessageListInfoModel implements Serializable {
    public List<DynamicCellInfo> listData;
}
