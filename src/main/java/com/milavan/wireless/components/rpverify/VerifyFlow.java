package com.milavan.wireless.components.rpverify;

import com.milavan.wireless.components.event.RPVerifyTokenEvent;
import com.milavan.wireless.components.event.UserVerifyStatusEvent;

import de.greenrobot.event.EventBus;

import unnamed.UserVerifyManager;

/**
 * Runs RPManager's steps against the server: the verify-status query and the verify-token request
 * go out through UserVerifyManager, and their answers, which come back on the EventBus, are handed
 * to RPManager on the main thread.
 */
public class VerifyFlow {
    private final RPManager manager;

    public VerifyFlow(RPManager manager) {
        this.manager = manager;
        // Subscribes before any request can go out, so no answer arrives unheard.
        EventBus.getDefault().register(this);
    }

    /**
     * The answer comes back as a UserVerifyStatusEvent.
     */
    public void checkStatus() {
        UserVerifyManager.getInstance().requestVerifyStatus();
    }

    /**
     * The answer comes back as an RPVerifyTokenEvent.
     */
    public void startFlow() {
        UserVerifyManager.getInstance().requestVerifyToken();
    }

    /**
     * Keep the name: EventBus finds main-thread handlers by the name onEventMainThread.
     */
    public void onEventMainThread(UserVerifyStatusEvent event) {
        manager.onCheckResult(event.isSuccess(), event.verified);
    }

    public void onEventMainThread(RPVerifyTokenEvent event) {
        manager.onTokenEvent(event);
    }
}
