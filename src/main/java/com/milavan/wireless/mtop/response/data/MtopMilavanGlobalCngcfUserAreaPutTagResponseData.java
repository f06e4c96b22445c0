/*
 * Payload holding one area record (areaVO) and one language record (languageVO), each null until
 * filled.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfUserAreaPutTagResponseData implements IMTOPDataObject {

    public AreaChoseEntity areaVO;

    public LanguageChoseEntity languageVO;
}
