/*
 * Payload for the cnuser show response, carrying a single public result string.
 */
package com.velrinix.wrieless.advertisenment.api.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowCnuserAdsShowResponseData implements IMTOPDataObject {

    public String result;

}
