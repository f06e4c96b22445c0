/*
 * Keeps a process-wide registry of JSBridge objects, keyed first by an enum type or a string name,
 * then by the hashCode of the registering Context. The find methods return the latest inserted
 * bridge for a key and always queue the given callback. A later register call for that key passes
 * its bridge to every queued callback and then drops the list. onBridgeReady builds on the typed
 * lookup to deliver a bridge at most once, either at once or at the next typed registration. All
 * maps are static and created lazily.
 */
package com.milavan.wireless.components.bifrost.manager;

import android.content.Context;

import com.milavan.bifrost.jsbridge.JSBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BFInstanceManager {
    public enum BF_INSTANCE_TYPE{
        HOMEPAGE("homepage");

        BF_INSTANCE_TYPE(String name){
            this.name = name;
        }

        String name;

        /**
         * Matches the stored key ignoring case, so "HomePage" gives HOMEPAGE; an unknown string or
         * null yields null.
         */
        public static BF_INSTANCE_TYPE getType(String name){
            for (BF_INSTANCE_TYPE type : BF_INSTANCE_TYPE.values()){
                if (type.name.equalsIgnoreCase(name)){
                    return type;
                }
            }
            return  null;
        }
    }

    private static volatile BFInstanceManager instance;
    /**
     * Inner LinkedHashMap maps Context hashCode to bridge, and its insertion order decides what
     * the find methods return.
     */
    private static Map<BF_INSTANCE_TYPE,LinkedHashMap<Integer,JSBridge>> bridgesByType;
    private static Map<String,LinkedHashMap<Integer,JSBridge>> bridgesByName;
    /**
     * A type's list lives until the next registerTypedBridge for that type fires and removes it.
     */
    private static Map<BF_INSTANCE_TYPE, ArrayList<GetJsBridgeCallback>> mCallbackMap;
    private static Map<String, ArrayList<GetJsBridgeCallback>> pendingCallbacksByName;


    public static synchronized BFInstanceManager getInstance() {
        if (instance == null) {
            synchronized (BFInstanceManager.class) {
                if (instance == null) {
                    instance = new BFInstanceManager();
                }
            }
        }

        return instance;
    }

    /**
     * 注册指定名字的BFJsBridge到全局
     */
    public void registerBridge(String bridgeName, Context activity, JSBridge jsBridge) {
        if (bridgeName == null || activity == null){
            return;
        }
        if (bridgesByName == null) {
            bridgesByName = new HashMap<String,LinkedHashMap<Integer,JSBridge>>();
        }
        if (!bridgesByName.containsKey(bridgeName)){
            LinkedHashMap<Integer,JSBridge> map = new LinkedHashMap<Integer, JSBridge>();
            bridgesByName.put(bridgeName,map);
        }
        // Registering again from the same Context replaces its bridge but keeps its first
        // insertion position; a null jsBridge is stored as-is.
        bridgesByName.get(bridgeName).put(activity.hashCode(),jsBridge);

        //JSBridge注册时，若有回调正在等待，则进行回调并移除
        if (pendingCallbacksByName != null&&pendingCallbacksByName.get(bridgeName)!=null&&pendingCallbacksByName.size()>0){
            for (GetJsBridgeCallback cb : pendingCallbacksByName.get(bridgeName)) {
                if(cb == null){
                    continue;
                }
                cb.instanceStateChange(jsBridge);
            }
            pendingCallbacksByName.remove(bridgeName);
        }

    }

    /**
     * 注册指定类别的BFJsBridge
     */
    public void registerTypedBridge(BF_INSTANCE_TYPE type,Context activity,JSBridge jsBridge) {
        if (type == null || activity == null){
            return;
        }
        if (bridgesByType == null) {
            bridgesByType = new HashMap<BF_INSTANCE_TYPE, LinkedHashMap<Integer, JSBridge>>();
        }
        if (!bridgesByType.containsKey(type)){
            LinkedHashMap<Integer,JSBridge> map = new LinkedHashMap<Integer, JSBridge>();
            bridgesByType.put(type,map);
        }
        bridgesByType.get(type).put(activity.hashCode(),jsBridge);

        // Same hand-off as registerBridge, for callbacks queued by findTypedBridge or
        // onBridgeReady.
        if (mCallbackMap != null&&mCallbackMap.get(type)!=null&&mCallbackMap.size()>0){
            for (GetJsBridgeCallback cb : mCallbackMap.get(type)) {
                if(cb == null){
                    continue;
                }
                cb.instanceStateChange(jsBridge);
            }
            mCallbackMap.remove(type);
        }

    }

    /**
     * 清理某一类别下指定Context对应的引用
     */
    public void unregisterTypedBridge(BF_INSTANCE_TYPE type,Context activity) {
        if (type == null){
            return;
        }
        // Only this Context's entry goes; an emptied inner map and any queued callbacks remain,
        // and a null Context does nothing.
        if (bridgesByType != null && activity != null && bridgesByType.containsKey(type)){
            LinkedHashMap<Integer,JSBridge> map = bridgesByType.get(type);
            if (map != null&&map.containsKey(activity.hashCode())){
                map.remove(activity.hashCode());
            }
        }
    }

    /**
     * 清理指定名字下指定Context对应的JSBridge
     */
    public void unregisterBridge(String bridgeName, Context activity) {
        if (bridgeName == null){
            return;
        }
        if (bridgesByName != null && activity != null && bridgesByName.containsKey(bridgeName)){
            LinkedHashMap<Integer,JSBridge> map = bridgesByName.get(bridgeName);
            if (map != null&&map.containsKey(activity.hashCode())){
                map.remove(activity.hashCode());
            }
        }
    }

    /**
     * 根据类别来获取bridge,如果有直接callback,没有则登记回调，待注册后回调一次
     */
    public void onBridgeReady(BF_INSTANCE_TYPE type,final GetJsBridgeCallback callback){
        // An array lets the anonymous callback set the flag, which keeps the caller's callback
        // from running twice and skips null bridges.
        final boolean[] hasCallback = {false};
        JSBridge bridge = findTypedBridge(type, new GetJsBridgeCallback() {
            @Override
            public void instanceStateChange(JSBridge jsBridge) {
                if(hasCallback[0] || jsBridge==null){
                    return;
                }
                callback.instanceStateChange(jsBridge);
                hasCallback[0] = true;
            }
        });
        // Answering directly sets the flag, so the wrapper already queued by findTypedBridge does
        // nothing when a later registration fires it.
        if (bridge!=null){
            callback.instanceStateChange(bridge);
            hasCallback[0] = true;
        }
    }

    /**
     * 根据类型找到最后注册的JSBridge，同时登记回调
     */
    public JSBridge findTypedBridge(BF_INSTANCE_TYPE type,GetJsBridgeCallback callback){
        if (type == null){
            return null;
        }
        // The callback is queued whatever the lookup finds, so it also runs at the next
        // registerTypedBridge for this type.
        addTypedCallback(type, callback);
        JSBridge target = null;
        // The loop leaves target at the last entry in insertion order: contexts A, B, then A again
        // yields B's bridge; an empty or absent map yields null.
        if (bridgesByType != null&&bridgesByType.containsKey(type) && bridgesByType.get(type) != null && bridgesByType.get(type).size()>0){
            for (JSBridge bridge : bridgesByType.get(type).values()) {
                target = bridge;
            }
        }
        return target;
    }

    /**
     * 根据名字找到最后注册的JSBridge，同时登记回调
     */
    public JSBridge findBridge(String bridgeName,GetJsBridgeCallback callback){
        if (bridgeName == null){
            return null;
        }
        // As in findTypedBridge, the callback waits for the next registerBridge under this name.
        addNamedCallback(bridgeName, callback);
        JSBridge target = null;
        if (bridgesByName != null&&bridgesByName.containsKey(bridgeName) && bridgesByName.get(bridgeName) != null && bridgesByName.get(bridgeName).size()>0){
            for (JSBridge bridge : bridgesByName.get(bridgeName).values()) {
                target = bridge;
            }
        }

        return target;
    }


    /**
     * Null callbacks are skipped; duplicates are kept, so a callback added twice runs twice.
     */
    private void addTypedCallback(BF_INSTANCE_TYPE type,GetJsBridgeCallback callback){
        if (callback == null){
           return;
        }
        if (mCallbackMap == null) {
            mCallbackMap = new HashMap<BF_INSTANCE_TYPE, ArrayList<GetJsBridgeCallback>>();
        }
        if (mCallbackMap.get(type) == null){
            mCallbackMap.put(type,new ArrayList<GetJsBridgeCallback>());
        }
        mCallbackMap.get(type).add(callback);
    }


    private void addNamedCallback(String bridgeName,GetJsBridgeCallback callback){
        if (callback == null){
           return;
        }
        if (pendingCallbacksByName == null) {
            pendingCallbacksByName = new HashMap<String, ArrayList<GetJsBridgeCallback>>();
        }
        if (pendingCallbacksByName.get(bridgeName) == null){
            pendingCallbacksByName.put(bridgeName,new ArrayList<GetJsBridgeCallback>());
        }
        pendingCallbacksByName.get(bridgeName).add(callback);
    }



    public interface GetJsBridgeCallback{
        void instanceStateChange(JSBridge jsBridge);
    }

}
