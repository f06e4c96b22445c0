/*
 * Request for the remark-modify endpoint carrying userRemark, countryCode and mobile, each null
 * until its setter runs. The endpoint name, version and two flags are private instance fields with
 * defaults and plain accessors, so changing them on one instance leaves every other instance at
 * the defaults.
 */
package com.milavan.wireless.relation.phone.manager.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
* MTOP Request定义
*/
public class MtopMilavanGlobalUicMobileModifyRemarkCnRequest implements IMTOPDataObject
{
/**
 * The defaults are version 1.0 with both flags true; only the matching setters change them.
 */
private String API_NAME = "mtop.milavan.global.uic.mobile.modify.remark.cn";
private String VERSION = "1.0";
private boolean NEED_ECODE = true;
private boolean NEED_SESSION = true;

	private String userRemark = null;
	public void setUserRemark(String userRemark) {
				this.userRemark = userRemark;
	}
	public String getUserRemark() {
			return this.userRemark;
	}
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
	 * The accessors from here on expose the fixed fields under their upper-case names, such as
	 * isNEED_SESSION for a boolean flag.
	 */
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

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}


}
