/*
 * Typed MtopResponse wrapper whose data type is the sign body with its boolean model.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationSignResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class Guoguo24hStationSignResultData extends MtopResponse<Guoguo24hStationSignResult> {
}
