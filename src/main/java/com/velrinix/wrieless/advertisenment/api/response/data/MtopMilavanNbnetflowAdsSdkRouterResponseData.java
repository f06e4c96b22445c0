/*
 * Payload for the sdk router response; an IMTOPDataObject with no fields.
 */
package com.velrinix.wrieless.advertisenment.api.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbnetflowAdsSdkRouterResponseData implements IMTOPDataObject {
}
