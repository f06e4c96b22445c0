/*
 * Title and subtitle text for a node of the decorator line.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageDecoratorLineNodeDTO implements Serializable, IMTOPDataObject {
    public String title;
    public String subtitle;
}
