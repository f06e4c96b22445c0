package com.milavan.wireless.identity_code.response;

import com.milavan.wireless.identity_code.entity.IdentityCodeData;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * Answer of mtop.milavan.global.app.pickup.identity.code.get: its data is the identity code.
 */
public class MtopMilavanGlobalAppPickupIdentityCodeGetResponse extends MtopResponse<IdentityCodeData> {
}
