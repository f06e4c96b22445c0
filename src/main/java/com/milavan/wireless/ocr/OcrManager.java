package com.milavan.wireless.ocr;

import unnamed.OcrDecoderLocator;

public class OcrManager {
    // general picture
    public static int TYPE_GENERAL_PICTURE = 1;
    // scan picture
    public static int TYPE_SCAN_PICTURE = 2;

    public static int FRAME_TYPE = 3;

    /**
     * Any type other than the two constants yields null, so callers must check the result before
     * use.
     */
    public static IOCRDecoder createDecoder(int decoderType){
        if(decoderType == TYPE_GENERAL_PICTURE){
            return OcrDecoderLocator.getMailNoDecoder();
        }else if(decoderType == TYPE_SCAN_PICTURE){
            return OcrDecoderLocator.getGeneralDecoder();
        }else{
            return null;
        }
    }
}
