/*
 * Holds one token of type c at offset 8 of a 16-byte body; decode and the encoder override both
 * pass true as the last argument for it, so the offset and flag must change together.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

final class TokenParams extends m0 {

  private static final i[] HEADERS = {new i(16, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public org.chromium.mojo_base.mojom.c token;

  private TokenParams(int version) {
    super(16);
  }

  public TokenParams() {
    this(0);
  }

  /**
   * Reads from a whole message through MojomUtils.createReader, unlike FlagPair and HandleRef,
   * which take an existing decoder.
   */
  public static TokenParams decode(a0 message) {
    k decoder0 = MojomUtils.createReader(message);
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      TokenParams result = new TokenParams(elementsOrVersion);
      result.token = org.chromium.mojo_base.mojom.c.a(decoder0.a(8, true));
      return result;
    } finally {
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(token, 8, true);
  }
}
