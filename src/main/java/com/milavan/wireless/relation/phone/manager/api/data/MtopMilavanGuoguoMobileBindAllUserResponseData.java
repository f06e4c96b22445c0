/*
 * Payload holding MainPhoneBindOther entries in result, which stays null when nothing is assigned.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import com.milavan.cnintl.dto.relation.MainPhoneBindOther;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoMobileBindAllUserResponseData implements IMTOPDataObject {

	public List<MainPhoneBindOther> result;

}
