package com.milavan.wireless.components.login;

import com.milavan.wireless.components.login.request.UpdateLanguageRequest;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

/**
 * Tells the server which language the user picked; the reply goes to the listener, if any.
 */
public class LanguageUpdateHelper {

    /**
     * Returns at once; any answer comes later through the listener, which may be null. Type and
     * langCode are sent as given.
     */
    public static void updateLanguage(String type, String langCode, IRemoteBaseListener listener) {
        UpdateLanguageRequest request = new UpdateLanguageRequest();
        request.type = type;
        request.langCode = langCode;
        MtopProxy.send(request, listener);
    }
}
