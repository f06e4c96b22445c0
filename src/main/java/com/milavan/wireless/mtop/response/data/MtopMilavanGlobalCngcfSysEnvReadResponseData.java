/*
 * Payload of the environment read response: result lists PreEnvTagEntity items, null until filled.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfSysEnvReadResponseData implements IMTOPDataObject {
    public List<PreEnvTagEntity> result;
}
