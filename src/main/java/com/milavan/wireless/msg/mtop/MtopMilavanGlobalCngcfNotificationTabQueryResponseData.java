package com.milavan.wireless.msg.mtop;

import com.milavan.wireless.msg.mtop.model.MsgTabQueryResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfNotificationTabQueryResponseData implements IMTOPDataObject {

    public MsgTabQueryResult result;
}
