/*
 * Payload of the bind-card query, holding only the bindCardUrl string.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponseData implements IMTOPDataObject {
    public String bindCardUrl;
}
