/*
 * Response whose payload wraps the list of LanguageChoseEntity items; setData stores the payload
 * and the overridden getData returns it, which stays null until setData is called.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanGlobalCngcfLanguageListResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfLanguageListResponse extends BaseOutDo {

    private MtopMilavanGlobalCngcfLanguageListResponseData data;

    @Override
    public MtopMilavanGlobalCngcfLanguageListResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGlobalCngcfLanguageListResponseData data) {
        this.data = data;
    }
}
