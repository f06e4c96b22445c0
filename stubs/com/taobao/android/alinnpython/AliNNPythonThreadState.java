// Stand-in for the AliNN Python engine's per-thread state (com.taobao.android.alinnpython).
package com.taobao.android.alinnpython;

public class AliNNPythonThreadState {
}
