/*
 * Delete payload carrying one boolean result, false until assigned.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserUsualmobileDelResponseData implements IMTOPDataObject {
	public boolean result;
}
