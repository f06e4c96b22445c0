/*
 * Holds only the background image URL for the close area of the order module.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageOrderCloseModuleEntity implements Serializable, IMTOPDataObject {
    public String backgroundUrl;
}
