/*
 * Binds the generic response wrapper to UserVerifyTokenData, whose payload is one string result.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.UserVerifyTokenData;

public class MtopGuoguouserUserverifyserviceUserverifytokenResponse extends MtopResponse<UserVerifyTokenData> {
}
