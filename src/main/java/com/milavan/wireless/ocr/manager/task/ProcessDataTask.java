package com.milavan.wireless.ocr.manager.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.milavan.log.AppLogger;
import com.milavan.wireless.ocr.IOCRDecoder;
import com.milavan.wireless.ocr.OcrManager;
import com.milavan.wireless.ocr.manager.api.OcrUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.OcrResult;
import unnamed.PictureScanner;

/**
 * Reads the mail number from one local picture with the enabled kinds of recognition, cheapest
 * first: a bar or QR code in the picture (MA), then the on-device OCR (primary), then the server
 * OCR (secondary, upload and recognise). The first that finds one answers; with none, or when the
 * picture cannot be read, the listener hears null. A timeout (ms, 0 for none) answers a result
 * marked as timed out. The listener hears exactly one answer, on the main thread, unless the task
 * is cancelled.
 */
public class ProcessDataTask extends BaseOcrTask<Object, ScanResult, ScanResult> {
    private static final String TAG = "ProcessDataTask";
    public static final int OCR_TYPE_PRIMARY = 1;
    public static final int OCR_TYPE_SECONDARY = 2;
    public static final int OCR_TYPE_MA = 3;

    private final String imagePath;
    private final List<Integer> types;
    private final ScanResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout;
    private boolean singleImageMode;
    private boolean answered;
    private ServerOcrDataTask serverTask;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ScanResult result = new ScanResult();
            result.inputSource = imagePath;
            result.timeout = true;
            answer(result);
            cancelTask();
        }
    };

    public ProcessDataTask(String imagePath, List<Integer> types, ScanResultListener listener) {
        super("OCR_LOCAL");
        this.imagePath = imagePath;
        this.types = types == null ? new ArrayList<Integer>() : types;
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** One picture per task: a large picture is read at a reduced size. */
    public void setSingleImageMode(boolean singleImageMode) {
        this.singleImageMode = singleImageMode;
    }

    @Override
    protected void onPreExecute() {
        if (timeout > 0) {
            mainHandler.postDelayed(timeoutTask, timeout);
        }
    }

    @Override
    protected ScanResult doInBackground(Object... params) {
        Bitmap bitmap = readPicture();
        if (bitmap == null) {
            AppLogger.w(TAG, "picture not readable: " + imagePath);
            return null;
        }
        if (types.contains(OCR_TYPE_MA)) {
            String code = PictureScanner.scanText(bitmap);
            if (!TextUtils.isEmpty(code)) {
                return found(code);
            }
        }
        if (types.contains(OCR_TYPE_PRIMARY) && !isCancelled()) {
            IOCRDecoder decoder = OcrManager.getInstance(OcrManager.TYPE_SCAN_PICTURE);
            List<OcrResult> results = decoder == null ? null : decoder.recognize(bitmap);
            if (results != null) {
                for (OcrResult result : results) {
                    if (result != null && OcrUtil.isMailNo(result.label)) {
                        return found(result.label.trim());
                    }
                }
            }
        }
        return null;
    }

    private Bitmap readPicture() {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (singleImageMode) {
            options.inJustDecodeBounds = true;
            decode(options);
            int sample = 1;
            // Codes stay readable at 2048 px on the long side.
            while (Math.max(options.outWidth, options.outHeight) / sample > 2048) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return decode(options);
    }

    private Bitmap decode(BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(imagePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private ScanResult found(String mailNo) {
        ScanResult result = new ScanResult(mailNo);
        result.inputSource = imagePath;
        return result;
    }

    @Override
    protected void onPostExecute(ScanResult result) {
        if (answered) {
            return;
        }
        if (result == null && types.contains(OCR_TYPE_SECONDARY)) {
            serverTask = new ServerOcrDataTask(imagePath, new ScanResultListener() {
                @Override
                public void onResult(ScanResult serverResult) {
                    answer(serverResult);
                }
            });
            serverTask.execute();
            return;
        }
        answer(result);
    }

    private void answer(ScanResult result) {
        if (answered) {
            return;
        }
        answered = true;
        mainHandler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** Stops the task: the listener hears nothing more. */
    public void cancelTask() {
        answered = true;
        mainHandler.removeCallbacks(timeoutTask);
        cancel(true);
        if (serverTask != null) {
            serverTask.cancel(true);
        }
    }
}
