/*
 * Search bar settings: a dynamic cell plus an integer scroll position and offset that act as show
 * thresholds.
 */
package com.milavan.wireless.homepagev2.entity;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageSearchBarItem implements Serializable, IMTOPDataObject {
    public int showWhenScrollPosition;
    public int showWhenScrollPositionOffset;

    public DynamicCellInfo item;
}
