/*
 * Holds one model-computation request (model name, input map, callback, priority) and the
 * timestamps for its queueing, preparation, run and callback stages. compareTo orders tasks by
 * ascending priority value, and within one priority by queueTime, so the earlier-queued task sorts
 * first. The two timeout checks compare queueTime and runTime with the wall clock. Both always
 * report false for tasks the Python debugger marks as debug tasks.
 */
package com.tmall.android.dai.internal.compute;

import com.taobao.android.mnndebug.workbench.MNNPythonDebug;
import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.SdkContext;

import java.util.Map;

public class ComputeTask implements Comparable {

  public String modelName;
  public Map<String, Object> inputData;
  // 任务优先级，默认普通
  DAIComputeService.TaskPriority priority = DAIComputeService.TaskPriority.NORMAL;
  public boolean async;
  public DAICallback callback;
  public long userTrackLatestId;
  public volatile boolean finish = false;
  long computeTime;
  public long queueTime;
  long prepareTime;
  long runTime;
  long callbackTime;

  DAIError error;

  @Override
  public int compareTo(Object other) {

    if (this == other) {
      return 0;
    }

    // Throws ClassCastException when compared with anything that is not a ComputeTask.
    ComputeTask another = (ComputeTask) other;

    if (priority == another.priority) {
      if (queueTime == another.queueTime) {
        return 0;
      } else if (queueTime > another.queueTime) {
        return 1;
      } else {
        return -1;
      }
    }
    // A plain difference of the two priority values; its sign alone decides the order.
    return priority.getValue() - another.priority.getValue();
  }

  public boolean isRunTimeout() {
    if (SdkContext.getInstance().isSupportPythonDebug()) {
      String clsName = modelName + "." + modelName;
      if (MNNPythonDebug.getInstance().isDebugTask(clsName)) {
        return false;
      }
    }
    // A runTime of 0 means the run has not started, so it never times out; a task whose run
    // started 31000 ms ago returns true.
    if ((runTime > 0) && (System.currentTimeMillis() - runTime > 30 * 1000)) {
      return true;
    }
    return false;
  }

  public boolean isWaitingTimeout() {
    if (SdkContext.getInstance().isSupportPythonDebug()) {
      String clsName = modelName + "." + modelName;
      if (MNNPythonDebug.getInstance().isDebugTask(clsName)) {
        return false;
      }
    }
    // Same rule with a 90-second limit measured from queueTime.
    if ((queueTime > 0) && (System.currentTimeMillis() - queueTime > 90 * 1000)) {
      return true;
    }
    return false;
  }

  public boolean isDownloadOnly() {
    if (inputData == null) {
      return false;
    }
    // Only the presence of the key matters; its value, even null, is never read.
    if (!inputData.containsKey("__walle_inner_only_download")) {
      return false;
    } else {
      return true;
    }
  }
}
