/*
 * Handles three calendar actions from a WindVane page: writing, finding and deleting a device
 * calendar event. Each action parses the JSON params into a CNHybridCalendarModule and passes a
 * task to checkCalendarPermission, which runs it only once both calendar permissions are granted.
 * Every task first replaces the module's description with a string built from businessKey and the
 * current user id. Get and delete find events written earlier by matching that same description.
 * Each outcome is reported through the WVCallBackContext as success or error JSON.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.Manifest;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.cnintl.web.R;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.hybrid.model.CNHybridCalendarModule;
import com.milavan.wireless.runtimepermission.PermissionRequest2;
import com.milavan.wireless.utils.CalendarUtils;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.TextDialogBuilder;

public class CNHybridCalendar extends WVApiPlugin {
    /**
     * The incoming action string is compared against these three constants.
     */
    private static final String ACTION_WRITE_CALENDAR="writeCalendar";
    private static final String ACTION_GET_CALENDAR="getCalendar";
    private static final String ACTION_DELETE_CALENDAR="deleteCalendar";
    /**
     * Returns true for the three known actions, whether or not parsing succeeds, and false for any
     * other action.
     */
    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        if(ACTION_WRITE_CALENDAR.equals(action)){
            try {
                // A parse failure lands in the catch below and is reported with the exception
                // message. That catch only covers work done before checkCalendarPermission
                // returns; the task runs later, under its own try in onGranted.
                final CNHybridCalendarModule calendarModule= JSONObject.parseObject(params,CNHybridCalendarModule.class);
                if(calendarModule!=null){
                    checkCalendarPermission(callback, new Runnable(){

                        @Override
                        public void run() {
                            // begintime and endtime are epoch milliseconds and are read in the
                            // device's default time zone.
                            Calendar beginTime = Calendar.getInstance();
                            beginTime.setTimeInMillis(calendarModule.begintime);
                            Calendar endTime = Calendar.getInstance();
                            endTime.setTimeInMillis(calendarModule.endtime);
                            //如果开始时间和结束时间相等则结束时间+1分钟
                            if(calendarModule.begintime==calendarModule.endtime){
                                // A zero-length event is stretched by one minute, so begin == end
                                // == 1000 ms gives an end time of 61000 ms.
                                endTime.add(Calendar.MINUTE,1);
                            }
                            // This is null when businessKey is empty; otherwise it becomes the
                            // text that later get and delete calls match on.
                            calendarModule.description=assembleDescription(calendarModule);
                            // Each Calendar is split into year, month, day, hour and minute, so
                            // seconds and milliseconds are dropped. MONTH is zero-based, hence +1:
                            // March gives 2 and is passed as 3.
                            CalendarUtils.addCalendarEventRemind(mContext, calendarModule.title, calendarModule.description, CalendarUtils.remindTimeCalculator(beginTime.get(Calendar.YEAR),beginTime.get(Calendar.MONTH)+1,beginTime.get(Calendar.DAY_OF_MONTH),beginTime.get(Calendar.HOUR_OF_DAY),beginTime.get(Calendar.MINUTE)), CalendarUtils.remindTimeCalculator(endTime.get(Calendar.YEAR),endTime.get(Calendar.MONTH)+1,endTime.get(Calendar.DAY_OF_MONTH),endTime.get(Calendar.HOUR_OF_DAY),endTime.get(Calendar.MINUTE)), 0, assembleRules(), new CalendarUtils.onCalendarRemindListener() {
                                @Override
                                public void onSuccess() {
                                    callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS,null,null,true,null)));
                                }

                                @Override
                                public void onFailed(CalendarUtils.onCalendarRemindListener.Status status) {
                                    // The failure status is passed to the page as its toString
                                    // text.
                                    callback.error(new WVResult(status.toString()));
                                }
                            });
                        }
                        // Builds a recurrence string of "KEY=value;" pairs in the fixed order
                        // FREQ, INTERVAL, COUNT, UNTIL, BYDAY, keeping the trailing semicolon.
                        // Empty, zero or null fields are skipped, and a null rules object gives an
                        // empty string. For example, freq "WEEKLY", interval 2 and count 0 give
                        // "FREQ=WEEKLY;INTERVAL=2;".
                        private String assembleRules(){
                            StringBuilder stringBuilder=new StringBuilder();
                            if(calendarModule.rules!=null){
                                if(!TextUtils.isEmpty(calendarModule.rules.freq)){
                                    stringBuilder.append("FREQ=");
                                    stringBuilder.append(calendarModule.rules.freq);
                                    stringBuilder.append(";");
                                }
                                if(calendarModule.rules.interval!=0){
                                    stringBuilder.append("INTERVAL=");
                                    stringBuilder.append(calendarModule.rules.interval);
                                    stringBuilder.append(";");
                                }
                                if(calendarModule.rules.count!=0){
                                    stringBuilder.append("COUNT=");
                                    stringBuilder.append(calendarModule.rules.count);
                                    stringBuilder.append(";");
                                }
                                if(calendarModule.rules.until!=0){
                                    stringBuilder.append("UNTIL=");
                                    Date date = new Date(calendarModule.rules.until);
                                    // The until millis are written in UTC as a compact timestamp
                                    // with a literal T and Z. The formatter's zone is set to UTC
                                    // so the trailing Z is accurate.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                                    TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                    simpleDateFormat.setTimeZone(timeZone);
                                    stringBuilder.append(simpleDateFormat.format(date));
                                    stringBuilder.append(";");
                                }
                                // byday is appended whenever it is non-null, without the emptiness
                                // check that freq gets.
                                if(calendarModule.rules.byday!=null){
                                    stringBuilder.append("BYDAY=");
                                    stringBuilder.append(calendarModule.rules.byday);
                                    stringBuilder.append(";");
                                }
                            }
                            return stringBuilder.toString();
                        }
                    });
                }
            } catch (Exception e) {
                callback.error(new WVResult("参数转换错误:" + e.getMessage()));
            }
            return true;
        }else if(ACTION_GET_CALENDAR.equals(action)){
            try {
                final CNHybridCalendarModule calendarModule= JSONObject.parseObject(params,CNHybridCalendarModule.class);
                if(calendarModule!=null){
                    checkCalendarPermission(callback, new Runnable(){

                        @Override
                        public void run() {
                            // The description must be rebuilt exactly as in the write action, or
                            // the lookup will not match the stored event.
                            calendarModule.description=assembleDescription(calendarModule);
                            // The search uses only the description, with a null title and 0. A
                            // positive id means an event was found; any other value is reported as
                            // "no event found".
                            int id = CalendarUtils.queryCalendarEventRemind(mContext, null, calendarModule.description, 0);
                            if(id>0){
                                Map<String, Object> options=new HashMap<>();
                                options.put("id",id);
                                // On success the page receives the found event id under the key
                                // "id".
                                Map<String, Object> callBack = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, options, null, true, null);
                                callback.success(JSON.toJSONString(callBack));
                            }else{
                                callback.error(new WVResult("未查询到日程"));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                callback.error(new WVResult("参数转换错误:" + e.getMessage()));
            }
            return true;
        }else if(ACTION_DELETE_CALENDAR.equals(action)){
            try {
                final CNHybridCalendarModule calendarModule= JSONObject.parseObject(params,CNHybridCalendarModule.class);
                if(calendarModule!=null){
                    checkCalendarPermission(callback, new Runnable(){
                        @Override
                        public void run() {
                            calendarModule.description=assembleDescription(calendarModule);
                            // Deletes by the same description key. On failure the status is
                            // dropped and a fixed "delete failed" message is sent instead.
                            CalendarUtils.deleteCalendarEventRemind(mContext, null, calendarModule.description, 0, new CalendarUtils.onCalendarRemindListener() {
                                @Override
                                public void onSuccess() {
                                    callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS,null,null,true,null)));
                                }

                                @Override
                                public void onFailed(CalendarUtils.onCalendarRemindListener.Status status) {
                                    callback.error(new WVResult("删除失败"));
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                callback.error(new WVResult("参数转换错误:" + e.getMessage()));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null or empty businessKey; otherwise returns key, comma, label and user
     * id. For example, "order42" with user "u1" gives "order42,用户：u1". Because write, get and
     * delete all build the key here, an event is found only under the same businessKey and the
     * same signed-in user.
     */
    private static String assembleDescription(CNHybridCalendarModule calendarModule){
        if(TextUtils.isEmpty(calendarModule.businessKey)){
            return null;
        }else{
            return calendarModule.businessKey+",用户："+ RuntimeUtils.getInstance().getUserId();
        }
    }

    /**
     * 检查日历权限
     */
    private void checkCalendarPermission(final WVCallBackContext callback, final Runnable task) {
        // Asks for write and read calendar permission together, using the write permission's
        // rationale text. Exactly one of the denied, granted or never-ask branches then decides
        // the reply.
        PermissionRequest2.with(mContext, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
                .rationale(PermissionRationUtil.getRationString(Manifest.permission.WRITE_CALENDAR))
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        // The NO_PERMISSION error is sent before the settings hint dialog is
                        // shown, so the page gets its answer whatever the user does with the
                        // dialog.
                        WVResult result= new WVResult();
                        result.addData("msg","NO_PERMISSION");
                        callback.error(result);
                        IGuoguoDialog dialog = new TextDialogBuilder(mContext).setContent(
                                PermissionRationUtil
                                        .getSettingString(
                                                Manifest.permission.WRITE_CALENDAR))
                                .setDefaultMainButton(
                                        mContext.getResources().getString(
                                                R.string.cnintl_common_i_know),
                                        new DialogButtonClickListener() {
                                            // The button listener is empty, so clicking adds no
                                            // action of its own.
                                            @Override
                                            public void click() {

                                            }
                                        }).build();
                        // obtainDialog can return null, so the non-cancelable flag is set only
                        // when a dialog object exists; show is still called either way.
                        if (dialog.obtainDialog() != null) {
                            dialog.obtainDialog().setCancelable(false);
                        }
                        dialog.show();
                    }
                }).onGranted(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by the task are caught here because they happen after
                // execute's own try block has finished. They are reported with their message.
                try {
                    task.run();
                } catch (Exception e) {
                    callback.error(new WVResult(e.getMessage()));
                }
            }
        }).onNeverAsk(new Runnable() {
            @Override
            public void run() {
                // The never-ask branch replies exactly like the denied branch, with a
                // NO_PERMISSION error followed by the same non-cancelable settings hint.
                WVResult result= new WVResult();
                result.addData("msg","NO_PERMISSION");
                callback.error(result);
                IGuoguoDialog dialog = new TextDialogBuilder(mContext).setContent(
                        PermissionRationUtil
                                .getSettingString(
                                        Manifest.permission.WRITE_CALENDAR))
                        .setDefaultMainButton(
                                mContext.getResources().getString(
                                        R.string.cnintl_common_i_know),
                                new DialogButtonClickListener() {
                                    @Override
                                    public void click() {

                                    }
                                }).build();
                if (dialog.obtainDialog() != null) {
                    dialog.obtainDialog().setCancelable(false);
                }
                dialog.show();
            }
        }).execute();
    }
}
