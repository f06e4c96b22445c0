/*
 * Tracks whether a snapshot request was canceled or succeeded. Canceling is one-way because
 * nothing here resets canceled, and SnapshotResultHandler checks it before delivering.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.internal.interfaces.ISnapshotRequestResult;

final class SnapshotRequestResult implements ISnapshotRequestResult {
  private boolean canceled = false;
  private boolean succeeded = false;

  private SnapshotRequestResult() {}

  SnapshotRequestResult(int i) { this(); }

  @Override
  public boolean requestCanceled() {return canceled;}
  @Override
  public void cancelRequest() { canceled = true; }
  @Override
  public boolean requestSucceed() { return succeeded; }
  public void setSucceeded(boolean succeeded) { this.succeeded = succeeded; }
}
