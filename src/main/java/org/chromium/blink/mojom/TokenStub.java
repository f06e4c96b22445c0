/*
 * Accepts a message only when its header matches 1 and 6, decodes TokenParams from it and passes
 * the token to the delegate, returning true; a mismatch or an m exception returns false.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.c0;
import org.chromium.mojo.bindings.k0;
import org.chromium.mojo.bindings.l0;
import org.chromium.mojo.bindings.m;

final class TokenStub extends l0 implements c0 {

  private final TokenService delegate;

  TokenStub(TokenService delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean a(a0 messageWithHeader) {
    try {
      k0 message = messageWithHeader.a();
      if (!message.d().a(
          1 /* ordinal */,
          6)) {
        return false;
      }
      // The delegate must be a TokenProxy for the cast below; other TokenService types throw
      // ClassCastException, which is not caught here.
      TokenParams data =
          TokenParams.decode(message.e());
      ((TokenProxy) this.delegate).a(data.token);
      return true;
    } catch (m e) {
      // Malformed messages are rejected.
      return false;
    }
  }
}
