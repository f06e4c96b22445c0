/*
 * Runs SQL against one named database by handing the stored name, the SQL text and the parameters
 * converted to strings to the DbManager singleton, which holds the native handle. An empty or null
 * name short-circuits the SQL and transaction calls: insert, update and delete return -1, execSQL
 * returns false, query returns a CursorImpl with handle 0 whose reads give defaults, and the
 * transaction calls do nothing. A transaction is driven by calling beginTransaction,
 * setTransactionSuccessful and endTransaction, each routed by the database name.
 */
package org.tensorflow.contrib.tmall.sqlite;

import android.text.TextUtils;
import android.util.Log;

public class Database {
  private String mDbName = null;

  public static final String TAG = "EdgeCompute";

  public Database(String dbName) {
    mDbName = dbName;
  }

  public int insert(String rawSql, Object[] params) {
    if (TextUtils.isEmpty(mDbName)) {
      Log.w(TAG, "Database nativeHandle is 0");
      return -1;
    }

    return DbManager.getInstance().nativeInsert(mDbName, rawSql, argsToStringArray(params));
  }

  public int update(String rawSql, Object[] params) {
    if (TextUtils.isEmpty(mDbName)) {
      Log.w(TAG, "Database nativeHandle is 0");
      return -1;
    }

    return DbManager.getInstance().nativeUpdate(mDbName, rawSql, argsToStringArray(params));
  }

  public int delete(String rawSql, Object[] params) {
    if (TextUtils.isEmpty(mDbName)) {
      Log.w(TAG, "Database nativeHandle is 0");
      return -1;
    }

    return DbManager.getInstance().nativeDelete(mDbName, rawSql, argsToStringArray(params));
  }

  public Cursor query(String rawSql, Object[] params) {
    if (TextUtils.isEmpty(mDbName)) {
      Log.w(TAG, "Database nativeHandle is 0");
      return new CursorImpl(0L);
    }

    long nativeCursor = DbManager.getInstance().nativeQuery(mDbName, rawSql, argsToStringArray(params));

    return new CursorImpl(nativeCursor);
  }

  public boolean execSQL(String rawSql, Object[] params) {
    if (TextUtils.isEmpty(mDbName)) {
      Log.w(TAG, "Database nativeHandle is 0");
      return false;
    }

    return DbManager.getInstance().nativeExecSQL(mDbName, rawSql, argsToStringArray(params));
  }

  public void beginTransaction() {
    if (!TextUtils.isEmpty(mDbName)) {
      DbManager.getInstance().nativeBeginTransaction(mDbName);
    }
  }

  public void setTransactionSuccessful() {
    if (!TextUtils.isEmpty(mDbName)) {
      DbManager.getInstance().nativeSetTransactionSuccessful(mDbName);
    }
  }

  public void endTransaction() {
    if (!TextUtils.isEmpty(mDbName)) {
      DbManager.getInstance().nativeEndTransaction(mDbName);
    }
  }

  public void close() {
    if (TextUtils.isEmpty(mDbName)) {
      Log.w(TAG, "Database had been closed");
    }
  }

  /**
   * Turns bind values into strings for the native side; a null or empty array gives null rather
   * than an empty array. A null element becomes the literal text "NULL"; Integer, Short, Long and
   * Float go through String.valueOf (Long 42 gives "42", Float 1.5f gives "1.5"); Strings pass
   * unchanged; any other type, such as a Double, is logged and converted with toString.
   */
  private String[] argsToStringArray(Object[] params) {
    if (params == null || params.length <= 0) {
      return null;
    }
    String[] stringArgs = new String[params.length];

    for (int i = 0; i < params.length; i++) {
      Object arg = params[i];
      if (arg == null) {
        stringArgs[i] = "NULL";
        continue;
      }
      if (arg instanceof Integer || arg instanceof Short || arg instanceof Long) {
        stringArgs[i] = String.valueOf(arg);
      } else if (arg instanceof Float) {
        stringArgs[i] = String.valueOf(arg);
      } else if (arg instanceof String) {
        stringArgs[i] = (String) arg;
      } else {
        Log.w(TAG, "not support type. value + " + arg);
        stringArgs[i] = arg.toString();
      }
    }

    return stringArgs;
  }
}
