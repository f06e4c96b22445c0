/*
 * Holds one nested response object; readers reach the item list through model, then dataList.
 */
package com.milavan.wireless.pickup.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCommonDxModel implements Serializable, IMTOPDataObject {
    public MtopCommonDxResponse model;
}
