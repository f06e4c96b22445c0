/*
 * Describes a frame as an origin, three arrays of nested structs, an array of path values, a
 * FlagPair and an enabled flag, laid out in 64 bytes. decode reads each field from its fixed
 * offset and hands nested decoders to the element types' own decode methods, so each nested type
 * reads its own layout. The encoder override writes the same offsets in the same order, and the
 * two lists must stay aligned for a value to survive a round trip.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m0;
import org.chromium.mojo.bindings.o;

public final class FrameState extends m0 {

  /**
   * Offsets run 8 for origin, 16, 24, 32 and 40 for the four arrays, 48 for options and 56 for
   * enabled; the 64 here and in super(64) is 8 past the last of them.
   */
  private static final i[] HEADERS = {new i(64, 0)};
  private static final i DEFAULT_HEADER = HEADERS[0];
  public OriginInfo origin;
  public HandleRef[] layers;
  public HandleRef[] masks;
  public TileInfo[] tiles;
  public org.chromium.skia.mojom.a_2[] clipPaths;
  public FlagPair options;
  public boolean enabled;

  private FrameState(int version) {
    super(64);
  }

  public FrameState() {
    this(0);
  }

  public static FrameState decode(a0 message) {
    k decoder0 = MojomUtils.createReader(message);
    try {
      int elementsOrVersion = decoder0.a(HEADERS).b;
      FrameState result = new FrameState(elementsOrVersion);
      result.origin = OriginInfo.decode(decoder0.a(8, false));
      {
        k decoder1 = decoder0.a(16, false);
        // si1.b is the element count, and the array is sized from it before any element is
        // decoded, so a count of 0 gives an empty array and skips the loop.
        i si1 = decoder1.b(-1);
        result.layers = new HandleRef[si1.b];
        for (int i1 = 0; i1 < si1.b; ++i1) {
          {
            // Element offsets start at 8 and step by 8, so element 0 is read at 8 and element 3 at
            // 8*3+8 = 32.
            k decoder2 = decoder1.a(8 * i1 + 8, false);
            result.layers[i1] = HandleRef.decode(decoder2);
          }
        }
      }
      {
        // Same pattern as layers but from offset 24, filling masks with HandleRef values.
        k decoder1 = decoder0.a(24, false);
        i si1 = decoder1.b(-1);
        result.masks = new HandleRef[si1.b];
        for (int i1 = 0; i1 < si1.b; ++i1) {
          {
            k decoder2 = decoder1.a(8 * i1 + 8, false);
            result.masks[i1] = HandleRef.decode(decoder2);
          }
        }
      }
      {
        // Same pattern from offset 32, with each element handed to TileInfo.decode.
        k decoder1 = decoder0.a(32, false);
        i si1 = decoder1.b(-1);
        result.tiles = new TileInfo[si1.b];
        for (int i1 = 0; i1 < si1.b; ++i1) {
          {
            k decoder2 = decoder1.a(8 * i1 + 8, false);
            result.tiles[i1] = TileInfo.decode(decoder2);
          }
        }
      }
      {
        k decoder1 = decoder0.a(40, false);
        i si1 = decoder1.b(-1);
        result.clipPaths = new org.chromium.skia.mojom.a_2[si1.b];
        for (int i1 = 0; i1 < si1.b; ++i1) {
          {
            k decoder2 = decoder1.a(8 * i1 + 8, false);
            // Path elements use the same 8*i1+8 offsets as the other arrays.
            result.clipPaths[i1] = org.chromium.skia.mojom.a_2.a(decoder2);
          }
        }
      }
      // Only this field passes true as the last argument, here and in the encoder at 48.
      result.options = FlagPair.decode(decoder0.a(48, true));
      result.enabled = decoder0.a(56, 0);
      return result;
    } finally {
      decoder0.a();
    }
  }

  @Override
  protected final void a(o encoder) {
    o encoder0 = encoder.b(DEFAULT_HEADER);
    encoder0.a(origin, 8, false);
    // A null array takes the two-argument call at its offset, while a non-null one, even of length
    // 0, goes through encoder0.b with its length and then writes nothing in the loop.
    if (layers == null) {
      encoder0.a(16, false);
    } else {
      o encoder1 = encoder0.b(layers.length, 16);
      for (int i0 = 0; i0 < layers.length; ++i0) {
        encoder1.a(layers[i0], 8 * i0 + 8, false);
      }
    }
    if (masks == null) {
      encoder0.a(24, false);
    } else {
      o encoder1 = encoder0.b(masks.length, 24);
      for (int i0 = 0; i0 < masks.length; ++i0) {
        encoder1.a(masks[i0], 8 * i0 + 8, false);
      }
    }
    if (tiles == null) {
      encoder0.a(32, false);
    } else {
      o encoder1 = encoder0.b(tiles.length, 32);
      for (int i0 = 0; i0 < tiles.length; ++i0) {
        encoder1.a(tiles[i0], 8 * i0 + 8, false);
      }
    }
    if (clipPaths == null) {
      encoder0.a(40, false);
    } else {
      o encoder1 = encoder0.b(clipPaths.length, 40);
      for (int i0 = 0; i0 < clipPaths.length; ++i0) {
        encoder1.a(clipPaths[i0], 8 * i0 + 8, false);
      }
    }
    // The true flag matches the one used when decoding options at 48.
    encoder0.a(options, 48, true);
    encoder0.a(enabled, 56, 0);
  }
}
