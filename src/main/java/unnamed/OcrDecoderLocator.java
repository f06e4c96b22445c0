package unnamed;

import android.util.Log;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ocr.IOCRDecoder;

import java.lang.reflect.Method;

/**
 * Locates the OCR decoder components.
 * It is responsible for obtaining an {@link IOCRDecoder} instance via reflection.
 */
public class OcrDecoderLocator {
    private static final String TAG = "DFTAG_OcrDFUtil";

    /**
     * Fetches the mail number decoder instance by accessing the OCRBitmapDecoder class.
     *
     * @return A valid IOCRDecoder instance, or null if access fails.
     */
    public static IOCRDecoder getMailNoDecoder() {
        IOCRDecoder decoder = null;
        try {
            // The class is loaded by name so this file compiles without a direct dependency on the
            // mail-number OCR module; if that module is absent, this throws and the method returns
            // null.
            Class<?> ocrDecoderClass = Class.forName("com.milavan.wireless.ocr.mailno.OCRBitmapDecoder");
            Method method = ocrDecoderClass.getDeclaredMethod("getInstance");
            // getInstance may be non-public, so access must be forced before invoke.
            method.setAccessible(true);

            // A null receiver is passed because getInstance is static.
            Object result = method.invoke(null);
            // Anything that is not an IOCRDecoder, null included, is dropped silently and null is
            // returned without the failure log.
            if (result instanceof IOCRDecoder) {
                decoder = (IOCRDecoder) result;
                Log.i(TAG, "Successfully obtained IOCRDecoder instance.");
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "Failed to obtain IOCRDecoder instance.", e);
        }
        return decoder;
    }

    /**
     * Fetches the general OCR decoder instance by accessing the OCRGeneralBitmapDecoder class.
     *
     * @return A valid IOCRDecoder instance, or null if access fails.
     */
    public static IOCRDecoder getGeneralDecoder() {
        IOCRDecoder decoder = null;
        try {
            // This works the same way as getMailNoDecoder, but reads the general OCR class; a
            // missing class also gives null.
            Class<?> ocrDecoderClass = Class.forName("com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder");
            Method method = ocrDecoderClass.getDeclaredMethod("getInstance");
            method.setAccessible(true);

            Object result = method.invoke(null);
            if (result instanceof IOCRDecoder) {
                decoder = (IOCRDecoder) result;
                Log.i(TAG, "Successfully obtained IOCRDecoder instance.");
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "Failed to obtain IOCRDecoder instance.", e);
        }
        return decoder;
    }

}
