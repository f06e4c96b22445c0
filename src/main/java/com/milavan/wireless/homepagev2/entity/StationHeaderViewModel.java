/*
 * Serializable header model that holds just a title and a description string.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

public class StationHeaderViewModel implements Serializable{
    public String title;
    public String desc;
}
