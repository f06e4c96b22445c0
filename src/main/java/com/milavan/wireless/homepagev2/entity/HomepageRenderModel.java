/*
 * Top-level homepage render payload that holds the page settings, the float bar and the list of
 * dynamic cell items.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;
import java.util.List;

public class HomepageRenderModel implements Serializable {
    public HomepagePageEntity page;
    public HomepageFloatBarEntity floatBar;
    public List<PackageETADynamicDTO> items;
}
