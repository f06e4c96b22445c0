/*
 * Typed MtopResponse wrapper whose data type is the permission body holding the list of permission
 * records.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationPermissionResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class Guoguo24hStationPermissionResultData extends MtopResponse<Guoguo24hStationPermissionResult> {
}
