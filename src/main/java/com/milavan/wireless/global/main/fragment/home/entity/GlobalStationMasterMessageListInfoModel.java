/*
 * Serializable wrapper around a list of DynamicCellInfo cells, kept in order.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.io.Serializable;
import java.util.List;

public class GlobalStationMasterMessageListInfoModel implements Serializable {
    public List<DynamicCellInfo> listData;
}
