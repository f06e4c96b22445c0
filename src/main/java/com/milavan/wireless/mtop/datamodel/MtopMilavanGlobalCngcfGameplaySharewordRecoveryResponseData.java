/*
 * Mtop data object carrying a single short share URL string.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfGameplaySharewordRecoveryResponseData implements IMTOPDataObject {
    public String shareShortUrl;
}
