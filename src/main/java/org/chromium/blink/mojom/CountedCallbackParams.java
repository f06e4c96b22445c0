/*
 * Pairs an int count with a callback value and converts them to and from a whole message body.
 * decode reads count at byte offset 8 and callback at 12, and the encoder override writes them at
 * the same two offsets after DEFAULT_HEADER, so a change to one offset must be made in both
 * places.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;
import org.chromium.mojo.bindings.z;

final class CountedCallbackParams extends m0 {

  /**
   * The 16 here matches super(16) in the constructor and sits 4 past callback's offset of 12.
   */
  private static final i[] HEADERS = {new i(16, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public int count;
  public z callback;

  private CountedCallbackParams(int version) {
    super(16);
  }

  public CountedCallbackParams() {
    this(0);
  }

  public static CountedCallbackParams decode(a0 message) {
    k decoder0 = MojomUtils.createReader(message);
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      CountedCallbackParams result = new CountedCallbackParams(elementsOrVersion);
      result.count = decoder0.e(8);
      result.callback = decoder0.f(12);
      return result;
    } finally {
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(count, 8);
    encoder0.a(callback, 12);
  }
}
