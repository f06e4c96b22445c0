/*
 * Pairs one language record with one area record in a single data object.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AreaLanguageEntity implements IMTOPDataObject {
    /**
     * 语言对象
     */
    public LanguageChoseEntity languageInfo;
    /**
     * 地区对象
     */
    public AreaChoseEntity areaInfo;

}
