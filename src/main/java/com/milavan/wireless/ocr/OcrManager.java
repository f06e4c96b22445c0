package com.milavan.wireless.ocr;

import unnamed.OcrDecoderLocator;

public class OcrManager {
    // general picture
    public static int TYPE_GENERAL_PICTURE = 1;
    // scan picture
    public static int TYPE_SCAN_PICTURE = 2;

    public static int FRAME_TYPE = 3;

    // The decoder that CNHybridOCR reads local pictures with.
    public static int ENGINE_TYPE = TYPE_GENERAL_PICTURE;

    /** The decoder of the given type, as createDecoder gives it: the name CNHybridOCR calls. */
    public static IOCRDecoder getInstance(int decoderType) {
        return createDecoder(decoderType);
    }

    /**
     * Any type other than the two constants yields null, so callers must check the result before
     * use.
     */
    public static IOCRDecoder createDecoder(int decoderType){
        if(decoderType == TYPE_GENERAL_PICTURE){
            return OcrDecoderLocator.getGeneralDecoder();
        }else if(decoderType == TYPE_SCAN_PICTURE){
            return OcrDecoderLocator.getMailNoDecoder();
        }else{
            return null;
        }
    }
}
