// Stand-in for DinamicX's id-keyed map (com.taobao.android.dinamicx.model.DXLongSparseArray).
package com.taobao.android.dinamicx.model;

import android.util.LongSparseArray;

public class DXLongSparseArray<E> extends LongSparseArray<E> {
}
