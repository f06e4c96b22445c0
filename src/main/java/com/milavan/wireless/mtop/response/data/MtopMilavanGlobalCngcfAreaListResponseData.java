/*
 * Data object for the area-list response; result is the AreaChoseEntity list, null until filled.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfAreaListResponseData implements IMTOPDataObject {
    public List<AreaChoseEntity> result;
}
