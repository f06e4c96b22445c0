/*
 * Holds one imported package's scan state for a list row. setScanResult stores the result, derives
 * remark info from any OCR result and adds the carrier code and logo URL. It then marks the item
 * selected when the result reports a hit.
 */
package com.milavan.wireless.components.ocr.view.adapter;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.packagelist.remark.RemarkInfo;

import java.io.Serializable;

public class PackageImportItem implements Serializable {

    public boolean selected = false;
    public static final ScanResult EMPTY_SCAN_RESULT = new ScanResult();

    public RemarkInfo remarkInfo = null;
    public boolean hiddenCheckBox = false;
    public ScanResult scanResult;
    public String uploadStatus;
    public String imagePath;

    public void setScanResult(ScanResult scanResult) {
        if (scanResult == null) {
            // A null result is swapped for the shared EMPTY_SCAN_RESULT, so scanResult is never
            // null after this call; remarkInfo keeps its earlier value in that case.
            scanResult = EMPTY_SCAN_RESULT;
        }else if(scanResult.ocrResult!=null){
            remarkInfo = scanResult.ocrResult.toRemarkInfo(scanResult.result);

            CpInfo cpInfo = scanResult.cpInfo;
            if(remarkInfo!=null && cpInfo!=null){
                remarkInfo.cpCode = cpInfo.tpCode;
                remarkInfo.packageImageUrl = cpInfo.cpLogUrl;
            }
        }

        this.scanResult = scanResult;

        // Selection is only ever switched on here, never cleared, so an item already selected
        // stays selected after a result with no hit.
        if(this.scanResult.hasResult()){
            selected = true;
        }
    }
}
