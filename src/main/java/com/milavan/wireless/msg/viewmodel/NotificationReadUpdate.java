/*
 * Tells the server that the given categories were read. The request is stamped with the device's
 * current time and sent through MtopProxy, and the reply goes to the caller's listener.
 */
package com.milavan.wireless.msg.viewmodel;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationReadUpdateRequest;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationReadUpdateResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

public class NotificationReadUpdate {

    private static final String areaCode = "810000";
    private static final String source = "milavanApp";

    public void updateReadStatus(List<String> categoryList, IRemoteBaseListener listener) {
        MtopMilavanGlobalCngcfNotificationReadUpdateRequest request = new MtopMilavanGlobalCngcfNotificationReadUpdateRequest();
        request.setAreaCode(areaCode);
        request.setSource(source);
        // The read time is the device clock in milliseconds since the epoch, taken when the
        // request is built.
        request.setReadTime(System.currentTimeMillis());
        request.setCategoryList(JSON.toJSONString(categoryList));
        MtopProxy.sendWithClass(request, MtopMilavanGlobalCngcfNotificationReadUpdateResponse.class, listener);
    }
}
