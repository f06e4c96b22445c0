/*
 * Carries no fields: decode reads only the header and builds an empty instance, and the encoder
 * override writes only DEFAULT_HEADER, so the 8 in HEADERS and in super(8) has no field offsets
 * beyond it.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

final class EmptyParams extends m0 {

  private static final i[] HEADERS = {new i(8, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];

  private EmptyParams(int version) {
    super(8);
  }

  public EmptyParams() {
    this(0);
  }

  public static EmptyParams decode(a0 message) {
    k decoder0 = MojomUtils.createReader(message);
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      EmptyParams result = new EmptyParams(elementsOrVersion);
      return result;
    } finally {
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    encoder.b(DEFAULT_HEADER);
  }
}
