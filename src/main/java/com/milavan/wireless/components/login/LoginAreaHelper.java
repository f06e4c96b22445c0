package com.milavan.wireless.components.login;

import com.milavan.wireless.components.login.request.UpdateSiteRequest;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

/**
 * Tells the server which area (site) the user moved to; the reply goes to the listener, if any.
 */
public class LoginAreaHelper {

    /**
     * Returns at once; any answer comes later through the listener, which may be null. Type and
     * areaCode are sent as given.
     */
    public static void updateSite(String type, String areaCode, IRemoteBaseListener listener) {
        UpdateSiteRequest request = new UpdateSiteRequest();
        request.type = type;
        request.areaCode = areaCode;
        MtopProxy.send(request, listener);
    }
}
