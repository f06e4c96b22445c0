/*
 * Delivers snapshot results on the handler's looper thread. A message with what 1000 carries a
 * SnapshotMessageData, and other messages are ignored. If the data has a callback and its request
 * is not canceled, the callback gets a Bundle holding "succeed" and "bitmap".
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

final class SnapshotResultHandler extends Handler {

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1000) {
      SnapshotMessageData data = (SnapshotMessageData) msg.obj;
      boolean succeed = data.succeeded;
      Bitmap bitmap = data.bitmap;
      SnapshotRequestResult requestResult = data.request;
      ValueCallback callback = data.callback;

      if (callback != null) {
        if (!requestResult.requestCanceled()) {
          Bundle bundle = new Bundle();
          bundle.putBoolean("succeed", succeed);
          bundle.putParcelable("bitmap", bitmap);
          callback.onReceiveValue(bundle);
        }
      }
    }
  }

}
