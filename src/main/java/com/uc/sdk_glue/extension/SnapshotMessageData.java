/*
 * Mutable carrier for one snapshot result, sent as Message.obj to SnapshotResultHandler; all
 * fields start null or false.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

public final class SnapshotMessageData {
  public Bitmap bitmap = null;
  public ValueCallback callback = null;
  public boolean succeeded = false;
  public SnapshotRequestResult request = null;
}
