/*
 * Generic BaseOutDo whose getData returns its public data field unchanged.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopResponse<T> extends BaseOutDo {

	public T data;

	@Override
	public T getData() {
		return data;
	}

}
