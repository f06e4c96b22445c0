/*
 * Wraps one int read from and written to offset 8 of a 16-byte body; decode builds the instance
 * through the private constructor, and the encoder override writes DEFAULT_HEADER first, then the
 * value.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

final class IntHolderParams extends m0 {

  private static final i[] HEADERS = {new i(16, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public int value;

  private IntHolderParams(int version) {
    super(16);
  }

  public IntHolderParams() {
    this(0);
  }

  public static IntHolderParams decode(a0 message) {
    k decoder0 = MojomUtils.createReader(message);
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      IntHolderParams result = new IntHolderParams(elementsOrVersion);
      result.value = decoder0.e(8);
      return result;
    } finally {
      // Runs on every exit from decode, whether the reads return or throw.
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(value, 8);
  }
}
