/*
 * Mutable public holder for an item-type count, starting at 0, and a last item type.
 */
package com.milavan.wireless.cubex.utils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CubeXLayoutBean implements IMTOPDataObject {
    public int itemTypeCount = 0;
    public String lastItemType = "";
}
