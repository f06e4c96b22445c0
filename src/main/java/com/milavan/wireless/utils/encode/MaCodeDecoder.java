/*
 * Static helpers that decode a code image from a Bitmap on the calling thread, building a new
 * MaPictureEngineServiceImpl for each call; one returns only the text, or null when nothing was
 * found, and the other returns the whole result.
 */
package com.milavan.wireless.utils.encode;

import android.graphics.Bitmap;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;

public class MaCodeDecoder {

    private MaCodeDecoder()
    {

    }

    public static String syncDecodeQRCode(Bitmap bitmap) {
        MaScanResult scanResult = new MaPictureEngineServiceImpl().process(bitmap);
        return scanResult == null ? null : scanResult.text;
    }

    public static MaScanResult syncDecodeQRCodeWithType(Bitmap bitmap) {
        return new MaPictureEngineServiceImpl().process(bitmap);
    }
}
