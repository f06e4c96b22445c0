// Stand-in for DinamicX's second expression function base (com.taobao.android.dinamicx.expression.parser, obfuscated name a_2).
package com.taobao.android.dinamicx.expression.parser;

public abstract class a_2 extends DXAbsDinamicDataParser {
}
