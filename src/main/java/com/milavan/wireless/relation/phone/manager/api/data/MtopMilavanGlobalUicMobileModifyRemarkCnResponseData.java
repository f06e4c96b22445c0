/*
 * Remark-modify payload with a single boolean result, false unless assigned.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalUicMobileModifyRemarkCnResponseData implements IMTOPDataObject {
	public boolean result;
}
