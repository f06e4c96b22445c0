/*
 * Request for the unbind-check endpoint with four parameters, verifyToken, unbindUserId, mobile
 * and countryCode, each null until set. It has the plain unbind request's parameters plus
 * verifyToken, under a separate endpoint name ending in check.cn. Its name, version and flags are
 * per-instance defaults with accessors.
 */
package com.milavan.wireless.relation.phone.manager.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
* MTOP Request定义
*/
public class MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest implements IMTOPDataObject
{
private String API_NAME = "mtop.milavan.global.uic.mobile.unbind.relation.me.check.cn";
private String VERSION = "1.0";
private boolean NEED_ECODE = true;
private boolean NEED_SESSION = true;

	private String verifyToken = null;
	public void setVerifyToken(String verifyToken) {
				this.verifyToken = verifyToken;
	}
	public String getVerifyToken() {
			return this.verifyToken;
	}
	/**
	 * unbindUserId, mobile and countryCode use the same getter and setter names as on the unbind
	 * request, so values can be copied across field by field.
	 */
	private String unbindUserId = null;
	public void setUnbindUserId(String unbindUserId) {
				this.unbindUserId = unbindUserId;
	}
	public String getUnbindUserId() {
			return this.unbindUserId;
	}
	private String mobile = null;
	public void setMobile(String mobile) {
				this.mobile = mobile;
	}
	public String getMobile() {
			return this.mobile;
	}
	private String countryCode = null;
	public void setCountryCode(String countryCode) {
				this.countryCode = countryCode;
	}
	public String getCountryCode() {
			return this.countryCode;
	}


	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	/**
	 * Like the other setters, this changes only this object.
	 */
	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}


}
