/*
 * Provides default proxy callbacks for an activity. onCreate stores the Context behind a weak
 * reference and returns true. Every other lifecycle, intent, result and key callback returns false
 * unless a subclass overrides it. getContext reads back the stored reference.
 */
package com.milavan.wireless.homepage.view.activity.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public abstract class AbstractActivityProxy implements IActivityProxy{
    /**
     * A weak reference lets the Context be garbage-collected even while this proxy still holds it.
     */
    protected WeakReference<Context> mContextRef;

    @Override
    public boolean onCreate(@Nullable Bundle savedInstanceState, Context context) {
        // With a null Context the call returns false and leaves any earlier reference in place.
        if (context == null) {
            return false;
        }
        mContextRef = new WeakReference<>(context);
        return true;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public Context getContext(){
        // mContextRef is null until onCreate succeeds, so a call before then throws
        // NullPointerException. After the Context has been collected, this returns null.
        return mContextRef.get();
    }
}
