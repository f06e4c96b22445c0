// Stand-in for vlayout's base layout helper under its shipped short name (com.alibaba.android.vlayout.b),
// the type that the section builders hand out.
package com.alibaba.android.vlayout;

public abstract class b extends LayoutHelper {
}
