/*
 * Page-level wrapper that holds just the background colour entry.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

public class HomepagePageEntity implements Serializable {
    public HomepagePageBackgroundEntity background;
}
