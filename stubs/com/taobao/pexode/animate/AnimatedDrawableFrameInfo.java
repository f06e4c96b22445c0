// Stand-in for Pexode's frame info (com.taobao.pexode.animate.AnimatedDrawableFrameInfo): how a
// frame is disposed of before the next is drawn (a_5).
package com.taobao.pexode.animate;

public class AnimatedDrawableFrameInfo {

    public enum DisposalMode {
        DISPOSE_DO_NOT, DISPOSE_TO_BACKGROUND, DISPOSE_TO_PREVIOUS
    }

    public final DisposalMode a_5;

    public AnimatedDrawableFrameInfo(DisposalMode disposalMode) {
        this.a_5 = disposalMode;
    }
}
