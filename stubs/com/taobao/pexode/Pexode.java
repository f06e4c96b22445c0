// Stand-in for the Pexode image decoder's entry (com.taobao.pexode.Pexode). The decoder is not
// rebuilt; iW says whether pinned (off-heap) bitmaps can be had: here never.
package com.taobao.pexode;

public class Pexode {
    public static boolean iW() {
        return false;
    }
}
