/*
 * Empty payload: the action-report response defines no fields.
 */
package com.milavan.wireless.popup.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfPoplayerActionReportResponseData implements IMTOPDataObject{
}
