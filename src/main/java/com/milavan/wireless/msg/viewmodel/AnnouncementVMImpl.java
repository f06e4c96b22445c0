/*
 * Supplies the page fetch for the base paging view model by sending an announcement-set query for
 * the given page through MtopProxy. The reply goes straight to the listener that the base class
 * passes in.
 */
package com.milavan.wireless.msg.viewmodel;

import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryRequest;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class AnnouncementVMImpl extends BaseMsgViewModel {
    @Override
    public void requestPage(int page, IRemoteBaseListener listener) {
        final MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryRequest request = new MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryRequest();
        // The page number is sent as a string; the base class starts it at 2 unless getInitialPage
        // is overridden.
        request.setCurrentPage("" + page);
        request.setAreaCode("810000");
        request.setSource("milavanApp");
        MtopProxy.sendWithClass(
                request, MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryResponse.class, listener);
    }
}
