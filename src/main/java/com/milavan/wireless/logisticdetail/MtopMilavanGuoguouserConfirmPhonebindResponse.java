/*
 * Response for the phone-bind call, whose data field is a BindPhoneRelationResult.
 */
package com.milavan.wireless.logisticdetail;

import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopMilavanGuoguouserConfirmPhonebindResponse extends MtopResponse<BindPhoneRelationResult> {
}
