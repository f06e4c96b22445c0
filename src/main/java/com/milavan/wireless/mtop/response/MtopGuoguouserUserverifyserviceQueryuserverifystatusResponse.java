/*
 * Binds the generic response wrapper to UserVerifyStatusData, so getData returns a payload holding
 * one boolean result.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.UserVerifyStatusData;

public class MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse extends MtopResponse<UserVerifyStatusData> {
}
