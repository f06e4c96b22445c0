/*
 * Response whose payload lists PreEnvTagEntity items, each an environment tag with owner and name;
 * setData stores the payload and the overridden getData returns it.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanGlobalCngcfSysEnvReadResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfSysEnvReadResponse extends BaseOutDo {
    private MtopMilavanGlobalCngcfSysEnvReadResponseData data;

    @Override
    public MtopMilavanGlobalCngcfSysEnvReadResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGlobalCngcfSysEnvReadResponseData data) {
        this.data = data;
    }
}
