/*
 * Response for the mtop layer that carries one typed data payload, stored by setData and returned
 * by getData.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import com.milavan.wireless.relation.phone.manager.api.data.MtopMilavanGuoguoMobileBindAllUserResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoMobileBindAllUserResponse extends BaseOutDo {
    private MtopMilavanGuoguoMobileBindAllUserResponseData data;

    /**
     * Narrows the return type of BaseOutDo's getData so that PhoneManagerFragment can read
     * getData().result without a cast; it returns null until setData is called.
     */
    @Override
    public MtopMilavanGuoguoMobileBindAllUserResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguoMobileBindAllUserResponseData data) {
        this.data = data;
    }
}
