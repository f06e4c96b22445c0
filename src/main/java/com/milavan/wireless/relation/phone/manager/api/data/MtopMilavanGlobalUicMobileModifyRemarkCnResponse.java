/*
 * Response wrapper for the remark-modify call that stores its typed payload and returns it from
 * getData.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import mtopsdk.mtop.domain.BaseOutDo;

/**
* MTOP Response定义
*/
public class MtopMilavanGlobalUicMobileModifyRemarkCnResponse extends BaseOutDo {

	private MtopMilavanGlobalUicMobileModifyRemarkCnResponseData data;

	public void setData(MtopMilavanGlobalUicMobileModifyRemarkCnResponseData data) {
		this.data = data;
	}

	/**
	 * Narrows BaseOutDo's getData to the concrete payload type, so callers need no cast; it
	 * returns null until setData runs.
	 */
	@Override
	public MtopMilavanGlobalUicMobileModifyRemarkCnResponseData getData() {
		return this.data;
	}
}
