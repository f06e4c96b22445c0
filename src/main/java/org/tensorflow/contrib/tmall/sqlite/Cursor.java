/*
 * Row reader returned by queries: step with moveToNext, read typed columns by index, then close.
 */
package org.tensorflow.contrib.tmall.sqlite;

public interface Cursor {
  int getColumnCount();

  int getInt(int columnIndex);

  String getString(int columnIndex);

  long getLong(int columnIndex);

  float getFloat(int columnIndex);

  int getCount();

  int getColumnIndex(String columnName);

  boolean moveToNext();

  void close();
}
