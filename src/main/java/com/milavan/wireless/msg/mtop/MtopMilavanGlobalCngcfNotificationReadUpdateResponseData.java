package com.milavan.wireless.msg.mtop;

import com.milavan.wireless.msg.mtop.model.MsgReadUpdateResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

//mtop.milavan.global.cngcf.notification.tab.read.update
public class MtopMilavanGlobalCngcfNotificationReadUpdateResponseData implements IMTOPDataObject {

    public MsgReadUpdateResult result;
}
