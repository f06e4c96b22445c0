/*
 * IMTOPDataObject request for the station door-open call, with the session and ecode flags set and
 * a fixed app source.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Title: Guoguo24hStationOpenRequest
 * @Package com.milavan.wireless.ggscancode.capture.alipay.http.request
 * @Description:24小时站点开门请求
 */
public class Guoguo24hStationOpenRequest implements IMTOPDataObject{
    public String API_NAME = "mtop.milavan.cnts.24h.station.open.door.v3";
    public String VERSION = "1.0";
    public boolean NEED_SESSION = true;
    public boolean NEED_ECODE = true;

    public String appSource = "GUOGUO";
    /**
     * The station id and coordinates stay at zero until the caller sets them.
     */
    public long stationId=0;
    public double lat=0;
    public double lng=0;
}
