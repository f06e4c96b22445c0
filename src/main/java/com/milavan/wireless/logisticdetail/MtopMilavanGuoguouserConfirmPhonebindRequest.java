/*
 * Request for the phone-bind confirmation call. It holds the API name, the version, and the
 * NEED_ECODE and NEED_SESSION flags. The caller sets mobile before sending.
 */
package com.milavan.wireless.logisticdetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserConfirmPhonebindRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguouser.confirm.phonebind";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String mobile = null;
}
