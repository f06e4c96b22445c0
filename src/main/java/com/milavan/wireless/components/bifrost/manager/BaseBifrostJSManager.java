/*
 * Defers Runnables until a JSBridge exists, an initialization flag is set, or a page-data request
 * has gone out, holding them in two priority queues. Lower levels run first, unless the subclass's
 * openPerformancePageLoad switch is on, which forces every task to level 3. Queued tasks run only
 * when one of the two run methods is called, on the calling thread; requestPageDataHasSend is the
 * trigger defined here. Subclasses supply the switch and log tag.
 */
package com.milavan.wireless.components.bifrost.manager;

import android.support.annotation.Keep;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.Logger;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 分优先级的异步任务队列，同时对外抽出异步任务调度接口,bifrost相关manager
 */
@Keep
public abstract class BaseBifrostJSManager {

    /**
     * As an inner class each task uses the enclosing manager's switch and tag;
     * PriorityBlockingQueue polls the least element, so level 1 comes out before level 3.
     */
    protected class PriorityTask implements Comparable ,Runnable {
        private int priority = 3;
        private String runnableName = "";
        private Runnable runnable;

        public PriorityTask(int priority, Runnable runnable){
            super();
            this.priority = priority;
            this.runnable = runnable;
            // With the switch on the given level is discarded, and PriorityBlockingQueue makes no
            // ordering promise among equal elements.
            if (openPerformancePageLoad()){
                this.priority = 3;
            }

        }

        public PriorityTask(int priority, Runnable runnable, String name){
            super();
            this.priority = priority;
            this.runnable = runnable;
            this.runnableName = name;
            if (openPerformancePageLoad()){
                this.priority = 3;
            }

        }

        @Override
        public void run() {

            // A null Runnable finishes without the completion log line.
            if (runnable == null) {
                return;
            }
            runnable.run();
            Logger.i(getTAG(),"任务"+runnableName+"优先级为"+priority+"，执行完毕！");
        }

        @Override
        public int compareTo(Object another) {
            // Comparing 2 with 3 gives -1, so the level-2 task is polled first; equal levels give
            // 0.
            if (this.priority == ((PriorityTask)another).priority){
                return 0;
            }
            return this.priority>((PriorityTask)another).priority?1:-1;
        }
    }
    /**
     * 执行级别1，数值越小越先执行
     */
    public static final int EXECUTE_LEVEL_HIGH_1 = 1;

    /**
     * 执行级别2
     */
    public static final int EXECUTE_LEVEL_NORMAL_2 = 2;

    /**
     * 执行级别3，默认级别
     */
    public static final int EXECUTE_LEVEL_NORMAL_3 = 3;


    /**
     * 是否初始化完成
     */
    protected boolean initBifrostComplete=false;


    /**
     * js bridge对象
     */
    protected JSBridge jsBridge;


    /**
     * js bridge就绪前（或页面数据请求发出前）等待执行的任务队列，按优先级排序
     */
    protected PriorityBlockingQueue<PriorityTask> waitJsBridgeRunQueue = new PriorityBlockingQueue<>();

    /**
     * 初始化完成前等待执行的任务队列，按优先级排序
     */
    protected PriorityBlockingQueue<PriorityTask> waitInitCompleteRunQueue = new PriorityBlockingQueue<>();


    /**
     * 是否已发送页面数据请求
     */
    protected boolean requestPageDataComplete = false;


    /**
     * 标记页面数据请求已发送；开启性能优化时，若jsBridge已就绪则执行等待队列
     */
    public void requestPageDataHasSend(){
        Logger.i(getTAG(),"requestPageDataHasSend NaitveCallback");
        // The flag is only set with the switch on; with it off checkPageLoadPerformance never
        // reads it.
        if (openPerformancePageLoad()){
            requestPageDataComplete = true;
            // Without a bridge the tasks stay queued; this drain also runs tasks queued by
            // executeTask before any bridge existed.
            if (jsBridge!=null){
                runWaitJsBridgeQueue();
            }
        }

    }

    /**
     * 依次执行waitJsBridgeRunQueue队列中的任务
     */
    protected void runWaitJsBridgeQueue(){
        // Also drains tasks a running task offers back; the null check covers another thread
        // taking the head between peek and poll.
        while (waitJsBridgeRunQueue.peek() != null) {
            Runnable task = waitJsBridgeRunQueue.poll();
            if (task == null) {
                continue;
            }
            task.run();
        }
    }

    /**
     * jsBridge不为空时依次执行waitInitCompleteRunQueue队列中的任务
     */
    protected void runWaitJsBridgeQueueUnderInitComplete(){
        Logger.i(getTAG(),"executeTask runWaitJsBridgeQueueUnderInitComplete");
        // If jsBridge is null, remaining tasks stay queued until this is called again.
        while (jsBridge != null && waitInitCompleteRunQueue.peek() != null) {
            Runnable task = waitInitCompleteRunQueue.poll();
            if (task == null) {
                continue;
            }
            task.run();
        }
    }

    /**
     * 异步任务执行插槽,默认等级为3
     * 执行优先级为EXECUTE_LEVEL_NORMAL_3，慎重使用，或者加日志查看当前任务优先级
     * @param task 等js bridge出现之后，或者jsbridge is not null在直接执行
     */
    public void executeTask(Runnable task){
        // A present bridge may still lead to queuing inside checkPageLoadPerformance; without one
        // the task waits with an empty name.
        if (jsBridge != null){
            //jsBridge is not null, 直接执行即可
            checkPageLoadPerformance(task, EXECUTE_LEVEL_NORMAL_3, "");
        }else{
            Logger.i(getTAG(),"executeTask else");
            //为空则加入队列，排优先级执行
            PriorityTask priorityTask = new PriorityTask(EXECUTE_LEVEL_NORMAL_3, task);
            waitJsBridgeRunQueue.offer(priorityTask);
        }
    }

    /**
     * 必须在jsBridge is not null下使用
     */
    protected void checkPageLoadPerformance(Runnable task, int priorityLevel, String taskName){
        // Switch on and no page-data request yet: the task is queued until requestPageDataHasSend
        // drains it; otherwise it runs here at once.
        if (openPerformancePageLoad() && !requestPageDataComplete){
            //开启性能优化,并且页面数据请求尚未发送，先加入队列等待
            Logger.i(getTAG(),"executeTask jsBridge openPerformancePageLoad");
            PriorityTask priorityTask = new PriorityTask(priorityLevel, task, taskName);
            waitJsBridgeRunQueue.offer(priorityTask);
        }else{
            //没有开启这个性能优化开关，或者页面数据请求已发送，要直接执行
            Logger.i(getTAG(),"executeTask jsBridge run");
            task.run();
        }
    }

    /**
     * 是否开启页面加载性能优化
     */
    public abstract boolean openPerformancePageLoad();

    /**
     * 日志TAG
     */
    public abstract String getTAG();

    /**
     * Same routing as executeTask with a caller-chosen level, which still becomes 3 when the
     * switch is on.
     */
    public void executeTaskAssignLevel(Runnable task, int priorityLevel){
        if (jsBridge != null){
            //jsBridge is not null, 直接执行即可
            checkPageLoadPerformance(task, priorityLevel, "");
            return;
        }
        //为空则加入队列，排优先级执行
        PriorityTask priorityTask = new PriorityTask(priorityLevel, task);
        waitJsBridgeRunQueue.offer(priorityTask);

    }

    /**
     * The name only appears in PriorityTask's completion log.
     */
    public void executeTaskAssignLevelInfo(Runnable task, int priorityLevel, String taskName){
        if (jsBridge != null){
            //jsBridge is not null, 直接执行即可
            Logger.i(getTAG(),"executeTask executeTaskAssignLevelInfo checkPageLoadPerformance");
            checkPageLoadPerformance(task, priorityLevel, taskName);
            return;
        }
        //为空则加入队列，排优先级执行
        Logger.i(getTAG(),"executeTask executeTaskAssignLevelInfo waitJsBridgeRunQueue");
        PriorityTask priorityTask = new PriorityTask(priorityLevel, task, taskName);
        waitJsBridgeRunQueue.offer(priorityTask);

    }

    /**
     * 完整的执行插槽，在不确定当前流程是否初始化完成时调用
     * 执行优先级为EXECUTE_LEVEL_NORMAL_3，慎重使用，或者加日志查看当前任务优先级
     * @param task 初始化完成且jsBridge不为空后才执行的回调
     */
    public void executeTaskWithInitComplate(Runnable task){
        // Needs both the flag and a bridge; otherwise the task waits in waitInitCompleteRunQueue,
        // which requestPageDataHasSend never drains.
        if (initBifrostComplete && (jsBridge!=null)){
            task.run();
            return;
        }

        //未就绪则加入队列，排优先级执行
        PriorityTask priorityTask = new PriorityTask(EXECUTE_LEVEL_NORMAL_3, task);
        waitInitCompleteRunQueue.offer(priorityTask);
    }

    /**
     * 精细化的执行插槽，在不确定当前流程是否初始化完成时调用
     * 执行优先级不确定，或者加日志查看当前任务优先级
     * @param task 初始化完成且jsBridge不为空后才执行的回调
     * @param priorityLevel 优先级别
     */
    public void executeTaskWithInitComplateAssignLevel(Runnable task, int priorityLevel){
        // Same condition as executeTaskWithInitComplate, with a caller-chosen level.
        if (initBifrostComplete && (jsBridge!=null)){
            task.run();
            return;
        }

        //未就绪则加入队列，排优先级执行
        PriorityTask priorityTask = new PriorityTask(priorityLevel, task);
        waitInitCompleteRunQueue.offer(priorityTask);
    }

    public void executeTaskWithInitComplateAssignLevelInfo(Runnable task, int priorityLevel, String taskName){
        // Only initBifrostComplete is checked, so the task runs at once even while jsBridge is
        // null.
        if (initBifrostComplete){
            task.run();
            return;
        }

        //未初始化完成则加入队列，排优先级执行
        PriorityTask priorityTask = new PriorityTask(priorityLevel, task, taskName);
        waitInitCompleteRunQueue.offer(priorityTask);
    }

    /**
     * Null until a bridge has been assigned to the field.
     */
    public JSBridge getJsBridge() {
        return jsBridge;
    }
}
