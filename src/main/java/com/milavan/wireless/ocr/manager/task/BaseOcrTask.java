package com.milavan.wireless.ocr.manager.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * An OCR step run as an AsyncTask: it keeps timing notes in traceInfo and hands its one result to
 * the listener on the main thread.
 */
abstract class BaseOcrTask<Params, Result, Output extends ScanResult> extends AsyncTask<Params, Void, Result> {
    protected final String ocrType;
    protected final Map<String, String> traceInfo = new HashMap<>();
    private ScanResultListener scanResultListener;

    BaseOcrTask(String ocrType) {
        this.ocrType = ocrType;
        traceInfo.put("ocrType", ocrType);
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    protected void notifyResult(final Output result) {
        // Read once, so a listener replaced after this call does not change who gets the posted
        // result.
        final ScanResultListener listener = scanResultListener;
        if (listener == null) {
            return;
        }
        // Posted even when already on the main thread, so the listener always runs after the
        // current message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
