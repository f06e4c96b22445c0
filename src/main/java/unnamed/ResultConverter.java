/*
 * Copies each OCR library result into an OcrResult field by field, keeping list order. A null
 * input returns null, and an empty list returns an empty list. The points array reference is
 * shared, not cloned.
 */
package unnamed;

import com.ant.phone.xmedia.algorithm.OCR;

import java.util.ArrayList;
import java.util.List;

public class ResultConverter {

    public static List<OcrResult> convert(List<OCR.Result> libResult) {
        if (libResult == null) {
            return null;
        }

        List<OcrResult> result = new ArrayList<>();
        for(OCR.Result r : libResult) {
            OcrResult ocrResult = new OcrResult();
            ocrResult.label = r.label;
            ocrResult.conf = r.conf;
            ocrResult.points = r.points;
            result.add(ocrResult);
        }

        return result;
    }

}
