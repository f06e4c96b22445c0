/*
 * Binding payload with one boolean result, which defaults to false.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserMobileBindingResponseData implements IMTOPDataObject {
	public boolean result;
}
