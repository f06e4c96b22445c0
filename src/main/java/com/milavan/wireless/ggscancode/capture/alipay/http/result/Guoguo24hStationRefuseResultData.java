/*
 * Typed MtopResponse wrapper whose data type is the refuse body with its int model.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationRefuseResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class Guoguo24hStationRefuseResultData extends MtopResponse<Guoguo24hStationRefuseResult> {
}
