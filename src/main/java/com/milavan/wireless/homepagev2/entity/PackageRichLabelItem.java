/*
 * Button mark plus an ordered list of attributed nodes, whose fields set each fragment's text,
 * source and style.
 */
package com.milavan.wireless.homepagev2.entity;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageRichLabelItem implements Serializable,IMTOPDataObject  {
    public String buttonMark;
    public ArrayList<PackageRichLabelItemAttribute> attributedNodes;
}
