// Stand-in for vlayout's sticky section helper (com.alibaba.android.vlayout.layout.StickyLayoutHelper):
// V sets the offset from the edge, a(...) the listener; sticking itself is not rebuilt.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.b;

public class StickyLayoutHelper extends b {
    private int offset;
    private StickyListener stickyListener;

    public void V(int offset) {
        this.offset = offset;
    }

    public void a(StickyListener listener) {
        this.stickyListener = listener;
    }

    /** Hears when the section sticks and unsticks; the plain layout never sticks it. */
    public interface StickyListener {
    }
}
