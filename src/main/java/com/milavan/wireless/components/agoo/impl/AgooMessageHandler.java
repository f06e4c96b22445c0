/*
 * Parses raw push message text as a JSON object and hands it to a new AgooNotificationTask, which
 * decides whether and how to show it. One lazily created instance is shared, and a null message is
 * ignored after logging. Parse or task failures are logged and reported to CrashReporter instead
 * of reaching the caller.
 */
package com.milavan.wireless.components.agoo.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.agoo.IAgooHandler;

import unnamed.CrashReporter;

public class AgooMessageHandler implements IAgooHandler {

    private static final String TAG = "a";
    private static AgooMessageHandler instance;

    public static AgooMessageHandler getInstance(){
        if(null == instance){
            synchronized (AgooMessageHandler.class){
                // The check is repeated inside the lock so that two threads that both saw null
                // cannot each create an instance.
                if(null == instance){
                    instance = new AgooMessageHandler();
                }
            }
        }
        return instance;
    }

    private AgooMessageHandler(){

    }

    @Override
    public void handleMessage(String message, Context context) {
        MilavanLogger.i(TAG,"message>>" + message);
        if(message == null){
            //do nothing;
            return;
        }
        try{
            JSONObject data = JSONObject.parseObject(message);

            new AgooNotificationTask(context).execute(data);
        } catch (Exception e){
            MilavanLogger.i(TAG,"handler message error>>" + e.getMessage());
            CrashReporter.sendError(context,"DORADO_ERROR",e);
        }

    }

}
