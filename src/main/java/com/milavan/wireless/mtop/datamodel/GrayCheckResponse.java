/*
 * Mtop data object whose only content is a boolean result flag.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrayCheckResponse implements IMTOPDataObject {
    public boolean result;
}
