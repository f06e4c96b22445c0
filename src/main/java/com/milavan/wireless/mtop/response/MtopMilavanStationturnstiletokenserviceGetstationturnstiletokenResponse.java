package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;

/** Answer of the station turnstile's OSS token request. */
public class MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenResponse extends MtopResponse<StationTurnstileTokenData> {
}
