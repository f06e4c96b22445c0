/*
 * Typed MtopResponse wrapper whose data type is the open-query body Guoguo24hStationOpenResult.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationOpenResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class Guoguo24hStationOpenResultData extends MtopResponse<Guoguo24hStationOpenResult>{
}
