/*
 * Payload type for the mshow response; it declares no fields of its own.
 */
package com.velrinix.wrieless.advertisenment.api.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoNbnetflowAdsMshowResponseData implements IMTOPDataObject{

}
