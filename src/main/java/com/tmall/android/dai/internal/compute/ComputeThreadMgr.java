/*
 * A singleton that creates and tracks compute worker threads, grouped by priority in a map of
 * copy-on-write lists. init reads per-priority thread counts from remote config once, caps each at
 * three and starts the threads. A shared dead callback removes a finished thread and informs the
 * compute service. It then starts a replacement until the global retry budget is used up. The
 * constructor also schedules a RunTimeoutMonitor as a repeating task on a MonitorThread, with
 * interval 10000.
 */
package com.tmall.android.dai.internal.compute;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.compute.DAIComputeService.TaskPriority;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.config.OrangeSwitchManager;
import com.tmall.android.dai.internal.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ComputeThreadMgr {
  private static ComputeThreadMgr instance;
  private MonitorThread monitor;
  private Map<DAIComputeService.TaskPriority, List<ComputeThread>> mPriorityThreadMap = new ConcurrentHashMap<>();

  private final static String THREADNAME_PRE = "walle_";

  private AtomicInteger threadIndex = new AtomicInteger(0);

  private volatile boolean init = false;

  private final static int MAX_THREAD_COUNT = 3;

  /**
   * Counts replacements across all priorities for the manager's lifetime; it is incremented only
   * under the class lock.
   */
  private volatile int retryTimes = 0;
  private final static int THREAD_MAX_RETRY_TIMES = 4;

  private int threadFlag = 1;

  private static final String TAG_NORMAL_PRIORITY = "normal_priority";
  private static final String TAG_HIGH_PRIORITY = "high_priority";

  //orange开关
  private static final String EDGE_COMPUTING_IS_ENABLED = "EdgeComputingIsEnabled";

  private ThreadStatusCallback deadCallback =
      new ThreadStatusCallback() {
        @Override
        public void onDead(ComputeThread thread) {
          TaskPriority priority = thread.getTaskPriority();
          List<ComputeThread> threadList = mPriorityThreadMap.get(priority);
          if (threadList != null) {
            threadList.remove(thread);
          }
          SdkContext.getInstance()
                  .getModelComputeService()
                  .onComputeThreadDead(thread.getId());
          // The class lock makes the check and the increment one step. With the default budget of
          // 4, at most four replacement threads are ever created, whichever priorities die.
          synchronized (ComputeThreadMgr.class) {
            LogUtil.logD("TAG", "[onDead] retryTimes:" + retryTimes);
            if (retryTimes < getThreadMaxRetryTimes()) {
              ++retryTimes;
              createThread(priority, THREADNAME_PRE + threadIndex.getAndIncrement());
            }

          }

        }
      };

  public ComputeThreadMgr() {
    createMonitorThread();
    monitor.executeRepeatTask(new RunTimeoutMonitor(), 10000);
  }

  public static synchronized ComputeThreadMgr getInstance() {
    if (instance == null) {
      instance = new ComputeThreadMgr();
    }
    return instance;
  }

  public void init() {
    // Only the first call creates threads; later calls return at once.
    if (init == false) {
      init = true;
    } else {
      return;
    }
    int highThreadCount = 1;
    try {
      // The default "2" applies when the key is absent. A value that fails to parse leaves the
      // count at 1, and zero or a negative value creates no threads.
      String highstr = OrangeConfig.getInstance().getConfig(EDGE_COMPUTING_IS_ENABLED, TAG_HIGH_PRIORITY, "2");
      LogUtil.logD("ComputeThreadMgr", "highstr:" + highstr);
      if (!TextUtils.isEmpty(highstr)) {
        highThreadCount = Integer.parseInt(highstr);
      }

    } catch (Throwable t) {
      t.printStackTrace();
    }
    int normalThreadCount = 1;
    try {
      String normalStr = OrangeConfig.getInstance().getConfig(EDGE_COMPUTING_IS_ENABLED, TAG_NORMAL_PRIORITY, "2");
      LogUtil.logD("ComputeThreadMgr", "normalStr:" + normalStr);
      if (!TextUtils.isEmpty(normalStr)) {
        normalThreadCount = Integer.parseInt(normalStr);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // Caps the count, e.g. a configured "5" becomes 3.
    if (highThreadCount > MAX_THREAD_COUNT) {
      highThreadCount = MAX_THREAD_COUNT;
    }

    if (normalThreadCount > MAX_THREAD_COUNT) {
      normalThreadCount = MAX_THREAD_COUNT;
    }

    for (int i = 0; i < highThreadCount; i++) {
      createThread(TaskPriority.HIGH, THREADNAME_PRE + threadIndex.getAndIncrement());
    }

    for (int i = 0; i < normalThreadCount; i++) {
      createThread(TaskPriority.NORMAL, THREADNAME_PRE + threadIndex.getAndIncrement());
    }

  }

  private void createMonitorThread() {
    monitor = new MonitorThread();
  }

  /**
   * Wakes every thread of that priority; those that find no task in peekTask go back to waiting.
   */
  public void notifyTaskAdded(TaskPriority priority) {
    List<ComputeThread> threadList = mPriorityThreadMap.get(priority);
    if (null != threadList) {
      for (ComputeThread item : threadList) {
        item.notifyTaskAdded();
      }
    }
  }

  /**
   * 创建并启动指定优先级的计算线程
   *
   * @param priority 模型或任务优先级
   * @param threadName 线程name
   */
  private void createThread(TaskPriority priority, String threadName) {
    List<ComputeThread> threadList = mPriorityThreadMap.get(priority);
    if (threadList == null) {
      threadList = new CopyOnWriteArrayList<>();
    }
    // Callers increment threadIndex while building the name, so index minus one is the name's
    // number. walle_0 gets flag 1, walle_1 gets 2 and walle_2 gets 4.
    int flag = 1 << (threadIndex.get() - 1);
    ComputeThread thread = new ComputeThread(priority, threadName, flag);
    thread.setDeadCallback(deadCallback);
    // The list is created on first use and stored back into the map after the thread starts.
    thread.start();

    threadList.add(thread);
    mPriorityThreadMap.put(priority, threadList);
  }

  /**
   * 是否有可用的线程
   *
   * @param priority 模型或任务优先级
   */
  public boolean isAvailableThread(TaskPriority priority) {
    // Threads are removed in the dead callback, so this counts threads that have not yet finished.
    List<ComputeThread> threadList = mPriorityThreadMap.get(priority);
    if (null == threadList) {
      return false;
    }
    return threadList.size() > 0;
  }

  /**
   * 获取指定优先级线程状态
   *
   * @param priority 模型或任务优先级
   */
  public Map<Integer, ComputeTask> getThreadStatus(TaskPriority priority) {
    // Returns null when the priority has no list. Values may be null for idle threads, and keys
    // are thread ids cast to int.
    Map<Integer, ComputeTask> taskMap = null;

    List<ComputeThread> threadList = mPriorityThreadMap.get(priority);
    if (null != threadList) {
      taskMap = new HashMap<>();
      for (ComputeThread item : threadList) {
        taskMap.put((int) item.getId(), item.getCrrrentTask());
      }
    }

    return taskMap;
  }

  /**
   * Collects only live threads that currently hold a task, across all priorities.
   */
  public Map<ComputeThread, ComputeTask> getRuningTask() {
    Map<ComputeThread, ComputeTask> result = new HashMap<>();

    for (List<ComputeThread> threads : mPriorityThreadMap.values()) {
      if (threads != null) {
        for (ComputeThread thread : threads) {
          if (thread == null) {
            continue;
          }
          if (thread.isDead() == false) {
            ComputeTask task = thread.getCrrrentTask();
            if (task != null) {
              result.put(thread, task);
            }
          }
        }
      }
    }

    return result;
  }

  public MonitorThread getMonitorThread() {
    return monitor;
  }

  /**
   * A negative config value falls back to 4, while 0 disables replacement.
   */
  private int getThreadMaxRetryTimes() {
    int times = OrangeSwitchManager.getInstance().getComputeThreadRetryTimes();
    if (times < 0) {
      times = THREAD_MAX_RETRY_TIMES;
    }
    return times;
  }
}
