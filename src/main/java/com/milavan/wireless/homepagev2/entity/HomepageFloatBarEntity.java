/*
 * Float bar payload that extends BaseHomepageModel. It bundles a background colour string, a
 * start/end/arc colour background, a search bar item and an anchor group.
 */
package com.milavan.wireless.homepagev2.entity;

import com.milavan.wireless.data.dynamic.BaseHomepageModel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageFloatBarEntity extends BaseHomepageModel implements Serializable, IMTOPDataObject {
    public String backgroundColor;
    public HomepagePageBackgroundEntity background;
    public HomepageSearchBarItem searchBar;
    public HomepageAnchorItem packageAnchor;
}
