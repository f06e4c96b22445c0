package com.milavan.wireless.components.event;

import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;

/** The answer to the station turnstile's OSS token request: the token, or the server's error. */
public class QueryStationOSSTokenEvent extends ResponseEvent {
    public StationTurnstileTokenData tokenData;

    public QueryStationOSSTokenEvent(boolean isSuccess, StationTurnstileTokenData tokenData) {
        // Sets the inherited flag directly; the bizError fields are left to the setters.
        super.isSuccess = isSuccess;
        this.tokenData = tokenData;
    }
}
