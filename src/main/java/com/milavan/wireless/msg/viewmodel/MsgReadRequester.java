/*
 * Marks messages as read on the server. Both lists are serialized to JSON array text and sent in
 * one msg-read request through MtopProxy, with the outcome going to the caller's listener.
 */
package com.milavan.wireless.msg.viewmodel;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationMsgReadRequest;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationMsgReadResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

public class MsgReadRequester {

    public void markMessagesRead(List<String> categoryList, List<String> msgCodeList, IRemoteBaseListener listener) {
        MtopMilavanGlobalCngcfNotificationMsgReadRequest request = new MtopMilavanGlobalCngcfNotificationMsgReadRequest();
        request.setSource("milavanApp");
        // Each list becomes JSON array text, for example ["a","b"].
        request.setMsgCodeList(JSON.toJSONString(msgCodeList));
        request.setCategoryList(JSON.toJSONString(categoryList));
        MtopProxy.sendWithClass(request, MtopMilavanGlobalCngcfNotificationMsgReadResponse.class, listener);
    }
}
