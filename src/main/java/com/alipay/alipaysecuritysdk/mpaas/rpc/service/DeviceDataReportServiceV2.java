/*
 * Adds to DataReportService one remote call that sends a ReportRequest and returns a ReportResult
 * under the OperationType name shown, marked with SignCheck.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.service;

import com.alipay.alipaysecuritysdk.mpaas.rpc.model.ReportRequest;
import com.alipay.alipaysecuritysdk.mpaas.rpc.model.ReportResult;
import com.alipay.deviceid.module.rpc.mrpc.annotation.OperationType;
import com.alipay.deviceid.module.rpc.mrpc.annotation.SignCheck;

public interface DeviceDataReportServiceV2 extends DataReportService {
    @OperationType("com.alipay.tscentercore.device.report")
    @SignCheck
    ReportResult reportStaticData(ReportRequest reportRequest);
}
