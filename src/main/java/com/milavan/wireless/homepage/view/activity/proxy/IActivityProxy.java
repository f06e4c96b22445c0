/*
 * Declares the activity lifecycle, intent, result and key callbacks a proxy implements, each
 * returning a boolean. onCreate also hands over the Context the proxy works with.
 */
package com.milavan.wireless.homepage.view.activity.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

public interface IActivityProxy {
    boolean onCreate(@Nullable Bundle savedInstanceState, Context context);

    boolean onStart();

    boolean onPause();

    boolean onResume();

    boolean onStop();

    boolean onDestroy();

    boolean onNewIntent(Intent intent);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

}
