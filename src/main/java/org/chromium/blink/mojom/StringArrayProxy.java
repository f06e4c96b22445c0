/*
 * Answers a request by casting the response to String[], packing it into StringArrayParams and
 * sending it through messageReceiver, tagged with 0, 6 and the requestId fixed at construction.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.b0;
import org.chromium.mojo.bindings.c0;
import org.chromium.mojo.bindings.k0;
import org.chromium.mojo.system.b;

final class StringArrayProxy implements TokenReceiver {

  private final b core;
  private final c0 messageReceiver;
  private final long requestId;

  StringArrayProxy(b core, c0 messageReceiver, long requestId) {
    this.core = core;
    this.messageReceiver = messageReceiver;
    this.requestId = requestId;
  }

  @Override
  public final void a(Object response) {
    // A response of any other type throws ClassCastException before anything is sent.
    String[] values = (String[]) response;
    StringArrayParams params_ = new StringArrayParams();
    params_.values = values;

    k0 message =
        params_.a(
            this.core, new b0(0, 6, this.requestId));
    this.messageReceiver.a(message);
  }
}
