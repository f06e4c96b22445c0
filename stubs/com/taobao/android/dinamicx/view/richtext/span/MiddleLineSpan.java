// Stand-in for DinamicX's centred line span (com.taobao.android.dinamicx.view.richtext.span.MiddleLineSpan):
// marks a range with its line's top and bottom offsets from the baseline; centring the glyphs in
// the line (the DX text renderer) is not rebuilt.
package com.taobao.android.dinamicx.view.richtext.span;

public class MiddleLineSpan {
    private final int topOffset;
    private final int bottomOffset;

    public MiddleLineSpan(int topOffset, int bottomOffset) {
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }
}
