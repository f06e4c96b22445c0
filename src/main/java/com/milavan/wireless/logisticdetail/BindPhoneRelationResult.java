/*
 * Data of the phone-bind reply: a single flag, true or false.
 */
package com.milavan.wireless.logisticdetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BindPhoneRelationResult implements IMTOPDataObject {
    public boolean result;
}
