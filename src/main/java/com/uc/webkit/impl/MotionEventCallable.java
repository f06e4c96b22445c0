/*
 * Callable that passes a stored MotionEvent to the delegate's onTouchEvent and returns that
 * result. This lets the touch be handled on whichever thread or executor calls it.
 */
package com.uc.webkit.impl;

import android.view.MotionEvent;

import java.util.concurrent.Callable;

final class MotionEventCallable implements Callable
{

    final ContentsDelegate delegate;

    final MotionEvent event;

    @Override
    public final Object call()
    {
        ContentsDelegate target = delegate;
        MotionEvent motionEvent = event;
        return target.onTouchEvent(motionEvent);
    }

    MotionEventCallable(ContentsDelegate contentsDelegate, MotionEvent motionEvent)
    {
    	delegate = contentsDelegate;
        event = motionEvent;
    }
}
