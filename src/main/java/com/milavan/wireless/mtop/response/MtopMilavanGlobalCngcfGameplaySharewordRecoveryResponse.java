/*
 * Response holding a MtopMilavanGlobalCngcfGameplaySharewordRecoveryResponseData payload read back
 * through getData; the field is public and has no setter, so whatever fills it writes the field
 * itself.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.MtopMilavanGlobalCngcfGameplaySharewordRecoveryResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfGameplaySharewordRecoveryResponse extends BaseOutDo {

    public MtopMilavanGlobalCngcfGameplaySharewordRecoveryResponseData data;

    @Override
    public MtopMilavanGlobalCngcfGameplaySharewordRecoveryResponseData getData() {
        return data;
    }

}
