/*
 * Rich label made of an ordered list of separately styled attributed nodes, plus a button mark
 * string.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GlobalPackageRichLabelItem implements Serializable, IMTOPDataObject {
    public ArrayList<GlobalPackageRichLabelItemAttribute> attributedNodes;
    public String buttonMark;
}
