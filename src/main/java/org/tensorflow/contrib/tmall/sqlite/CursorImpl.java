/*
 * Wraps a native cursor handle and forwards each Cursor call, together with that handle, to the
 * DbManager singleton. A handle of 0 stands for an empty or closed cursor: every method checks it
 * first and returns a fixed default (0, "", -1 or false) instead of calling native code. close
 * releases the native cursor and then zeroes the handle, so any later call takes the default path.
 */
package org.tensorflow.contrib.tmall.sqlite;

import android.util.Log;

public class CursorImpl implements Cursor {
  /**
   * Zero means no native cursor; Database.query passes 0 when its name is empty or when
   * DbManager.nativeQuery caught a throwable.
   */
  private long nativeCursorHandle = 0;

  public CursorImpl(long nativeCursorHandle) {
    this.nativeCursorHandle = nativeCursorHandle;
  }

  @Override
  public void close() {
    if (nativeCursorHandle == 0) {
      Log.w(Database.TAG, "this Cursor had been closed");
      return;
    }
    DbManager.getInstance().nativeCursorClose(nativeCursorHandle);

    // Zeroing after release makes a second close only log a warning instead of passing the same
    // handle to native code again.
    nativeCursorHandle = 0;
  }

  @Override
  public boolean moveToNext() {
    if (nativeCursorHandle == 0) {
      return false;
    }
    return DbManager.getInstance().nativeCursorMoveToNext(nativeCursorHandle);
  }

  @Override
  public int getColumnCount() {
    if (nativeCursorHandle == 0) {
      return 0;
    }
    return DbManager.getInstance().nativeCursorGetColumnCount(nativeCursorHandle);
  }

  @Override
  public int getInt(int columnIndex) {
    if (nativeCursorHandle == 0) {
      return 0;
    }
    return DbManager.getInstance().nativeCursorGetInt(nativeCursorHandle, columnIndex);
  }

  @Override
  public String getString(int columnIndex) {
    if (nativeCursorHandle == 0) {
      return "";
    }
    return DbManager.getInstance().nativeCursorGetString(nativeCursorHandle, columnIndex);
  }

  @Override
  public long getLong(int columnIndex) {
    if (nativeCursorHandle == 0) {
      return 0L;
    }
    return DbManager.getInstance().nativeCursorGetLong(nativeCursorHandle, columnIndex);
  }

  @Override
  public float getFloat(int columnIndex) {
    if (nativeCursorHandle == 0) {
      return 0.0f;
    }
    return DbManager.getInstance().nativeCursorGetFloat(nativeCursorHandle, columnIndex);
  }

  @Override
  public int getCount() {
    if (nativeCursorHandle == 0) {
      return 0;
    }
    return DbManager.getInstance().nativeCursorGetCount(nativeCursorHandle);
  }

  @Override
  public int getColumnIndex(String columnName) {
    if (nativeCursorHandle == 0) return -1;
    return DbManager.getInstance().nativeCursorGetColumnIndex(nativeCursorHandle, columnName);
  }
}
