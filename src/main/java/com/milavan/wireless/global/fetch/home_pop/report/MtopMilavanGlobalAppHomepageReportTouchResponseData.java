/*
 * Empty data object: the report-touch reply gives callers no fields.
 */
package com.milavan.wireless.global.fetch.home_pop.report;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalAppHomepageReportTouchResponseData implements IMTOPDataObject {
}
