/*
 * Order module payload with three item entries, for merged orders, package registration and house
 * info, plus a close area entry.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageOrderModuleEntity implements Serializable, IMTOPDataObject {
    public HomepageOrderModuleItemEntity mergeOrderInfo;
    public HomepageOrderModuleItemEntity registerPkgInfo;
    public HomepageOrderModuleItemEntity myhouseInfo;
    public HomepageOrderCloseModuleEntity closeAreaInfo;
}
