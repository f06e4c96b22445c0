/*
 * Stores four ints in constructor order and passes them unchanged to onScrollChanged on the
 * captured delegate each time run is called.
 */
package com.uc.webkit.impl;

final class QuadIntTask implements Runnable {
    final ContentsDelegate target;
    final int first, second, third, fourth;

    QuadIntTask(ContentsDelegate d, int i, int i1, int i2, int i3) {
        target = d;
        first = i;
        second = i1;
        third = i2;
        fourth = i3;
    }

    @Override
    public final void run() {
        this.target.onScrollChanged(this.first, this.second, this.third, this.fourth);
    }
}
