package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.b0;
import org.chromium.mojo.bindings.c0;
import org.chromium.mojo.system.b;

/**
 * Answers getAllTokens: sends the token names back as a StringArrayParams response with ordinal 1.
 */
final class TokenListenerStub implements TokenReceiver {

  private final b core;
  private final c0 messageReceiver;
  private final long requestId;

  TokenListenerStub(b core, c0 messageReceiver, long requestId) {
    this.core = core;
    this.messageReceiver = messageReceiver;
    this.requestId = requestId;
  }

  @Override
  public final void a(Object response) {
    StringArrayParams params = new StringArrayParams();
    // The response must be a String[]; anything else throws ClassCastException.
    params.values = (String[]) response;
    // Ordinal 1 with flags 2, and the reply carries this object's requestId.
    this.messageReceiver.a(params.a(this.core, new b0(1, 2, this.requestId)));
  }
}
