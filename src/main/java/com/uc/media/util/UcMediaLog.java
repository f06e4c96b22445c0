/*
 * Routes every message to logcat and, when MediaContextHolder.logThreshold is at least 1, also
 * appends a formatted line to a per-process file on external storage. verbose and debug return 0
 * without logging anything when the threshold is negative. The file is opened on first use; if
 * opening fails once, file logging stays off for the rest of the process. Stack traces are
 * rendered through TraceWriter into a StringWriter, and any chain containing UnknownHostException
 * renders as an empty string. All file writes happen under the class lock.
 */
package com.uc.media.util;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.media.MediaContextHolder;

import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class UcMediaLog {

    /**
     * Indexed by android.util.Log priorities, from VERBOSE = 2 to ASSERT = 7, so only those levels
     * have a letter.
     */
    private static final String[] LEVEL_TAGS = new String[] {
            null, null, "V", "D", "I", "W", "E", "A"
    };
    /**
     * Opened lazily on the first file write and kept open afterwards.
     */
    private static FileWriter logWriter;
    /**
     * Set after a failed open so later calls skip retrying.
     */
    private static boolean writeFailed;
    private static String processId = Integer.valueOf(Process.myPid()).toString();
    /**
     * SimpleDateFormat is not thread-safe, which is why it is used only inside the synchronized
     * block in printLog.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public static int verbose(String tag, String msg) {
        // A negative threshold suppresses even the logcat output, while info and higher levels
        // always reach logcat.
        if (MediaContextHolder.logThreshold < 0) {
            return 0;
        }
        return printLog(Log.VERBOSE, tag, msg);
    }

    public static int debug(String tag, String msg) {
        if (MediaContextHolder.logThreshold < 0) {
            return 0;
        }
        return printLog(Log.DEBUG, tag, msg);
    }

    public static int info(String tag, String msg) {
        return printLog(Log.INFO, tag, msg);
    }

    public static int infoWithException(String msg, Exception th) {
        return printLog(Log.INFO, "ucmedia", msg + "\n" + stackTraceOf(th));
    }

    public static int warnWithThrowable(String msg, Throwable th) {
        return printLog(Log.WARN, "ucmedia.SystemMediaPlayer.AsyncRelease", msg + "\n" + stackTraceOf(th));
    }

    public static int processMutexError(String msg) {
        return printLog(Log.ERROR, "ucmedia.ProcessMutex", msg);
    }

    public static int errorWithThrowable(String tag, String msg, Throwable th) {
        return printLog(Log.ERROR, tag, msg + "\n" + stackTraceOf(th));
    }

    public static int printLog(int level, String tag, String msg) {
        // Log.println's return value is the result whenever file output is off or fails.
        int count = Log.println(level, tag, msg);
        if (MediaContextHolder.logThreshold < 1) {
            return count;
        }
        synchronized (UcMediaLog.class) {
            Writer writer = openLogFile();
            if (writer == null) {
                return count;
            }
            try {
                writer.write(timeFormat.format(new Date()));
                writer.write(' ');
                writer.write(processId);
                writer.write(' ');
                writer.write(Integer.valueOf(Process.myTid()).toString());
                writer.write(' ');
                // level must be one of the Log priorities with an entry in LEVEL_TAGS.
                writer.write(LEVEL_TAGS[level]);
                writer.write(' ');
                writer.write(tag);
                writer.write(": ");
                writer.write(msg);
                writer.write('\n');
                writer.flush();
                // After a file write the result becomes an estimate with 35 characters for the
                // prefix: tag "ucmedia" (7) and a 10-char message give 7 + 3 + 30 + 2 + 10 = 52.
                count = tag.length() + 3 + 30 + 2 + msg.length();
            } catch (IOException e) {
                // keep the logcat result
            }
        }
        return count;
    }

    /**
     * Returns the stack trace for the given exception, or an empty string
     * when it was caused by an {@link UnknownHostException}
     * 
     * @param th
     *            the throwable to extract a stacktrace from
     * @return the coverted stack trace
     */
    private static String stackTraceOf(Throwable th) {
        // Walks the whole cause chain, so an UnknownHostException nested at any depth suppresses
        // the trace.
        for (Throwable cause = th; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
        }
        StringWriter sw = new StringWriter();
        TraceWriter pw = new TraceWriter(sw);
        ThrowableExtension.printStackTrace(th, pw);
        // Flushing moves TraceWriter's buffered characters into sw before its text is read.
        pw.flush();
        return sw.toString();
    }

    private static Writer openLogFile() {
        if (logWriter == null) {
            if (writeFailed) {
                return null;
            }
            Context ctx = MediaContextHolder.getContext();
            String storage = Environment.getExternalStorageDirectory().getPath();
            // Yields <external storage>/<package>_ucmedia_<pid>.log, or drops the package prefix
            // when no Context is available.
            String filePath = storage + "/"
                    + (ctx != null ? ctx.getPackageName() + "_" : "")
                    + "ucmedia_" + Integer.valueOf(Process.myPid()).toString() + ".log";
            try {
                logWriter = new FileWriter(filePath);
                // Logged at error level so the file's location appears in logcat.
                Log.e("ucmedia.Log", "save log to " + filePath);
            } catch (Throwable th) {
                writeFailed = true;
                Log.e("ucmedia.Log", "create " + filePath + " failed", th);
            }
        }
        return logWriter;
    }
}
