/*
 * Payload of the verify-status response; result is false when unset.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserVerifyStatusData implements IMTOPDataObject {

    public boolean result;
}
