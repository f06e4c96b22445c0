/*
 * Typed response for the mail-number recognition call, whose data carries a list of
 * OcrMailNoResult entries.
 */
package com.milavan.wireless.ocr.manager.api;

import com.milavan.wireless.mtop.response.MtopResponse;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOcrMailNoResponse extends MtopResponse<MtopOcrMailNoResponse.MtopOcrResponseData> {
    public static class MtopOcrResponseData implements IMTOPDataObject{
        public ArrayList<OcrMailNoResult> result;
    }
}
