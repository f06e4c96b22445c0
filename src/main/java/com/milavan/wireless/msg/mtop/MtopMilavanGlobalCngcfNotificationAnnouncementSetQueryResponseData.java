package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

// mtop.milavan.global.cngcf.notification.announcementSet.query
public class MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryResponseData implements IMTOPDataObject {
}
