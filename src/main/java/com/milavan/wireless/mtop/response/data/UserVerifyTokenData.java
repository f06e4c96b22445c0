/*
 * Payload of the verify-token response; result is one string, null when unset.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserVerifyTokenData implements IMTOPDataObject {

    public String result;

}
