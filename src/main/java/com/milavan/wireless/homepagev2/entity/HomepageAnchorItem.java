/*
 * Groups a list of anchor entries with their normal and selected text colours and an integer
 * scroll-position threshold.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageAnchorItem implements Serializable, IMTOPDataObject {
    public int showWhenScrollPosition;

    public List<HomepageAnchorEntity> data;

    public String normalTextColor;
    public String selectedTextColor;
}
