package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.i;
import org.chromium.mojo.bindings.k;
import org.chromium.mojo.bindings.m;
import org.chromium.mojo.bindings.n0;
import org.chromium.mojo.bindings.o;

/**
 * Tagged union stored inline in 16 bytes: a 4-byte size, a 4-byte tag in a, and an 8-byte value at
 * offset+8.
 */
public final class UnionValue extends n0 {

  private boolean boolValue;
  private double doubleValue;
  private org.chromium.mojo_base.mojom.d tokenValue;
  private int enumValue;
  private UnionValue[] unionArray;
  private int intValue;
  private NestedValue nested;

  public static final UnionValue decode(k decoder, int offset) {
    i header = decoder.c(offset);
    // A zero size marks a null union.
    if (header.a == 0) {
      return null;
    }
    UnionValue result = new UnionValue();
    // An unknown tag falls to default. That returns a UnionValue with no field set and a left
    // unchanged.
    switch(header.b) {
      case 0:
        result.doubleValue = decoder.d(offset + 8);
        // 0 is the Integer corresponding to DOUBLE_VALUE.
        result.a = 0;
        break;
      case 1:
        result.boolValue = decoder.a(offset + 8, 0);
        // 1 is the Integer corresponding to BOOL_VALUE.
        result.a = 1;
        break;
      case 2:
        result.tokenValue = org.chromium.mojo_base.mojom.d.a(decoder.a(offset + 8, false));
        // 2 is the Integer corresponding to TOKEN_VALUE.
        result.a = 2;
        break;
      case 3:
        {
          int value = decoder.e(offset + 8);
          boolean success = true;
          // Only 0 and 1 are accepted. Any other value throws m, which the stubs treat as a
          // malformed message.
          switch (value) {
            case 0:
            case 1:
              break;
            default:
              success = false;
              break;
          }
          if (!success) {
            throw new m(
                "Invalid enum value.");
          }
          result.enumValue = value;
          // 3 is the Integer corresponding to ENUM_VALUE.
          result.a = 3;
        }
        break;
      case 4:
        {
          // Union elements are inlined 16 bytes each after the 8-byte array header, not stored as
          // pointers. Element 3 is at 3*16+8 = 56.
          k decoder1 = decoder.a(offset + 8, false);
          i si1 = decoder1.b(-1);
          result.unionArray = new UnionValue[si1.b];
          for (int i1 = 0; i1 < si1.b; ++i1) {
            {
              result.unionArray[i1] = UnionValue.decode(decoder1, 16 * i1 + 8);
            }
          }
        }
        // 4 is the Integer corresponding to UNION_ARRAY.
        result.a = 4;
        break;
      case 5:
        result.nested = NestedValue.decode(decoder.a(offset + 8, false));
        // 5 is the Integer corresponding to NESTED.
        result.a = 5;
        break;
      case 6:
        result.intValue = decoder.e(offset + 8);
        // 6 is the Integer corresponding to INT_VALUE.
        result.a = 6;
        break;
      default:
        break;
    }
    return result;
  }

  public final double getDoubleValue() {
    // The tag check is an assert, which is off unless assertions are enabled. Without it, the
    // wrong getter returns that field's default.
    assert this.a == 0;
    return doubleValue;
  }

  public final boolean getBoolValue() {
    assert this.a == 1;
    return boolValue;
  }

  public final org.chromium.mojo_base.mojom.d getTokenValue() {
    assert this.a == 2;
    return tokenValue;
  }

  public final int getEnumValue() {
    assert this.a == 3;
    return enumValue;
  }

  public final UnionValue[] getUnionArray() {
    assert this.a == 4;
    return unionArray;
  }

  public final NestedValue getNested() {
    assert this.a == 5;
    return nested;
  }

  public final int getIntValue() {
    assert this.a == 6;
    return intValue;
  }

  @Override
  protected final void a(o encoder, int offset) {
    // Every union written here records size 16. decode treats size 0 as null.
    encoder.a(16, offset);
    encoder.a(this.a, offset + 4);
    switch (this.a) {
      case 0:
        // 0 is the Integer corresponding to DOUBLE_VALUE.
        encoder.a(doubleValue, offset + 8);
        break;
      case 1:
        // 1 is the Integer corresponding to BOOL_VALUE.
        encoder.a(boolValue, offset + 8, 0);
        break;
      case 2:
        // 2 is the Integer corresponding to TOKEN_VALUE.
        encoder.a(tokenValue, offset + 8, false);;
        break;
      case 3:
        // 3 is the Integer corresponding to ENUM_VALUE.
        encoder.a(enumValue, offset + 8);;
        break;
      case 4:
        // 4 is the Integer corresponding to UNION_ARRAY.
        if (unionArray == null) {
          encoder.a(offset + 8, false);
        } else {
          // Uses c rather than the b used for struct arrays, matching the 16-byte inlined elements
          // read by decode.
          o encoder1 = encoder.c(unionArray.length, offset + 8);
          for (int i0 = 0; i0 < unionArray.length; ++i0) {
            encoder1.a(unionArray[i0], 16 * i0 + 8, false);
          }
        }
        break;
      case 5:
        // 5 is the Integer corresponding to NESTED.
        encoder.a(nested, offset + 8, false);
        break;
      case 6:
        // 6 is the Integer corresponding to INT_VALUE.
        encoder.a(intValue, offset + 8);;
        break;
      default:
        break;
    }
  }

}
