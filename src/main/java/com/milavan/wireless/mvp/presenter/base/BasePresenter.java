package com.milavan.wireless.mvp.presenter.base;

import de.greenrobot.event.EventBus;

/**
 * Base of the screens' presenters. The screen registers its presenter on the default EventBus
 * while it shows (its onEvent methods then receive events) and releases it when it goes; both may
 * be called more than once.
 */
public class BasePresenter {
    protected EventBus mEventBus = EventBus.getDefault();
    /**
     * Set only through setPaused and pause; nothing here clears it.
     */
    private boolean mPaused;

    /** Registers this presenter's onEvent methods; a presenter without any is not registered. */
    public void registerEventBus(boolean sticky) {
        // EventBus throws when a subscriber registers twice. Returning here lets onCreate and
        // onResume both call this.
        if (mEventBus.isRegistered(this)) {
            return;
        }
        try {
            if (sticky) {
                mEventBus.registerSticky(this);
            } else {
                mEventBus.register(this);
            }
        } catch (RuntimeException noSubscriberMethods) {
            // EventBus refuses a class that has no onEvent methods: such a presenter hears nothing.
        }
    }

    public void unregisterEventBus() {
        // The guard makes repeated calls harmless, for example onDestroy after onPause.
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        setPaused(true);
    }

    /** The view is gone: the presenter hears no more events. */
    public void detach() {
        unregisterEventBus();
    }

    public void release() {
        unregisterEventBus();
    }

    public void onDestroy() {
        release();
    }
}
