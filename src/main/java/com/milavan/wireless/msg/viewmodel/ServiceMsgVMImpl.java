/*
 * Supplies the page fetch for the base paging view model with a message query limited to two
 * categories. The query is sent through MtopProxy to the listener that the base class passes in.
 */
package com.milavan.wireless.msg.viewmodel;

import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationMsgQueryRequest;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationMsgQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class ServiceMsgVMImpl extends BaseMsgViewModel {
    @Override
    public void requestPage(int page, IRemoteBaseListener listener) {
        final MtopMilavanGlobalCngcfNotificationMsgQueryRequest queryRequest = new MtopMilavanGlobalCngcfNotificationMsgQueryRequest();
        queryRequest.setCurrentPage("" + page);
        queryRequest.setAreaCode("810000");
        queryRequest.setSource("milavanApp");
        // The categories go as one comma-separated string here, unlike the JSON array text that
        // the other requesters send.
        queryRequest.setCategoryList("logistics,marketing");
        MtopProxy.sendWithClass(queryRequest, MtopMilavanGlobalCngcfNotificationMsgQueryResponse.class, listener);
    }
}
