/*
 * Same on-device OCR pipeline as the general decoder, but with its own model folder, no engine
 * options and no release. Besides the OcrResult path it offers recognizeFirstResult, which returns
 * the engine's raw results and records in a public flag whether init succeeded. It also offers
 * isRemoteFileLoadOk, which reports whether a model file list was obtained.
 */
package com.milavan.wireless.ocr.mailno;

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

public class OCRBitmapDecoder implements IOCRDecoder{
    private final String TAG = OCRBitmapDecoder.class.getSimpleName();

    private static volatile OCRBitmapDecoder instance;

    private String[] mModels = null;
    private  OCR ocr;

    //离线文件夹
    private String MODULE_FILE_DIR = null;
    private String ASSET_FILE_DIR = "ocr_model/scan_picture_ocr_model";

    /**
     * Set false at the start of each recognizeFirstResult call and true only once the bitmap is
     * present and init has succeeded; the other paths leave it alone.
     */
    public boolean isInitOkWhenRecognize;

    private OCRBitmapDecoder(){
        ocr = new OCR();

        // The writable folder's name differs from the asset folder's: assets come from
        // scan_picture_ocr_model and land in scan_picture_mailno_ocr.
        MODULE_FILE_DIR = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator +"downloadfile"+ File.separator + "scan_picture_mailno_ocr"+File.separator;
        if (FileUtil.isExists(MODULE_FILE_DIR)){
            loadModels(MODULE_FILE_DIR);
        }else{
            AssertFileUtil.copyAssets(ASSET_FILE_DIR, MODULE_FILE_DIR);
            loadModels(MODULE_FILE_DIR);
        }
    }

    public static OCRBitmapDecoder getInstance(){
        MilavanLogger.e("DFTAG_TEST", "wahahahahahahahaha222");
        if (instance == null){
            synchronized (OCRBitmapDecoder.class){
                if (instance == null){
                    instance = new OCRBitmapDecoder();
                }
            }
        }
        return instance;
    }

    private void loadModels(String filePath){
        mModels = FileUtils.getSubFilePath(filePath, new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file != null && !TextUtils.isEmpty(file.getName()) && (file.getName().endsWith("xnntflite") || file.getName().endsWith("txt") || file.getName().endsWith("json"));
            }
        });

        if (!checkIsInit()){
            FileUtil.deleteDirectory(MODULE_FILE_DIR);
        }
    }

    public boolean isRemoteFileLoadOk(){
        // True means only that a file list was built; whether init accepted those files shows in
        // checkIsInit or isInitOkWhenRecognize.
        return mModels != null;
    }

    private boolean checkIsInit(){
        if (mModels == null){
            return false;
        }
        // Runs init with null options on every call, so each recognition re-initialises the
        // engine.
        boolean init = ocr.init("demo", "", mModels, null);
        return init;
    }

    public List<OCR.Result> recognizeFirstResult(Bitmap bitmap){
        isInitOkWhenRecognize = false;
        if (bitmap == null || !checkIsInit())
            return null;

        isInitOkWhenRecognize = true;
        ARGBFrame aFrame = bitmapToARGBFrame(bitmap);
        return recognize(aFrame, null, 0, null);
    }

    @Override
    public List<OcrResult> recognize(Bitmap bitmap){
        // Only the bitmap is checked here; the init check happens inside the frame overload, and
        // whatever it returns, null included, is handed to ResultConverter.
        if (bitmap == null)
            return null;

        ARGBFrame aFrame = bitmapToARGBFrame(bitmap);
        List<OCR.Result> ocrResults = recognize(aFrame, null, 0, null);
        return ResultConverter.convert(ocrResults);
    }

    public List<OCR.Result> recognize(AFrame aFrame, float[] addition, int flag, Map<String, Object> options){
        if (!checkIsInit())
            return null;

        return ocr.run(aFrame, addition, flag, options);
    }

    private ARGBFrame bitmapToARGBFrame(Bitmap bitmap){
        ARGBFrame aFrame = new ARGBFrame();
        aFrame.width = bitmap.getWidth();
        aFrame.height = bitmap.getHeight();
        // Row-major ARGB ints with stride equal to width, so a 100x50 bitmap gives a 5000-element
        // array.
        aFrame.data = new int[aFrame.width * aFrame.height];
        bitmap.getPixels(aFrame.data, 0, aFrame.width, 0, 0, aFrame.width, aFrame.height);
        return aFrame;
    }
}
