// Stand-in for DinamicX's bottom-aligned line span (com.taobao.android.dinamicx.view.richtext.span.BaselineLineSpan):
// marks a range with its line's top and bottom offsets from the baseline; moving the glyphs within
// the line (the DX text renderer) is not rebuilt.
package com.taobao.android.dinamicx.view.richtext.span;

public class BaselineLineSpan {
    private final int topOffset;
    private final int bottomOffset;

    public BaselineLineSpan(int topOffset, int bottomOffset) {
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }
}
