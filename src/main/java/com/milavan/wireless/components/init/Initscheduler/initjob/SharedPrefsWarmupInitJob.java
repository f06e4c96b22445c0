/*
 * Opens seven SharedPreferences files at startup and reads one key from each, so their disk loads
 * finish during this job rather than at first use elsewhere.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;

/**
 * SharedPreferences 预热任务
 * 
 * <p>预先获取各 SharedPreferences 实例并读取一次。
 */
public class SharedPrefsWarmupInitJob implements IInitJob {
    
    @Override
    public void execute(String key) {
        Context context = MilavanApplication.getInstance();
        
        // 预热 milavan_cdss.pre
        SharedPreferences sharedPreferences = context.getSharedPreferences("milavan_cdss.pre", Context.MODE_PRIVATE);
        // Android loads a preferences file in the background, and getString blocks until that load
        // ends. The read key and its result do not matter; the read only forces the load.
        sharedPreferences.getString("test", "");
        
        // 预热 dorado.schema
        SharedPreferences spDorado = context.getSharedPreferences("dorado.schema", Context.MODE_PRIVATE);
        spDorado.getString("test", "");
        
        // 预热 taobao_speed
        SharedPreferences spSpeed = context.getSharedPreferences("taobao_speed", Context.MODE_PRIVATE);
        spSpeed.getString("test", "");
        
        // 预热 apm
        SharedPreferences spApm = context.getSharedPreferences("apm", Context.MODE_PRIVATE);
        spApm.getString("test", "");
        
        // 预热 config
        SharedPreferences spConfig = context.getSharedPreferences(context.getPackageName() + ".config", Context.MODE_PRIVATE);
        spConfig.getString("test", "");
        
        // 预热 ut_setting
        SharedPreferences utSettingSharedPreferences = context.getSharedPreferences("ut_setting", Context.MODE_PRIVATE);
        utSettingSharedPreferences.getString("test", "");
        
        // 预热 u4app_core
        SharedPreferences spCore = context.getSharedPreferences("u4app_core", Context.MODE_PRIVATE);
        spCore.getString("test", "");
    }
}
