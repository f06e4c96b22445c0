package com.tmall.android.dai.compute;

import android.util.Pair;

import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.internal.compute.ComputeTask;
import com.tmall.android.dai.internal.compute.ComputeThread;
import com.tmall.android.dai.internal.compute.Computer;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelTriggerType;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * DAI Compute Service Interface
 */
public interface DAIComputeService {

    /**
     * 一个runTask的key
     */
    String THREAD_BINDING = "_threadBinding";

    /**
     * 模型优先级
     */
    enum TaskPriority {
        /**
         * Priority weights are ordered HIGH > NORMAL > LOW; code comparing priorities should use
         * getValue(), not the declaration order, if the gaps between weights matter.
         */
        HIGH(10),
        NORMAL(8),
        LOW(1);

        /**
         * The numeric weight is fixed per constant and never changes after construction, so it is
         * safe to use as a stable sort key.
         */
        private final int value;

        TaskPriority(int value) {
            this.value = value;
        }

        /**
         * Returns 10, 8 or 1; any new priority level needs a distinct value so tasks of different
         * levels stay distinguishable by weight.
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * 注册DAI模型（API 由使用方调用）
     *
     * @param daiModel 待注册模型
     */
    void registerModel(DAIModel daiModel);

    /**
     * 注册DAI模型（Internal，SDK内部使用）
     *
     * @param isInnerModel 是否SDK内部模型
     * @param daiModel     待注册模型
     */
    void registerModelInternal(boolean isInnerModel, DAIModel daiModel);

    /**
     * 反注册模型
     *
     * @param modelName 模型名称
     */
    void unregisterModel(String modelName);

    /**
     * 添加计算任务
     *
     * @param modelName    模型名称
     * @param args         计算参数
     * @param daiPriority  任务优先级
     * @param daiCallback  计算回调
     */
    void addComputeTask(String modelName, Map<String, Object> args, TaskPriority daiPriority, DAICallback daiCallback);

    /**
     * 获取已注册的模型
     * @param modelName 模型名称
     * @return 模型实例
     */
    DAIModel getRegisteredModel(String modelName);

    /**
     * 获取并移除已注册的模型
     * @param modelName 模型名称
     * @return 模型实例
     */
    DAIModel getAndRemoveModel(String modelName);

    /**
     * 获取所有已注册的模型
     * @return 模型实例
     */
    Collection<DAIModel> getRegisteredModels();

    /**
     * 获取所有待运行的任务
     * @return 待运行的任务
     */
    ConcurrentHashMap<TaskPriority, PriorityBlockingQueue<ComputeTask>> getWaitingTasks();

    /**
     * 根据模型名称获取对应的计算引擎
     * @param modelName 模型名称
     * @return 计算引擎实例
     */
    Computer getModelComputer(String modelName);

    /**
     * 获取指定类型的自动触发模型
     * @param triggerType 模型触发类型
     * @return 自动触发的模型
     */
    Set<DAIModel> getTriggerModels(DAIModelTriggerType triggerType);

    /**
     * 根据指定的计算线程选择一个满足前提条件的任务
     * @param priority    任务优先级
     * @param waitingTime 等待时间
     * @param thread      计算线程
     * @return 计算任务
     */
    Pair<ComputeTask, Computer> peekTask(TaskPriority priority, long waitingTime, ComputeThread thread);

    /**
     * 加入黑名单
     * @param modelName 模型名称
     */
    void addToBlackList(String modelName);

    /**
     * 从队列中删除指定的计算任务
     * @param task 计算任务
     */
    void removeTask(ComputeTask task);

    /**
     * 通知回调执行失败
     * @param async         是否异步
     * @param daiCallback   回调实例
     * @param daiError      错误信息
     */
    void notifyCallbackError(boolean async, DAICallback daiCallback, DAIError daiError);

    /**
     * 通知回调执行完成
     * @param async         是否异步
     * @param daiCallback   回调实例
     * @param result        执行结果
     */
    void notifyCallbackSuccess(boolean async, DAICallback daiCallback, Map result);

    /**
     * 线程异常回调
     */
    void onComputeThreadDead(long threadId);
}
