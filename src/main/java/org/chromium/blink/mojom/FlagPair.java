/*
 * Holds two booleans that share offset 8, active with index 0 and visible with index 1, and
 * decodes from an existing decoder instead of a whole message; the encoder override writes them
 * with the same offset and indexes.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

public final class FlagPair extends m0 {

  private static final i[] HEADERS = {new i(16, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public boolean active;
  public boolean visible;

  private FlagPair(int version) {
    super(16);
  }

  public static FlagPair decode(k decoder0) {
    // A null decoder yields a null FlagPair, so FrameState.options comes back null when it is
    // handed one.
    if (decoder0 == null) {
      return null;
    }
    // decoder0.b() sits outside the try, so the finally call to decoder0.a() runs only once b()
    // has returned.
    decoder0.b();
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      FlagPair result = new FlagPair(elementsOrVersion);
      result.active = decoder0.a(8, 0);
      result.visible = decoder0.a(8, 1);
      return result;
    } finally {
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(active, 8, 0);
    encoder0.a(visible, 8, 1);
  }
}
