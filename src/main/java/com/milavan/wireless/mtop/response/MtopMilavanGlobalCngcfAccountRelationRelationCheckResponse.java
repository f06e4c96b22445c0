/*
 * Response type that keeps an AccountRelationData payload in a private field; setData stores it
 * and the overridden BaseOutDo getData returns it, null until set.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.AccountRelationData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfAccountRelationRelationCheckResponse extends BaseOutDo {


    private AccountRelationData data;

    @Override
    public AccountRelationData getData() {
        return data;
    }

    public void setData(AccountRelationData data) {
        this.data = data;
    }



}
