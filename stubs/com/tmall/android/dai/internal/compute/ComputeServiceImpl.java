// Stand-in for the DAI edge-computing SDK's compute service (com.tmall.android.dai.internal.compute): the registry
// of models and their computers, one priority queue of waiting tasks a priority that the compute threads
// (ComputeThreadMgr) take from, a blacklist of models that timed out, and the callbacks.
package com.tmall.android.dai.internal.compute;

import android.util.Pair;

import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelTrigger;
import com.tmall.android.dai.model.DAIModelTriggerType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public class ComputeServiceImpl implements DAIComputeService {
    /** The model is not registered. */
    static final int ERROR_MODEL_NOT_REGISTERED = 201;
    /** The model is blacklisted after a run timeout. */
    static final int ERROR_MODEL_BLACKLISTED = 202;

    private final Map<String, DAIModel> models = new ConcurrentHashMap<>();
    private final Map<String, Computer> computers = new ConcurrentHashMap<>();
    private final Map<String, DAIModel> pendingUpdates = new ConcurrentHashMap<>();
    private final Set<String> blackList = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<TaskPriority, PriorityBlockingQueue<ComputeTask>> waitingTasks =
            new ConcurrentHashMap<>();

    public ComputeServiceImpl() {
        for (TaskPriority priority : TaskPriority.values()) {
            waitingTasks.put(priority, new PriorityBlockingQueue<ComputeTask>());
        }
    }

    @Override
    public void registerModel(DAIModel daiModel) {
        if (daiModel != null && models.containsKey(daiModel.getName())) {
            pendingUpdates.put(daiModel.getName(), daiModel);
        } else {
            registerModelInternal(false, daiModel);
        }
    }

    @Override
    public void registerModelInternal(boolean isInnerModel, DAIModel daiModel) {
        if (daiModel == null || daiModel.getName() == null) {
            return;
        }
        models.put(daiModel.getName(), daiModel);
        computers.put(daiModel.getName(), new PythonComputer(daiModel));
    }

    @Override
    public void unregisterModel(String modelName) {
        models.remove(modelName);
        computers.remove(modelName);
    }

    @Override
    public void addComputeTask(String modelName, Map<String, Object> args, TaskPriority daiPriority,
            DAICallback daiCallback) {
        DAIModel model = modelName == null ? null : models.get(modelName);
        if (model == null) {
            notifyCallbackError(false, daiCallback, new DAIError(ERROR_MODEL_NOT_REGISTERED));
            return;
        }
        if (blackList.contains(modelName)) {
            notifyCallbackError(false, daiCallback, new DAIError(ERROR_MODEL_BLACKLISTED));
            return;
        }
        ComputeTask task = new ComputeTask();
        task.modelName = modelName;
        task.inputData = args;
        task.priority = daiPriority != null ? daiPriority : model.getRuningPriority();
        task.callback = new DAICallbackWrapper(task, daiCallback);
        task.queueTime = System.currentTimeMillis();
        waitingTasks.get(task.priority).add(task);
        ComputeThreadMgr.getInstance().init();
        ComputeThreadMgr.getInstance().notifyTaskAdded(task.priority);
    }

    @Override
    public DAIModel getRegisteredModel(String modelName) {
        return modelName == null ? null : models.get(modelName);
    }

    @Override
    public DAIModel getAndRemoveModel(String modelName) {
        return modelName == null ? null : pendingUpdates.remove(modelName);
    }

    @Override
    public Collection<DAIModel> getRegisteredModels() {
        return models.values();
    }

    @Override
    public ConcurrentHashMap<TaskPriority, PriorityBlockingQueue<ComputeTask>> getWaitingTasks() {
        return waitingTasks;
    }

    @Override
    public Computer getModelComputer(String modelName) {
        return modelName == null ? null : computers.get(modelName);
    }

    @Override
    public Set<DAIModel> getTriggerModels(DAIModelTriggerType triggerType) {
        Set<DAIModel> result = new HashSet<>();
        for (DAIModel model : models.values()) {
            for (DAIModelTrigger trigger : model.getTriggers()) {
                if (trigger.getType() == triggerType) {
                    result.add(model);
                }
            }
        }
        return result;
    }

    @Override
    public Pair<ComputeTask, Computer> peekTask(TaskPriority priority, long waitingTime, ComputeThread thread) {
        PriorityBlockingQueue<ComputeTask> queue = waitingTasks.get(priority);
        ComputeTask task;
        while (queue != null && (task = queue.poll()) != null) {
            Computer computer = computers.get(task.modelName);
            if (computer != null && !blackList.contains(task.modelName)) {
                if (thread != null) {
                    thread.setCrrrentTask(task);
                }
                return new Pair<>(task, computer);
            }
        }
        return null;
    }

    @Override
    public void addToBlackList(String modelName) {
        if (modelName != null) {
            blackList.add(modelName);
        }
    }

    @Override
    public void removeTask(ComputeTask task) {
        for (PriorityBlockingQueue<ComputeTask> queue : waitingTasks.values()) {
            queue.remove(task);
        }
    }

    @Override
    public void notifyCallbackError(boolean async, DAICallback daiCallback, DAIError daiError) {
        if (daiCallback != null) {
            daiCallback.onError(daiError);
        }
    }

    @Override
    public void notifyCallbackSuccess(boolean async, DAICallback daiCallback, Map result) {
        if (daiCallback != null) {
            daiCallback.onSuccess(result);
        }
    }

    @Override
    public void onComputeThreadDead(long threadId) {
    }
}
