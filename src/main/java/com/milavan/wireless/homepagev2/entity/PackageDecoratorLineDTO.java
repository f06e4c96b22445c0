/*
 * Line decoration data with point, previous and group colours, node and end flags, a node icon
 * with its title info, and tag icon strings.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageDecoratorLineDTO implements Serializable, IMTOPDataObject {
    public String pointColor;
    public String preColor;
    public String groupColor;
    public boolean isNode;
    public boolean isEnd;
    public String nodeIcon;
    public PackageDecoratorLineNodeDTO nodeInfo;
    public ArrayList<String> tagIconList;
}
