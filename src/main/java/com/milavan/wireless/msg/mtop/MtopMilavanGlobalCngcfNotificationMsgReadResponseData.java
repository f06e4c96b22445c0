package com.milavan.wireless.msg.mtop;

import com.milavan.wireless.msg.mtop.model.MsgReadUpdateResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

//mtop.milavan.global.cngcf.notification.msg.read.update
public class MtopMilavanGlobalCngcfNotificationMsgReadResponseData implements IMTOPDataObject {

    public MsgReadUpdateResult result;
}
