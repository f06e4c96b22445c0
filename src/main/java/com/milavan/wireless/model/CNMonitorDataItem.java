/*
 * A single monitoring record keyed by module and point. It carries free-form args, arg1 to arg3,
 * dimensions, measures, error details, a CNMonitorEnum type and a success flag. It counts its own
 * upload retries against a fixed limit of 20. It can stamp the current time into args. It builds
 * an MD5 trace id from the device utdid and the clock, falling back to an empty string when
 * MonitorFacade has no application.
 */
package com.milavan.wireless.model;

import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MonitorFacade;
import com.ut.device.UTDevice;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNMonitorDataItem implements IMTOPDataObject{

  public String module;
  public String point;
  public Map<String, Object> args;

  public String arg1;
  public String arg2;
  public String arg3;

  public Map<String, String> dimensions;
  public Map<String, Double> measures;
  public String errorCode;
  public String errorMsg;
  public CNMonitorEnum type;
  public boolean success;
  public int uploadRetryTime = 0;
  /**
   * With the retry counter starting at 0, the limit is reached after plusRetryTime has been called
   * 20 times.
   */
  public static final int retryMaxTime = 20;

  public CNMonitorDataItem() {
  }

  public CNMonitorDataItem(String module, String point, Map args) {
    this.module = module;
    this.point = point;
    this.args = args;
  }

  public String getMonitorKey() {
    // For example, module "login" and point "submit" give "login_submit". A null part is written
    // as the text "null".
    return module + "_" + point;
  }

  //做最基本的校验，必须的参数和数据都有，才满足标准
  public boolean checkDataValid() {
    // Only module and point are required. Args, type and the other fields are not checked.
    if (TextUtils.isEmpty(module) || TextUtils.isEmpty(point)) return false;

    return true;
  }


  public void setTimeIntoArgs() {
    // Creates args when it is missing, so stamping works on items built without a map.
    if (args == null) {
      args = new HashMap<>();
    }

    try {
      // Stores the time as a decimal string under "tt", replacing any earlier stamp. If a
      // caller-supplied map rejects put, the error is logged instead of thrown.
      args.put("tt", String.valueOf(System.currentTimeMillis()));
    } catch (Exception e) {
      MilavanLogger.e("CNMonitor", "setTimeIntoArgs catch exception is" + e.toString());
    }
  }


  public void plusRetryTime() {
    uploadRetryTime++;
  }

  public boolean isReachRetryMax() {
    return uploadRetryTime >= retryMaxTime;
  }


  /**
   * On any failure the input is returned unchanged. A null input throws inside the try and returns
   * null.
   */
  public static String md5(String str) {
    byte[] digest = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      digest = md.digest(str.getBytes("UTF-8"));
      str = getString(digest);
    } catch (Throwable e) {
    }
    return str;
  }

  private static String getString(byte[] digest) {
    // Each byte becomes two hex characters. For example, 0x0A gives 10, which is below 0x10, so
    // the result is "0a". The byte -1 masks to 255 and gives "ff".
    StringBuilder sb = new StringBuilder(digest.length << 1);
    int val;
    for (byte b : digest) {
      val = b & 0xFF;
      if (val < 0x10) {
        sb.append("0");
      }
      sb.append(Integer.toHexString(val));
    }
    return sb.toString();
  }

  //基于utdid生成当前traceid
  public  String getTraceId() {

    // Without an application there is no utdid, so the method returns "". Otherwise the utdid plus
    // the current millisecond is hashed, so each call can differ.
    if (MonitorFacade.getInstance().getApplication() != null) {
      String utdid = UTDevice.getUtdid(MonitorFacade.getInstance().getApplication());
      String logStr = utdid + "_" + System.currentTimeMillis();
      return md5(logStr);
    }

    return "";
  }
}
