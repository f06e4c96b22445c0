/*
 * Mtop data object carrying a single jump URL string.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountRelationData implements IMTOPDataObject {
    public String jumpUrl;
}
