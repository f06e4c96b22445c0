/*
 * Bridges the Java database classes to native code through one lazily created instance, which
 * fetches a native handle in its constructor and passes it as the first argument of each native
 * call. Database reaches the protected wrappers by database name, and CursorImpl by the long
 * cursor handle that nativeQuery returns. openOrCreateDatabase only builds a Database around the
 * name, so no native work happens until a statement runs. Only the query, cursor count and cursor
 * close wrappers catch Throwable, log it and return 0 or nothing; the other wrappers let native
 * errors propagate.
 */
package org.tensorflow.contrib.tmall.sqlite;

import com.tmall.android.dai.internal.util.LogUtil;

public class DbManager {
  /**
   * Created on the first getInstance call; the constructor then loads the native handle.
   */
  private static DbManager sInstance = null;
  /**
   * Obtained once from nativeGetNativeHandle and passed as the first argument to every other
   * native method.
   */
  private long nativeHandle = 0;

  /**
   * The outer check skips the lock once the instance exists; the inner check, made under the class
   * lock, stops two first callers from each constructing an instance.
   */
  public static DbManager getInstance() {
    if (sInstance == null) {
      synchronized (DbManager.class) {
        if (sInstance == null) {
          sInstance = new DbManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * Forwards a files directory to native code along with the shared handle; neither Database nor
   * CursorImpl calls it.
   */
  public void setBasePath(String filesDir) {
    nativeSetBasePath(nativeHandle, filesDir);
  }

  /**
   * Returns a new Database wrapper for the name on every call; an empty name yields a Database
   * whose calls all return defaults.
   */
  public Database openOrCreateDatabase(String dbFullName) {
    return new Database(dbFullName);
  }

  /**
   * Private, so instances come only from getInstance; because the handle is fetched here, the
   * native library has to be loaded before the first getInstance call.
   */
  private DbManager() {
    nativeHandle = nativeGetNativeHandle();
  }

  protected int nativeUpdate(String dbName, String sql, String[] args) {
    return nativeUpdate(nativeHandle, dbName, sql, args);
  }

  protected int nativeDelete(String dbName, String sql, String[] args) {
    return nativeDelete(nativeHandle, dbName, sql, args);
  }

  protected boolean nativeExecSQL(String dbName, String sql, String[] args) {
    return nativeExecSQL(nativeHandle, dbName, sql, args);
  }

  protected int nativeInsert(String dbName, String sql, String[] args) {
    return nativeInsert(nativeHandle, dbName, sql, args);
  }

  /**
   * A Throwable from native code, an Error included, is logged and turned into cursor handle 0,
   * which CursorImpl treats as an empty cursor.
   */
  protected long nativeQuery(String dbName, String sql, String[] args) {
    try {
      return nativeQuery(nativeHandle, dbName, sql, args);
    } catch (Throwable t) {
      LogUtil.logW("DbManager","nativeQuery",t);
    }

    return 0L;
  }

  protected boolean nativeCursorMoveToNext(long nativeCursorHandle) {
    return nativeCursorMoveToNext(nativeHandle, nativeCursorHandle);
  }

  protected int nativeCursorGetColumnCount(long nativeCursorHandle) {
    return nativeCursorGetColumnCount(nativeHandle, nativeCursorHandle);
  }

  protected int nativeCursorGetInt(long nativeCursorHandle, int columnIndex) {
    return nativeCursorGetInt(nativeHandle, nativeCursorHandle, columnIndex);
  }

  protected String nativeCursorGetString(long nativeCursorHandle, int columnIndex) {
    return nativeCursorGetString(nativeHandle, nativeCursorHandle, columnIndex);
  }

  protected long nativeCursorGetLong(long nativeCursorHandle, int columnIndex) {
    return nativeCursorGetLong(nativeHandle, nativeCursorHandle, columnIndex);
  }

  protected float nativeCursorGetFloat(long nativeCursorHandle, int columnIndex) {
    return nativeCursorGetFloat(nativeHandle, nativeCursorHandle, columnIndex);
  }

  /**
   * Native failures are logged and reported as a count of 0.
   */
  protected int nativeCursorGetCount(long nativeCursorHandle) {
    try {
      return nativeCursorGetCount(nativeHandle, nativeCursorHandle);
    } catch (Throwable w) {
      LogUtil.logW("DbManager", "nativeCursorGetCount", w);
    }
    return 0;
  }

  protected int nativeCursorGetColumnIndex(long nativeCursorHandle, String columnName) {
    return nativeCursorGetColumnIndex(nativeHandle, nativeCursorHandle, columnName);
  }

  /**
   * Failures are logged and swallowed, so CursorImpl.close still zeroes its handle afterwards.
   */
  protected void nativeCursorClose(long nativeCursorHandle) {
    try {
      nativeCursorClose(nativeHandle, nativeCursorHandle);
    } catch (Throwable w) {
      LogUtil.logW("DbManager", "nativeCursorClose", w);
    }
  }

  /**
   * Goes through getInstance rather than this; both refer to the single instance, so the same
   * handle is passed.
   */
  protected void nativeBeginTransaction(String dbName) {
    DbManager.getInstance().nativeBeginTransaction(nativeHandle, dbName);
  }

  protected void nativeSetTransactionSuccessful(String dbName) {
    DbManager.getInstance().nativeSetTransactionSuccessful(nativeHandle, dbName);
  }

  protected void nativeEndTransaction(String dbName) {
    DbManager.getInstance().nativeEndTransaction(nativeHandle, dbName);
  }

  // native-methods :

  private static native long nativeGetNativeHandle();

  private static native void nativeSetBasePath(long nativeHandle, String filesDir);

  private static native int nativeUpdate(long nativeHandle, String dbName, String sql,
                                         String[] args);

  private static native int nativeDelete(long nativeHandle,String dbName, String sql,
                                         String[] args);

  private static native boolean nativeExecSQL(long nativeHandle, String dbName, String sql,
                                             String[] args);

  private static native int nativeInsert(long nativeHandle, String dbName, String sql,
                                         String[] args);

  /**
   * Returns the cursor handle that Database.query wraps in a CursorImpl.
   */
  private static native long nativeQuery(long nativeHandle, String dbName, String sql, String[] args);

  private static native boolean nativeCursorMoveToNext(long nativeHandle,
                                                       long nativeCursorHandle);

  private static native int nativeCursorGetColumnCount(long nativeHandle, long nativeCursorHandle);

  private static native int nativeCursorGetInt(long nativeHandle, long nativeCursorHandle,
                                               int columnIndex);

  private static native String nativeCursorGetString(long nativeHandle, long nativeCursorHandle,
                                                     int columnIndex);

  private static native long nativeCursorGetLong(long nativeHandle, long nativeCursorHandle,
                                                 int columnIndex);

  private static native float nativeCursorGetFloat(long nativeHandle, long nativeCursorHandle,
                                                   int columnIndex);

  private static native int nativeCursorGetCount(long nativeHandle, long nativeCursorHandle);

  private static native int nativeCursorGetColumnIndex(long nativeHandle, long nativeCursorHandle,
                                                       String columnName);

  private static native void nativeCursorClose(long nativeHandle, long nativeCursorHandle);

  private static native void nativeBeginTransaction(long nativeHandle, String dbName);

  private static native void nativeSetTransactionSuccessful(long nativeHandle, String dbName);

  private static native void nativeEndTransaction(long nativeHandle, String dbName);
}
