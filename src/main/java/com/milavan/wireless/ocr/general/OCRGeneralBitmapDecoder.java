/*
 * Runs on-device OCR on Android bitmaps through one lazily built shared instance. Construction
 * copies the packaged model assets into the files directory when that folder is missing, then
 * lists the model files and test-initialises the engine. Both recognize paths re-run that
 * initialisation first and return null if it fails. Otherwise a bitmap is copied into an ARGB
 * frame and run by the engine, and the results are converted to OcrResult.
 */
package com.milavan.wireless.ocr.general;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AFrame;
import com.ant.phone.xmedia.params.ARGBFrame;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ocr.IOCRDecoder;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.io.AssertFileUtil;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;

import unnamed.OcrResult;
import unnamed.ResultConverter;

public class OCRGeneralBitmapDecoder implements IOCRDecoder {
    private final String TAG = OCRGeneralBitmapDecoder.class.getSimpleName();

    /**
     * Written by getInstance under the class lock and cleared by release; volatile so reads
     * outside the lock see a fully constructed decoder.
     */
    private static volatile OCRGeneralBitmapDecoder instance;

    private String[] mModels = null;
    private OCR ocr;

    private String MODULE_FILE_DIR = null;
    private String ASSET_FILE_DIR = "ocr_model/general_picture_ocr_model";

    private OCRGeneralBitmapDecoder() {
        ocr = new OCR();

        MODULE_FILE_DIR = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "downloadfile" + File.separator + "general_picture_ocr_model" + File.separator;
        if (FileUtil.isExists(MODULE_FILE_DIR)) {
            loadModels(MODULE_FILE_DIR);
        } else {
            AssertFileUtil.copyAssets(ASSET_FILE_DIR, MODULE_FILE_DIR);
            loadModels(MODULE_FILE_DIR);
        }
    }

    public static OCRGeneralBitmapDecoder getInstance() {
        MilavanLogger.e("DFTAG_TEST", "wahahahahahahahaha");
        // Double-checked: the outer test skips locking once built, and the inner one stops two
        // racing threads from both constructing.
        if (instance == null) {
            synchronized (OCRGeneralBitmapDecoder.class) {
                if (instance == null) {
                    instance = new OCRGeneralBitmapDecoder();
                }
            }
        }
        return instance;
    }

    private void loadModels(String filePath) {
        // Keeps files whose names end in xnntflite, txt or json, then test-initialises the engine
        // with them.
        mModels = FileUtils.getSubFilePath(filePath, new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file != null && !TextUtils.isEmpty(file.getName()) && (file.getName().endsWith("xnntflite") || file.getName().endsWith("txt") || file.getName().endsWith
                        ("json"));
            }
        });


        // On failure the whole folder is deleted, so a later construction that finds it missing
        // copies the assets again.
        if (!checkIsInit()) {
            FileUtil.deleteDirectory(MODULE_FILE_DIR);
        }
    }

    private boolean checkIsInit() {
        // Without a file list, no init is attempted.
        if (mModels == null) {
            return false;
        }

        // Fixed engine and algorithm settings; init is re-run with them and the file list on every
        // check, so every recognition re-initialises the engine.
        String config = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
        OCR.Options options = new OCR.Options();
        options.xnnConfig = config;
        options.algoConfig = "{\n" +
                "\t\"OCR_Type\": 1,\n" +
                "\t\"Img_MaxL\": 2340,\n" +
                "\t\"Img_MaxR\": 3,\n" +
                "\t\"Dct_MinN\": 1,\n" +
                "\t\"Dct_MaxN\": 100,\n" +
                "\t\"Dct_Conf\": 0.1,\n" +
                "\t\"Dct_MaxWHR\": 50,\n" +
                "\t\"Dct_MinWHR\": 0,\n" +
                "\t\"TopK_Num\": 100,\n" +
                "\t\"TopK_Type\": 0,\n" +
                "\t\"XNN_Mem\": 50\n" +
                "}";

        boolean init = ocr.init("demo", "", mModels, options);
        return init;
    }

    @Override
    public List<OcrResult> recognize(Bitmap bitmap) {
        // Null for a missing bitmap or a failed init; otherwise the engine results go through
        // ResultConverter.
        if (bitmap == null || !checkIsInit())
            return null;

        ARGBFrame aFrame = bitmapToARGBFrame(bitmap);
        List<OCR.Result> ocrResults = recognize(aFrame, null, 0, null);
        return ResultConverter.convert(ocrResults);
    }

    public List<OCR.Result> recognize(AFrame aFrame, float[] addition, int flag, Map<String, Object> options) {
        if (!checkIsInit())
            return null;

        return ocr.run(aFrame, addition, flag, options);
    }

    private ARGBFrame bitmapToARGBFrame(Bitmap bitmap) {
        ARGBFrame aFrame = new ARGBFrame();
        aFrame.width = bitmap.getWidth();
        aFrame.height = bitmap.getHeight();
        // One int per pixel, rows packed at stride width: a 4x3 bitmap needs 12 ints, with pixel
        // (x, y) at index y*4+x.
        aFrame.data = new int[aFrame.width * aFrame.height];
        bitmap.getPixels(aFrame.data, 0, aFrame.width, 0, 0, aFrame.width, aFrame.height);
        return aFrame;
    }

    public void release() {
        // Frees the engine and drops the shared instance, so the next getInstance builds a fresh
        // decoder and reloads the models.
        ocr.release();
        instance = null;
    }
}
