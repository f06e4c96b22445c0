/*
 * Holds a single int at offset 8 inside a 16-byte body, read by decode from a whole message and
 * written back by the encoder override at the same offset after DEFAULT_HEADER.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

final class IntValueParams extends m0 {

  private static final i[] HEADERS = {new i(16, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public int value;

  private IntValueParams(int version) {
    super(16);
  }

  public IntValueParams() {
    this(0);
  }

  public static IntValueParams decode(a0 message) {
    k decoder0 = MojomUtils.createReader(message);
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      IntValueParams result = new IntValueParams(elementsOrVersion);
      result.value = decoder0.e(8);
      return result;
    } finally {
      // Reached on every exit from decode, including when a read throws.
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(value, 8);
  }
}
