/*
 * Defines two decode type constants, MA and OCR, with no behavior.
 */
package com.milavan.wireless.ggscancode.capture.constants;

public enum DECODE_TYPE {
    MA,
    OCR
}
