/*
 * Holds one String at offset 8 in a 16-byte body; decode reads it with false as the second
 * argument, and the encoder override writes it at the same offset with the same flag after
 * DEFAULT_HEADER.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

final class TextParams extends m0 {

  private static final i[] HEADERS = {new i(16, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public String text;

  private TextParams(int version) {
    super(16);
  }

  public TextParams() {
    this(0);
  }

  public static TextParams decode(a0 message) {
    k decoder0 = MojomUtils.createReader(message);
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      TextParams result = new TextParams(elementsOrVersion);
      result.text = decoder0.b(8, false);
      return result;
    } finally {
      // Reached on every exit from decode, including when the read throws.
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(text, 8, false);
  }
}
