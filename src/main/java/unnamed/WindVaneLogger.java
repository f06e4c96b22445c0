/*
 * Receives WindVane log calls and passes them to MilavanLogger under the tag "CNContainer." plus
 * the WindVane tag. Each method first goes through shouldLog, which checks a config switch, then a
 * tag blacklist, then a blacklist of call codes, all read through ConfigManager2. The call code is
 * the method letter plus 1 for message overloads or 2 for Throwable overloads, and it prefixes the
 * logged text.
 */
package unnamed;

import android.taobao.windvane.util.log.ILog;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLogger;

import java.util.List;

/**
 * WV日志代理类
 * 除v1以d级输出外，其余WV日志全转为i级日志
 */
public class WindVaneLogger implements ILog {
    protected static final String LOG_PREFIX  ="CNContainer.";
    /**
     * Separates the call code from the payload, e.g. an allowed i("WindVane.X", "hi") logs "i1
     * $split$ hi".
     */
    private static final String SPLIT = " $split$ ";
    /**
     * Both lists stay null until a config value parses, then are reused for the life of this
     * object, so later config edits are not seen.
     */
    private List<String> blackList;
    private List<String> levelBlackList;

    /**
     * Used when the config key is missing; contains matches exactly and case-sensitively, so each
     * spelling of a tag must be listed.
     */
    private static final String DEFAULT_BLACK_LIST="[\"WindVane.alinetwork\",\"WindVane.AliNetwork\"," +
            "\"WindVane.H5PP\",\"WindVane.WVJsPatch\",\"WindVane.UCNetworkDelegate\",\"WindVane.ZCache\"," +
            "\"WindVane.WVJsBridge\",\"WindVane.WVUCWebViewClient\",\"WindVane.WVCallBackContext\"]" ;
    /**
     * Rewritten by every shouldLog call, even one that returns false, and read by the logging line
     * right after it.
     */
    protected String TAG ;
    @Override
    public void log(int level, String tag, String msg) {

        switch (level) {
            case Log.VERBOSE:
                v(tag, msg);
                break;
            case Log.DEBUG:
                d(tag, msg);
                break;
            case Log.INFO:
                i(tag, msg);
                break;
            case Log.WARN:
                w(tag, msg);
                break;
            case Log.ERROR:
                e(tag, msg);
                break;
            // Unknown levels fall back to verbose, which MilavanLogger receives at debug level.
            default:
                v(tag, msg);
                break;
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (!shouldLog(tag,"d1")){
            return;
        }
        MilavanLogger.i(TAG,"d1"+SPLIT+msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {

        if (!shouldLog(tag,"d2")){
            return;
        }
        // The Throwable overloads log only the stack trace; msg is dropped.
        MilavanLogger.i(TAG,"d2"+" stack trace:"+SPLIT+ Log.getStackTraceString(tr));
    }

    @Override
    public void e(String tag, String msg) {
        if (!shouldLog(tag,"e1")){
            return;
        }

        MilavanLogger.i(TAG,"e1"+SPLIT+msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (!shouldLog(tag,"e2")){
            return;
        }
        MilavanLogger.i(TAG,"e2"+" stack trace:"+SPLIT+ Log.getStackTraceString(tr));
    }

    @Override
    public void i(String tag, String msg) {
        if (!shouldLog(tag,"i1")){
            return;
        }
        MilavanLogger.i(TAG,"i1"+SPLIT+msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        if (!shouldLog(tag,"i2")){
            return;
        }
        MilavanLogger.i(TAG,"i2"+" stack trace:"+SPLIT+ Log.getStackTraceString(tr));
    }

    @Override
    public void v(String tag, String msg) {
        if (!shouldLog(tag,"v1")){
            return;
        }
        MilavanLogger.d(TAG,"v1"+SPLIT+msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        if (!shouldLog(tag,"v2")){
            return;
        }
        MilavanLogger.i(TAG,"v2"+" stack trace:"+SPLIT+ Log.getStackTraceString(tr));
    }

    @Override
    public void w(String tag, String msg) {
        if (!shouldLog(tag,"w1")){
            return;
        }
        MilavanLogger.i(TAG,"w1"+SPLIT+msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        if (!shouldLog(tag,"w2")){
            return;
        }
        MilavanLogger.i(TAG,"w2"+" stack trace:"+SPLIT+ Log.getStackTraceString(tr));
    }


    private boolean shouldLog(String wvLogTag, String fun) {
        // Set before the checks so the parse-error log in isBlackListed already carries this tag.
        TAG = LOG_PREFIX+wvLogTag;
        // The switch is read from config on every call, so turning it off takes effect at once.
        if (!isProxyEnabled()) {
            return false;
        }
        if (isBlackListed(wvLogTag)) {
            return false;
        }
        if (isLevelBlackListed(fun)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        // Ignores the level: every level is enabled exactly when the proxy switch is on.
        return isProxyEnabled();
    }

    private boolean isBlackListed(String wvLogTag) {

        if(blackList!=null){
            return blackList.contains(wvLogTag);
        }
        String blackArr = ConfigManager2.getInstance().getConfig("common", "uc_log_black_list_config", DEFAULT_BLACK_LIST);
        // An empty tag returns before parsing, leaving the cache unset for a later call.
        if (TextUtils.isEmpty(blackArr) || TextUtils.isEmpty(wvLogTag)) {
            return false;
        }
        try {
            blackList = JSON.parseArray(blackArr,String.class);
        } catch (Exception e) {
            // Null keeps the list uncached, so the next call reads and parses the config again.
            blackList=null;
            MilavanLogger.i(TAG, "parse json error:" + e.getMessage());
        }
        if(blackList!=null&&!blackList.isEmpty()){
            return blackList.contains(wvLogTag);
        }
        return false;
    }


    private boolean isProxyEnabled() {
        String flag = ConfigManager2.getInstance().getConfig("common", "uc_log_proxy_switch", "true");
        // Only the exact text "true" enables; "TRUE" or "1" turns logging off.
        return "true".equals(flag);
    }

    private boolean isLevelBlackListed(String fun){
        if(levelBlackList!=null){
            return levelBlackList.contains(fun);
        }
        // The default "[]" parses to an empty list, which is cached and blocks no call code.
        String blackArr = ConfigManager2.getInstance().getConfig("common", "uc_log_level_black_list_config", "[]");

        if(TextUtils.isEmpty(blackArr)||TextUtils.isEmpty(fun)){
            return false;
        }

        try {
            levelBlackList = JSON.parseArray(blackArr,String.class);
        } catch (Exception e) {
            levelBlackList=null;
        }

        if(levelBlackList!=null&&!levelBlackList.isEmpty()){
            return levelBlackList.contains(fun);
        }
        return false;
    }
}
