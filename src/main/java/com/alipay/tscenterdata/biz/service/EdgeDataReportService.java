/*
 * Declares the upload call that sends a ReportPbRequest and returns a ReportPbResult; the
 * annotation binds it to its operation type.
 */
package com.alipay.tscenterdata.biz.service;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.tscenterdata.biz.service.pb.model.ReportPbRequest;
import com.alipay.tscenterdata.biz.service.pb.model.ReportPbResult;

public interface EdgeDataReportService {
    @OperationType("alipay.security.edge.data.report")
    ReportPbResult upload(ReportPbRequest request);
}
