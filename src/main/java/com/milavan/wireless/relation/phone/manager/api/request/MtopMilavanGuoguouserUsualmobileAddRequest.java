/*
 * Request for the usual-mobile add endpoint at version 1.0, with countryCode, mobile and
 * checkCode, each null until set. The V2 class shares this endpoint name at version 1.1 and adds
 * userRemark. The name, version and flags are per-instance defaults.
 */
package com.milavan.wireless.relation.phone.manager.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
* MTOP Request定义
*/
public class MtopMilavanGuoguouserUsualmobileAddRequest implements IMTOPDataObject
{
private String API_NAME = "mtop.milavan.global.uic.usualmobile.add.cn";
private String VERSION = "1.0";
private boolean NEED_ECODE = true;
private boolean NEED_SESSION = true;

	private String countryCode = null;
	public void setCountryCode(String countryCode) {
				this.countryCode = countryCode;
	}
	public String getCountryCode() {
			return this.countryCode;
	}
	private String mobile = null;
	public void setMobile(String mobile) {
				this.mobile = mobile;
	}
	public String getMobile() {
			return this.mobile;
	}
	/**
	 * checkCode gets no validation here; an unset value stays null.
	 */
	private String checkCode = null;
	public void setCheckCode(String checkCode) {
				this.checkCode = checkCode;
	}
	public String getCheckCode() {
			return this.checkCode;
	}


	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * Changes the endpoint name on this object only; the default remains for new instances.
	 */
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

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}


}
