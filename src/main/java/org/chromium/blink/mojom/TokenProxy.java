package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.b0;
import org.chromium.mojo.bindings.c0;
import org.chromium.mojo.system.b;

/**
 * Sends a token as the TokenParams message (ordinal 1, flags 6) that TokenStub accepts.
 */
class TokenProxy implements TokenReceiver {

  private final b core;
  private final c0 messageReceiver;
  private final long requestId;

  TokenProxy(b core, c0 messageReceiver, long requestId) {
    this.core = core;
    this.messageReceiver = messageReceiver;
    this.requestId = requestId;
  }

  @Override
  public final void a(Object response) {
    TokenParams params = new TokenParams();
    // The response must be a token of type c; anything else throws ClassCastException.
    params.token = (org.chromium.mojo_base.mojom.c) response;
    // Same ordinal 1 as TokenListenerStub's reply, but with flags 6 instead of 2.
    this.messageReceiver.a(params.a(this.core, new b0(1, 6, this.requestId)));
  }
}
