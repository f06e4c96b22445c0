/*
 * A shared singleton that sends the phone-bind confirmation request through the inherited model.
 * It turns the reply into a MobileCheckEvent posted on mEventBus. A response carrying data posts
 * its result flag. A null response or null data posts false. An MtopErrorEvent posts false only
 * when its request type matches this requester's. The onEvent methods take effect only while the
 * base presenter delivers events to this instance.
 */
package com.milavan.wireless.logisticdetail;

import com.milavan.wireless.components.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import unnamed.BaseEventPresenter;

public class LogisticDetailRequester extends BaseEventPresenter {

    private static LogisticDetailRequester instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public synchronized static LogisticDetailRequester getInstance() {
        if (instance == null) {
            instance = new LogisticDetailRequester();
        }

        return instance;
    }

    private LogisticDetailRequester() {
    }

    public void bindPhone(String phone) {
        MtopMilavanGuoguouserConfirmPhonebindRequest request = new MtopMilavanGuoguouserConfirmPhonebindRequest();
        request.mobile = phone;
        model.send(request, getRequestType(), MtopMilavanGuoguouserConfirmPhonebindResponse.class);
    }


    public void onEvent(MtopMilavanGuoguouserConfirmPhonebindResponse response) {
        if (response != null && response.data != null) {
            mEventBus.post(new MobileCheckEvent(response.data.result));
        } else {
            mEventBus.post(new MobileCheckEvent(false));
        }
    }


    public void onEvent(MtopErrorEvent error) {
        // Only errors for this requester's request type are turned into a failed check. Errors
        // from other requests are ignored.
        if (error.getRequestType() == getRequestType()) {
            mEventBus.post(new MobileCheckEvent(false));
        }
    }





    @Override
    protected int getRequestType() {
        // Uses the ordinal of API_QUERY_BIND_PHONE_RELATION as the type sent with each request and
        // compared against in error events.
        return ECNMtopRequestType.API_QUERY_BIND_PHONE_RELATION.ordinal();
    }


}
