/*
 * Lazily created singleton presenter for the two user-verification calls, status and token. Both
 * are sent through the inherited model, each tagged with its request type's ordinal. Successful
 * responses reach the typed onEvent overloads, which post a success event carrying data.result on
 * mEventBus. Failures arrive as MtopErrorEvent, are matched by that same ordinal, and are posted
 * as failure events filled by setErrorInfo. onDestroy unregisters from the default EventBus when
 * registered.
 */
package unnamed;

import com.milavan.wireless.components.event.MtopErrorEvent;
import com.milavan.wireless.components.event.UserVerifyStatusEvent;
import com.milavan.wireless.components.event.UserVerifyTokenEvent;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceUserverifytokenRequest;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceUserverifytokenResponse;
import com.milavan.wireless.mtop.response.data.UserVerifyStatusData;
import com.milavan.wireless.mtop.response.data.UserVerifyTokenData;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class UserVerifyManager extends BaseEventPresenter{

    private static UserVerifyManager instance = null;

    /**
     * synchronized ensures concurrent first callers still create only one instance.
     */
    public synchronized static UserVerifyManager getInstance() {
        if (instance == null) {
            instance = new UserVerifyManager();
        }
        return instance;
    }

    private UserVerifyManager() {}

    public void requestVerifyStatus() {
        MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest request = new MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest();
        // This ordinal tags the request, and the error handler compares against the same value to
        // route failures, so the two must stay in step.
        this.model.send(request, ECNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal(), MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse.class);
    }

    public void requestVerifyToken() {
        MtopGuoguouserUserverifyserviceUserverifytokenRequest request = new MtopGuoguouserUserverifyserviceUserverifytokenRequest();
        this.model.send(request, ECNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal(), MtopGuoguouserUserverifyserviceUserverifytokenResponse.class);
    }


    /**
     * Forwards data.result with the success flag set to true; the token handler below does the
     * same for its response.
     */
    public void onEvent(MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse result){
        UserVerifyStatusData data = result.getData();
        mEventBus.post(new UserVerifyStatusEvent(true, data.result));
    }

    public void onEvent(MtopGuoguouserUserverifyserviceUserverifytokenResponse result){
        UserVerifyTokenData data = result.getData();
        mEventBus.post(new UserVerifyTokenEvent(true, data.result));
    }

    /**
     * Error events whose request type matches neither verification call are ignored here.
     */
    public void onEvent(MtopErrorEvent errorEvent){
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal()) {
            UserVerifyStatusEvent event = new UserVerifyStatusEvent(false);
            setErrorInfo(errorEvent, event);
            mEventBus.post(event);
        } else if (errorEvent.getRequestType() == ECNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal()) {
            UserVerifyTokenEvent event = new UserVerifyTokenEvent(false);
            setErrorInfo(errorEvent, event);
            mEventBus.post(event);
        }
    }

    @Override
    protected int getRequestType() {
        return 0;
    }

    public void onDestroy(){
        // The isRegistered check makes repeated or early calls a no-op instead of unregistering an
        // unknown subscriber.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
