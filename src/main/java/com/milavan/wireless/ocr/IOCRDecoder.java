/*
 * Contract for turning one Android Bitmap into a list of OcrResult.
 */
package com.milavan.wireless.ocr;

import android.graphics.Bitmap;

import java.util.List;

import unnamed.OcrResult;

public interface IOCRDecoder {
    public List<OcrResult> recognize(Bitmap b);
}
