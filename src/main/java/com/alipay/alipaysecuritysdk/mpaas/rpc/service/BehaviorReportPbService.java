/*
 * Declares the remote upload call that sends a BehaviorPbRequestPB and returns a
 * BehaviorPbResultPB, named by its OperationType and marked with SignCheck.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.service;

import com.alipay.alipaysecuritysdk.mpaas.rpc.model.BehaviorPbRequestPB;
import com.alipay.alipaysecuritysdk.mpaas.rpc.model.BehaviorPbResultPB;
import com.alipay.deviceid.module.rpc.mrpc.annotation.OperationType;
import com.alipay.deviceid.module.rpc.mrpc.annotation.SignCheck;

public interface BehaviorReportPbService {
    @OperationType("alipay.security.edge.behavior.report.pb")
    @SignCheck
    BehaviorPbResultPB upload(BehaviorPbRequestPB behaviorPbRequestPB);
}
