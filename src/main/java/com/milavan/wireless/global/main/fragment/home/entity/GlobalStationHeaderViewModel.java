/*
 * Serializable pair of a title and a description for a station header view.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import java.io.Serializable;

public class GlobalStationHeaderViewModel implements Serializable {

    public String title;
    public String desc;
}
