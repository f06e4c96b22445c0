/*
 * Boolean result payload for the unbind check, false until assigned.
 */
package com.milavan.wireless.relation.phone.manager.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoMobileUnbindRelationMeCheckResponseData implements IMTOPDataObject {
	public boolean result;
}
