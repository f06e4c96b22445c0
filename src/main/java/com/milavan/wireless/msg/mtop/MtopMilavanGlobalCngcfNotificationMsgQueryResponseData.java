package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfNotificationMsgQueryResponseData implements IMTOPDataObject {

}
