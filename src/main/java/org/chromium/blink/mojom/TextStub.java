/*
 * Takes an incoming message, accepts it only when its header matches 7 and 2, decodes a
 * TextMessage and hands its text to the delegate, returning true; a mismatch or an m exception
 * returns false.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.c0;
import org.chromium.mojo.bindings.k0;
import org.chromium.mojo.bindings.l0;
import org.chromium.mojo.bindings.m;

final class TextStub extends l0 implements c0 {

  private final TextService delegate;

  TextStub(TextService delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean a(a0 messageWithHeader) {
    try {
      k0 message = messageWithHeader.a();
      if (!message.d().a(
          7 /* ordinal */,
          2)) {
        return false;
      }
      // The delegate must be a TextProxy for the cast below; any other TextService throws
      // ClassCastException, which the catch for m does not handle.
      TextMessage data =
          TextMessage.decode(message.e());
      ((TextProxy) this.delegate).a(data.text);
      return true;
    } catch (m e) {
      // Malformed messages are rejected.
      return false;
    }
  }
}
