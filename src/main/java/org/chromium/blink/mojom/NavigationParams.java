/*
 * Carries a source and a target of type a_2, a long timestamp, a token and a long sequence in 48
 * bytes. decode starts from a raw ByteBuffer rather than a message, wrapping it with a new empty
 * list, and reads the five fields at fixed offsets; the encoder override writes the same offsets
 * in the same order.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

public final class NavigationParams extends m0 {

  /**
   * Offsets 8, 16, 24, 32 and 40 each step by 8, and the 48 here and in super(48) is 8 past the
   * last.
   */
  private static final i[] HEADERS = {new i(48, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public org.chromium.url.internal.mojom.a_2 source;
  public org.chromium.url.internal.mojom.a_2 target;
  public long timestamp;
  public org.chromium.mojo_base.mojom.f token;
  public long sequence;

  {
    // Runs before the constructor body, and decode then replaces sequence with the value read at
    // offset 40.
    this.sequence = 0l;
  }

  /**
   * With only this private constructor, code outside the class gets instances only from decode.
   */
  private NavigationParams(int version) {
    super(48);
  }

  public static NavigationParams decode(ByteBuffer bytes) {
    k decoder0 =
        MojomUtils.createReader(new a0(bytes, new ArrayList<>()));
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      NavigationParams result = new NavigationParams(elementsOrVersion);
      result.source = org.chromium.url.internal.mojom.a_2.a(decoder0.a(8, false));
      // target and token pass true as the last argument and source passes false, and the encoder
      // uses the same flags at 16, 32 and 8.
      result.target = org.chromium.url.internal.mojom.a_2.a(decoder0.a(16, true));
      result.timestamp = decoder0.g(24);
      result.token = org.chromium.mojo_base.mojom.f.a(decoder0.a(32, true));
      result.sequence = decoder0.g(40);
      return result;
    } finally {
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(source, 8, false);
    encoder0.a(target, 16, true);
    encoder0.a(timestamp, 24);
    encoder0.a(token, 32, true);
    encoder0.a(sequence, 40);
  }
}
