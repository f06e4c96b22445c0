/*
 * Bundles a handle of type m, a token struct and a long timestamp in 32 bytes, decoded from an
 * existing decoder at offsets 8, 16 and 24 and encoded back at the same offsets in the same order.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;
import org.chromium.mojo.system.g;
import org.chromium.mojo.system.m;

public final class HandleRef extends m0 {

  private static final i[] HEADERS = {new i(32, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public m handle;
  public org.chromium.mojo_base.mojom.h token;
  public long timestamp;

  {
    // The instance initializer runs before either constructor body, so every HandleRef starts with
    // handle set to g.n and keeps it unless decode or a caller replaces it.
    this.handle = g.n;
  }

  private HandleRef(int version) {
    super(32);
  }

  public HandleRef() {
    this(0);
  }

  public static HandleRef decode(k decoder0) {
    // A null decoder yields null, which FrameState then stores as that element of layers or masks.
    if (decoder0 == null) {
      return null;
    }
    decoder0.b();
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      HandleRef result = new HandleRef(elementsOrVersion);
      result.handle = decoder0.c(8, false).i();
      result.token = org.chromium.mojo_base.mojom.h.a(decoder0.a(16, false));
      // timestamp at 24 is the last field, and 32 in HEADERS and super(32) is 8 past it.
      result.timestamp = decoder0.g(24);
      return result;
    } finally {
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(handle, 8, false);
    encoder0.a(token, 16, false);
    encoder0.a(timestamp, 24);
  }
}
