/*
 * Request with no parameters whose endpoint name, version and two flags are public, non-static
 * fields, with both flags starting true.
 */
package com.milavan.wireless.relation.phone.manager.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetUserMobilesRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.global.uic.mobile.self.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
