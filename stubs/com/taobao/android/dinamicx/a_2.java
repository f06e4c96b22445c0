// Stand-in for DinamicX's second event handler base (com.taobao.android.dinamicx, obfuscated name a_2).
package com.taobao.android.dinamicx;

public abstract class a_2 extends DXAbsEventHandler {
}
