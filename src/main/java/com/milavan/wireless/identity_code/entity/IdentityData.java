/*
 * Binds the generic response wrapper to IdentityResult so that its data field is typed. The
 * offline request names this class as the type to parse into.
 */
package com.milavan.wireless.identity_code.entity;

import com.milavan.wireless.mtop.response.MtopResponse;

public class IdentityData extends MtopResponse<IdentityResult> {
}
