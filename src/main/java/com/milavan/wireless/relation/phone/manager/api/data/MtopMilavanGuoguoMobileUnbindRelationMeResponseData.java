/*
 * Unbind payload with one boolean result, false unless assigned.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoMobileUnbindRelationMeResponseData implements IMTOPDataObject {
	public boolean result;
}
