/*
 * Data object for the language-list response; result is the LanguageChoseEntity list, null until
 * filled.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfLanguageListResponseData implements IMTOPDataObject {
    public List<LanguageChoseEntity> result;
}
