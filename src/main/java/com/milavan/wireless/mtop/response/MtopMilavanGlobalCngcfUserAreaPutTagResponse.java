/*
 * Response whose payload pairs one AreaChoseEntity (areaVO) with one LanguageChoseEntity
 * (languageVO); setData stores it and the overridden getData returns it, null until set.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanGlobalCngcfUserAreaPutTagResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfUserAreaPutTagResponse extends BaseOutDo {
    private MtopMilavanGlobalCngcfUserAreaPutTagResponseData data;

    @Override
    public MtopMilavanGlobalCngcfUserAreaPutTagResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGlobalCngcfUserAreaPutTagResponseData data) {
        this.data = data;
    }
}
