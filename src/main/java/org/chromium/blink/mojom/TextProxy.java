/*
 * Sends a String response as a TextMessage tagged with 7, 2 and the requestId fixed at
 * construction; TextStub checks the same 7 and 2 before it decodes.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.b0;
import org.chromium.mojo.bindings.c0;
import org.chromium.mojo.bindings.k0;
import org.chromium.mojo.system.b;

final class TextProxy implements TextService {

  private final b core;
  private final c0 messageReceiver;
  private final long requestId;

  TextProxy(b core, c0 messageReceiver, long requestId) {
    this.core = core;
    this.messageReceiver = messageReceiver;
    this.requestId = requestId;
  }

  @Override
  public final void a(Object response) {
    // A non-String response throws ClassCastException before any message is built.
    String text = (String) response;
    TextMessage params_ = new TextMessage();
    params_.text = text;

    k0 message =
        params_.a(
            this.core, new b0(7, 2, this.requestId));
    this.messageReceiver.a(message);
  }
}
