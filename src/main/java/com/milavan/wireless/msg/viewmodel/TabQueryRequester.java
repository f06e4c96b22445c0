/*
 * Asks the server for tab state across the given categories. The list is sent as JSON array text
 * with fixed area and source values through MtopProxy.
 */
package com.milavan.wireless.msg.viewmodel;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationTabQueryRequest;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationTabQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

public class TabQueryRequester {

    private static final String areaCode = "810000";
    private static final String source = "milavanApp";

    /**
     * Keeps no paging state: each call builds a fresh request, so calls can overlap and each reply
     * goes only to its own listener.
     */
    public void queryTabs(List<String> categoryList, IRemoteBaseListener listener) {
        MtopMilavanGlobalCngcfNotificationTabQueryRequest request = new MtopMilavanGlobalCngcfNotificationTabQueryRequest();
        request.setAreaCode(areaCode);
        request.setSource(source);
        request.setCategoryList(JSON.toJSONString(categoryList));
        MtopProxy.sendWithClass(request, MtopMilavanGlobalCngcfNotificationTabQueryResponse.class, listener);
    }
}
