/*
 * A worker thread bound to one task priority. It loops pulling (task, Computer) pairs from the
 * model compute service and runs each. When nothing is queued, it either pre-imports one model's
 * Python module or blocks on its own monitor until notifyTaskAdded wakes it. crrrentTask is
 * exposed to the manager through its getter and cleared by the loop after each task. When the loop
 * ends for any reason, the finally block reports the thread dead, releases the engine and marks it
 * not running.
 */
package com.tmall.android.dai.internal.compute;

import android.util.Pair;

import com.taobao.android.alinnpython.AliNNPython;
import com.taobao.android.alinnpython.AliNNPythonThreadState;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.config.OrangeSwitchManager;
import com.tmall.android.dai.internal.util.FileSystem;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.model.DAIModel;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComputeThread extends Thread {

  private static final String tag = "ComputeThread";
  private AliNNPython engine;
  private volatile boolean running = true;
  /**
   * Keys are model names that pythonImportOpt must not try again: 0 for imported or already run
   * here, -1 for skipped (other priority or no model files).
   */
  private Map<String, Integer> modelImportOptMap = new ConcurrentHashMap<>();
  private long modelImportTime = -1;

  private int flag = 0;

  //模型优先级
  private DAIComputeService.TaskPriority taskPriority;

  private ThreadStatusCallback deadCallback;

  private ComputeTask crrrentTask;

  // Guarded by this; set by notifyTaskAdded so a notification before wait() is not lost.
  private boolean taskAdded = false;

  public ComputeThread(DAIComputeService.TaskPriority priority, String threadName, int flag) {
    //设置线程优先级
    setPriority(priority.getValue());
    //设置线程名称
    setName(threadName);
    this.taskPriority = priority;
    this.flag = flag;
    LogUtil.logDAndReport(
        tag, "线程:" + this.getName() + " 优先级:" + taskPriority.getValue() + " be created");
  }

  public AliNNPython getEngine() {
    return engine;
  }

  /**
   * Creates a separate engine instance with its own thread state and loads the native module; run
   * calls it once, on this thread.
   */
  private static AliNNPython initEngine(long threadId) {
    AliNNPython aliNNPython = AliNNPython.newAliNNPythonInstance();
    aliNNPython.threadState = new AliNNPythonThreadState();
    AliNNPython.nativeLoadPydaiC();
    return aliNNPython;
  }

  /**
   * Returns 1 after importing exactly one model and 0 otherwise, including on any error. It
   * imports at most one per call so the run loop re-checks the queue between imports.
   */
  private int pythonImportOpt() {
    int pythonImportated = 0;
    try {
      if (AliNNPython.isNewPythonEngine() == false) {
        // 非新引擎，不开启 pythonopt
        return pythonImportated;
      }
      if (OrangeSwitchManager.getInstance().enaImportOpt() == false) {
        return pythonImportated;
      }

      long beginOpt = System.currentTimeMillis();
      Collection<DAIModel> models =
          SdkContext.getInstance().getModelComputeService().getRegisteredModels();
      if (models != null) {
        for (DAIModel model : models) {
          if (modelImportOptMap.containsKey(model.getName())) {
            continue;
          }
          if (model.getRuningPriority() != this.getTaskPriority()) {
            modelImportOptMap.put(model.getName(), -1);
            continue;
          }
          File modelDirPath = FileSystem.getModelFile(model);
          if ((modelDirPath == null) || (modelDirPath.exists() == false)) {
            modelImportOptMap.put(model.getName(), -1);
            continue;
          }
          // Module name is the model name twice, e.g. model "foo" imports "foo.foo".
          engine.importModule(model.getName() + "." + model.getName(), model.getClsName());
          LogUtil.logDAndReport(
              tag,
              "线程:"
                  + this.getName()
                  + " 优先级:"
                  + taskPriority.getValue()
                  + " 模型 import 优化"
                  + model.getName()
                  + "任务");
          modelImportOptMap.put(model.getName(), 0);
          pythonImportated = 1;
          break;
        }

        long comsume = System.currentTimeMillis() - beginOpt;
        LogUtil.logD(tag, "model opt:" + pythonImportated + " comsume:" + comsume);
      }
    } catch (Throwable t) {
      LogUtil.logE(tag, "python opt failed", t);
    }
    return pythonImportated;
  }

  @Override
  public void run() {
    try {
      // With the old engine, engine stays null and the finally block skips release.
      if (engine == null && AliNNPython.isNewPythonEngine()) { // 第一次处理 AliNNPython
        engine = initEngine(this.getId());
      }
      while (running) {
        LogUtil.logDAndReport(
            tag,
            "线程:"
                + this.getName()
                + " 优先级:"
                + taskPriority.getValue()
                + " is running :"
                + System.nanoTime());
        // Passes this thread so the service can associate the taken task with it.
        Pair<ComputeTask, Computer> task =
            SdkContext.getInstance().getModelComputeService().peekTask(this.getTaskPriority(), getId(), this);
        if (task != null) {
          try {
            LogUtil.logDAndReport(
                tag,
                "线程:"
                    + getName()
                    + " 优先级:"
                    + taskPriority.getValue()
                    + " 开始执行"
                    + task.first.modelName
                    + "任务");
            // Runs the Computer with this thread's current task field.
            task.second.run(crrrentTask);
            // Recording the model stops pythonImportOpt from importing it later.
            this.modelImportOptMap.put(task.first.modelName, 0);
          } catch (Throwable e) {
            LogUtil.logDAndReport(
                tag, "线程:" + getName() + " 优先级:" + taskPriority.getValue() + " e " + e.getMessage());
          } finally {
            crrrentTask = null;
            LogUtil.logDAndReport(
                tag,
                "线程:"
                    + getName()
                    + " 优先级:"
                    + taskPriority.getValue()
                    + " 结束"
                    + task.first.modelName
                    + "任务");
          }
        } else {
          // 无任务时先预 import 模型，没有可 import 的模型再等待
          if (pythonImportOpt() > 0) {
            // Goes back to peekTask after each import, so a queued task waits for at most one
            // import.
            continue;
          }
          {
            crrrentTask = null;
            synchronized (this) {
              LogUtil.logDAndReport(
                  tag, "线程:" + getName() + " 优先级:" + taskPriority.getValue() + " waiting for task");
              // A notification that arrived before this point skips the wait. Resetting the flag
              // afterwards consumes it. An interrupt from stopThread makes wait throw, which ends
              // the loop through the outer catch.
              if (!taskAdded) {
                this.wait();
              }
              taskAdded = false;
            }
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      LogUtil.logDAndReport(
          tag, "computeThread=" + getName() + " 优先级:" + taskPriority.getValue() + " onDead");
      if (null != deadCallback) {
        // The manager's callback may start a replacement thread before this engine is released.
        deadCallback.onDead(this);
      }
      if (engine != null && AliNNPython.isNewPythonEngine()) {
        engine.release();
      }
      running = false;
    }
  }

  /**
   * Uses the same monitor as the wait in run, so setting the flag and waking cannot interleave
   * with the check.
   */
  public void notifyTaskAdded() {
    synchronized (this) {
      taskAdded = true;
      this.notifyAll();
      LogUtil.logD(tag, "computethread=" + getName() + " be notified+:" + System.nanoTime());
    }
  }

  public ComputeTask getCrrrentTask() {
    return crrrentTask;
  }

  public void setCrrrentTask(ComputeTask crrrentTask) {
    this.crrrentTask = crrrentTask;
  }

  public void setDeadCallback(ThreadStatusCallback callback) {
    deadCallback = callback;
  }

  /**
   * Clearing running ends the loop after the current iteration; the interrupt breaks a blocked
   * wait.
   */
  public void stopThread() {
    running = false;
    this.interrupt();
  }

  public boolean isDead() {
    return !running;
  }

  public DAIComputeService.TaskPriority getTaskPriority() {
    return taskPriority;
  }

  public int getflag() {
    return flag;
  }
}
