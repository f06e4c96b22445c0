package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.components.event.MtopErrorEvent;
import com.milavan.wireless.components.event.QueryStationOSSTokenEvent;
import com.milavan.wireless.mtop.request.MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenRequest;
import com.milavan.wireless.mtop.response.MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import unnamed.BaseEventPresenter;

/**
 * Asks for the station turnstile's OSS token through MtopRequestSender and posts the answer, or
 * the server's error, as a QueryStationOSSTokenEvent.
 */
public class StationTurnstileTokenServiceAPI extends BaseEventPresenter {

    private static StationTurnstileTokenServiceAPI instance;

    /**
     * synchronized so that two threads asking at once get the same instance.
     */
    public synchronized static StationTurnstileTokenServiceAPI getInstance() {
        if (instance == null) {
            instance = new StationTurnstileTokenServiceAPI();
        }
        return instance;
    }

    private StationTurnstileTokenServiceAPI() {}

    public void getStationTurnstileToken() {
        model.send(new MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenRequest(), getRequestType(), MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenResponse.class);
    }

    /**
     * Responses are matched by their class alone. Errors all share one class, hence the
     * request-type check below.
     */
    public void onEvent(MtopMilavanStationturnstiletokenserviceGetstationturnstiletokenResponse result) {
        mEventBus.post(new QueryStationOSSTokenEvent(true, result.getData()));
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // MtopErrorEvent is one class for every request, so only errors for this request's type
        // are answered.
        if (errorEvent.getRequestType() == getRequestType()) {
            QueryStationOSSTokenEvent event = new QueryStationOSSTokenEvent(false, null);
            setErrorInfo(errorEvent, event);
            mEventBus.post(event);
        }
    }

    @Override
    protected int getRequestType() {
        // The request type is the enum's ordinal, so reordering ECNMtopRequestType changes it.
        return ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal();
    }
}
