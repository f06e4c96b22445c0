/*
 * Payload for the show response, carrying a single public result string.
 */
package com.velrinix.wrieless.advertisenment.api.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoNbnetflowAdsShowResponseData implements IMTOPDataObject {
    public String result;
}
